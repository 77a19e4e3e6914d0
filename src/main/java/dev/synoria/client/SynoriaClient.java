package dev.synoria.client;

import dev.synoria.SynoriaState;
import dev.synoria.network.StatePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;

/** Client side of the state sync: the server's snapshot kept in the local player's state. */
public final class SynoriaClient {
    private SynoriaClient() {
    }

    /**
     * Flags and energy go under the keys SynoriaState reads, so client code asks the local player
     * just as the server asks its own. The window and the two timers are kept as sent: ticks from
     * now, not server tick numbers.
     */
    public static void apply(StatePacket packet) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        CompoundTag tag = SynoriaState.data(player);
        tag.m_128379_("synoria_modulo", packet.modulo());
        tag.m_128379_("synoria_battle", packet.battle());
        tag.m_128379_("synoria_focus", packet.focus());
        tag.m_128379_("synoria_domain", packet.domain());
        tag.m_128405_("synoria_combo", packet.combo());
        tag.m_128405_("synoria_chain", packet.chain());
        tag.m_128405_("synoria_window_in", packet.windowIn());
        tag.m_128405_("synoria_window_len", packet.windowLen());
        tag.m_128347_("synoria_ce", packet.energy());
        tag.m_128405_("synoria_domain_left", packet.domainLeft());
        tag.m_128405_("synoria_simple_left", packet.simpleLeft());
    }
}
