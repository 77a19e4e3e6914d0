// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public final class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();

    private DamageSources() {
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player);
    }
}
