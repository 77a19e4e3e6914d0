// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect("speed");
    public static final MobEffect f_19598_ = new MobEffect("haste");
    public static final MobEffect f_19600_ = new MobEffect("strength");
    public static final MobEffect f_19605_ = new MobEffect("regeneration");
    public static final MobEffect f_19606_ = new MobEffect("resistance");

    private MobEffects() {
    }
}
