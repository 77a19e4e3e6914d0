// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Minecraft.m_91087_().showMessage(message, actionBar);
    }
}
