// Stand-in for the host (Forge): only what the mod calls.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public final class NetworkEvent {
    private NetworkEvent() {
    }

    public static final class Context {
        private final ServerPlayer sender;

        /** sender is the server player for a packet to the server and null for one to the client. */
        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** Hands the work to the receiving side's main thread: it runs in that side's packet step. */
        public void enqueueWork(Runnable work) {
            if (sender != null) {
                sender.m_284548_().m_7654_().execute(work);
            } else {
                Minecraft.m_91087_().execute(work);
            }
        }

        /** The host hands each packet over at once, so nothing waits on this mark. */
        public void setPacketHandled(boolean value) {
        }
    }
}
