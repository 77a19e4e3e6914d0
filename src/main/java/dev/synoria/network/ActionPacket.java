/*
 * Carries a one-byte action code from client to server and turns it into a flag toggle or a power
 * use for the sending player. Codes 1 and 2 flip the battle and focus flags in SynoriaState data,
 * 3 and 4 go through SynoriaPower.cast as skills 18 and 20, and 5 and 6 call the simple domain and
 * reverse technique methods. An unknown code does nothing in the switch, yet modifiers are still
 * refreshed and state re-synced afterwards.
 */
package dev.synoria.network;

import dev.synoria.SynoriaState;
import dev.synoria.combat.SynoriaCombat;
import dev.synoria.power.SynoriaPower;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ActionPacket(byte action) {
    public static final byte BATTLE = 1;
    public static final byte FOCUS = 2;
    public static final byte CONCENTRATION = 3;
    public static final byte DOMAIN = 4;
    public static final byte SIMPLE_DOMAIN = 5;
    public static final byte RCT = 6;

    public static void encode(ActionPacket packet, FriendlyByteBuf buf) {
        buf.writeByte(packet.action);
    }

    public static ActionPacket decode(FriendlyByteBuf buf) {
        return new ActionPacket(buf.readByte());
    }

    public static void handle(ActionPacket packet, Supplier<NetworkEvent.Context> context) {
        // Work is queued onto the main thread because Forge runs packet handlers on the network
        // thread; the sender is read inside the queued task.
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player == null) {
                return;
            }
            if (!SynoriaPower.isSynoria(player)) {
                player.m_5661_(Component.m_237115_("synoria.msg.need_synoria"), true);
                return;
            }
            switch (packet.action) {
                case BATTLE -> toggle(player, "synoria_battle",
                        "synoria.msg.battle_on", "synoria.msg.battle_off");
                case FOCUS -> toggle(player, "synoria_focus",
                        "synoria.msg.focus_on", "synoria.msg.focus_off");
                case CONCENTRATION -> SynoriaPower.cast(player, 18);
                case DOMAIN -> SynoriaPower.cast(player, 20);
                case SIMPLE_DOMAIN -> SynoriaPower.simpleDomain(player);
                case RCT -> SynoriaPower.reverseCursedTechnique(player);
                default -> { }
            }
            SynoriaCombat.refreshModifiers(player);
            SynoriaCombat.sync(player);
        });
        context.get().setPacketHandled(true);
    }

    /**
     * Reads the stored flag, writes its negation back and picks the message from the new value, so
     * a flag that was false becomes true and answers with onKey.
     */
    private static void toggle(ServerPlayer player, String key, String onKey, String offKey) {
        boolean next = !SynoriaState.data(player).m_128471_(key);
        SynoriaState.data(player).m_128379_(key, next);
        player.m_5661_(Component.m_237115_(next ? onKey : offKey), true);
    }
}
