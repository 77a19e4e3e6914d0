/*
 * Snapshot of one player's power state, four flags then seven counters, sent from server to client
 * and handed to SynoriaClient.apply there.
 */
package dev.synoria.network;

import dev.synoria.client.SynoriaClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record StatePacket(
        boolean modulo,
        boolean battle,
        boolean focus,
        boolean domain,
        int combo,
        int chain,
        int windowIn,
        int windowLen,
        int energy,
        int domainLeft,
        int simpleLeft) {

    /**
     * decode reads the fields back purely by position, so this write order must match the argument
     * order there; adding or moving a field means changing both methods together.
     */
    public static void encode(StatePacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.modulo);
        buf.writeBoolean(packet.battle);
        buf.writeBoolean(packet.focus);
        buf.writeBoolean(packet.domain);
        buf.m_130130_(packet.combo);
        buf.m_130130_(packet.chain);
        buf.m_130130_(packet.windowIn);
        buf.m_130130_(packet.windowLen);
        buf.m_130130_(packet.energy);
        buf.m_130130_(packet.domainLeft);
        buf.m_130130_(packet.simpleLeft);
    }

    public static StatePacket decode(FriendlyByteBuf buf) {
        return new StatePacket(
                buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(),
                buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.m_130242_(),
                buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(StatePacket packet, Supplier<NetworkEvent.Context> context) {
        // DistExecutor runs the inner supplier only on the client dist, so SynoriaClient is never
        // touched on a dedicated server, where the packet is only marked handled.
        context.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> SynoriaClient.apply(packet)));
        context.get().setPacketHandled(true);
    }
}
