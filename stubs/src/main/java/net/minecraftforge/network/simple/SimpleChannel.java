// Stand-in for the host (Forge): messages by id, encoded and decoded on the way to the other side.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        byType.put(type, message);
        byId.put(id, message);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // The target is ignored, so each message goes to the one client's handler; Forge sends
        // only to the players the target names.
        deliver(message, null);
    }

    public <M> void sendToServer(M message) {
        deliver(message, Minecraft.m_91087_().serverPlayer());
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Message<M> codec = (Message<M>) byType.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(codec.id());
        codec.encoder().accept(message, buf);
        Message<Object> received = (Message<Object>) byId.get(buf.m_130242_());
        Object decoded = received.decoder().apply(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException(buf.readableBytes() + " bytes left after decoding " + decoded);
        }
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the sending thread; Forge calls it later on a network
        // thread.
        received.handler().accept(decoded, () -> context);
    }
}
