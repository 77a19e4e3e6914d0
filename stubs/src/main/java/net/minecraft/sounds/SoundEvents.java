// Stand-in for the host (Minecraft): one sound for each name the mod calls.
package net.minecraft.sounds;

/**
 * Each sound here is named after its field, while Minecraft registers each one under its resource
 * id.
 */
public final class SoundEvents {
    public static final SoundEvent f_11678_ = new SoundEvent("f_11678_");
    public static final SoundEvent f_11699_ = new SoundEvent("f_11699_");
    public static final SoundEvent f_11736_ = new SoundEvent("f_11736_");
    public static final SoundEvent f_11737_ = new SoundEvent("f_11737_");
    public static final SoundEvent f_11739_ = new SoundEvent("f_11739_");
    public static final SoundEvent f_11860_ = new SoundEvent("f_11860_");
    public static final SoundEvent f_11913_ = new SoundEvent("f_11913_");
    public static final SoundEvent f_12090_ = new SoundEvent("f_12090_");
    public static final SoundEvent f_12288_ = new SoundEvent("f_12288_");
    public static final SoundEvent f_12313_ = new SoundEvent("f_12313_");
    public static final SoundEvent f_12314_ = new SoundEvent("f_12314_");
    public static final SoundEvent f_12317_ = new SoundEvent("f_12317_");
    public static final SoundEvent f_144243_ = new SoundEvent("f_144243_");
    public static final SoundEvent f_215771_ = new SoundEvent("f_215771_");

    private SoundEvents() {
    }
}
