package dev.synoria;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * Reads the modulo state from the player's persistent data, under the keys SynoriaPower writes. On
 * the client the same keys hold the last snapshot from the server.
 */
public final class SynoriaState {
    private SynoriaState() {
    }

    public static CompoundTag data(Player player) {
        return player.getPersistentData();
    }

    public static boolean modulo(Player player) {
        return data(player).m_128471_("synoria_modulo");
    }

    public static boolean battle(Player player) {
        return data(player).m_128471_("synoria_battle");
    }

    public static boolean focus(Player player) {
        return data(player).m_128471_("synoria_focus");
    }

    public static boolean domain(Player player) {
        return data(player).m_128471_("synoria_domain");
    }

    public static double energy(Player player) {
        return data(player).m_128459_("synoria_ce");
    }

    public static double energyMax(Player player) {
        return data(player).m_128459_("synoria_ce_max");
    }
}
