// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** In the integrated game the message reaches the one client's chat or action bar. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Minecraft.m_91087_().showMessage(message, actionBar);
    }
}
