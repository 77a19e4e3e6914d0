package dev.synoria.network;

import dev.synoria.fx.SynoriaFx;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A server-to-client effect: kind 1 a skill cast, 2 Black Flash, 3 an echo, 4 simple domain, with
 * the caster's entity id, the effect position and the caster's angles. The component order is also
 * the wire order.
 */
public record SpectaclePacket(byte kind, int skill, int entityId, double x, double y, double z, float yaw,
        float pitch) {

    public static void encode(SpectaclePacket packet, FriendlyByteBuf buf) {
        buf.writeByte(packet.kind);
        buf.m_130130_(packet.skill);
        buf.m_130130_(packet.entityId);
        buf.writeDouble(packet.x);
        buf.writeDouble(packet.y);
        buf.writeDouble(packet.z);
        buf.writeFloat(packet.yaw);
        buf.writeFloat(packet.pitch);
    }

    public static SpectaclePacket decode(FriendlyByteBuf buf) {
        return new SpectaclePacket(buf.readByte(), buf.m_130242_(), buf.m_130242_(),
                buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat());
    }

    /**
     * The client call is wrapped so that a dedicated server never loads the client class.
     */
    public static void handle(SpectaclePacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                        () -> () -> SynoriaFx.accept(packet)));
        context.get().setPacketHandled(true);
    }
}
