// Stand-in for the host (Minecraft): one particle type for each name the mod calls.
package net.minecraft.core.particles;

/**
 * Each type is only a record named after its field, unlike Minecraft, whose particle types are
 * registered objects with their own classes.
 */
public final class ParticleTypes {
    public static final ParticleOptions f_123744_ = new ParticleOptions("f_123744_");
    public static final ParticleOptions f_123745_ = new ParticleOptions("f_123745_");
    public static final ParticleOptions f_123746_ = new ParticleOptions("f_123746_");
    public static final ParticleOptions f_123756_ = new ParticleOptions("f_123756_");
    public static final ParticleOptions f_123762_ = new ParticleOptions("f_123762_");
    public static final ParticleOptions f_123765_ = new ParticleOptions("f_123765_");
    public static final ParticleOptions f_123766_ = new ParticleOptions("f_123766_");
    public static final ParticleOptions f_123784_ = new ParticleOptions("f_123784_");
    public static final ParticleOptions f_123790_ = new ParticleOptions("f_123790_");
    public static final ParticleOptions f_123797_ = new ParticleOptions("f_123797_");
    public static final ParticleOptions f_123798_ = new ParticleOptions("f_123798_");
    public static final ParticleOptions f_123809_ = new ParticleOptions("f_123809_");
    public static final ParticleOptions f_123810_ = new ParticleOptions("f_123810_");
    public static final ParticleOptions f_123812_ = new ParticleOptions("f_123812_");
    public static final ParticleOptions f_175830_ = new ParticleOptions("f_175830_");
    public static final ParticleOptions f_175833_ = new ParticleOptions("f_175833_");

    private ParticleTypes() {
    }
}
