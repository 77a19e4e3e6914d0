/*
 * Asks the server to cast a skill by its select number, written with m_130130_ and read back with
 * m_130242_. The queued handler rejects senders without the modulo state and silently drops any
 * number not in MODULO_SKILLS, so 9 is ignored while 7 reaches SynoriaPower.cast, which then
 * charges its 90 energy.
 */
package dev.synoria.network;

import dev.synoria.power.SynoriaPower;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record CastSkillPacket(int select) {
    public static void encode(CastSkillPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.select);
    }

    public static CastSkillPacket decode(FriendlyByteBuf buf) {
        return new CastSkillPacket(buf.m_130242_());
    }

    public static void handle(CastSkillPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player == null) {
                return;
            }
            if (!SynoriaPower.isSynoria(player)) {
                player.m_5661_(Component.m_237115_("synoria.msg.need_synoria"), true);
                return;
            }
            boolean known = SynoriaPower.MODULO_SKILLS.stream()
                    .anyMatch(skill -> skill.select() == packet.select);
            if (!known) {
                return;
            }
            SynoriaPower.cast(player, packet.select);
        });
        context.get().setPacketHandled(true);
    }
}
