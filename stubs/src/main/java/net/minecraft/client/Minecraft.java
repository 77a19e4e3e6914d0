// Stand-in for the host (Minecraft): the client of the integrated game.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * Ticking posts only the client tick events and ticks the level's entities; there is no window,
 * sound or network.
 */
public class Minecraft extends BlockableEventLoop {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    /** Chat and action-bar lines as they arrived, translated. */
    public final List<String> messages = new ArrayList<>();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final MinecraftServer integratedServer;

    public Minecraft(MinecraftServer integratedServer) {
        this.integratedServer = integratedServer;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * The screen is sized to the fixed 427 by 240 GUI, and the previous screen gets no removed()
     * call, unlike Minecraft's setScreen.
     */
    public void m_91152_(Screen screen) {
        if (screen != null) {
            screen.init(f_91062_, GUI_WIDTH, GUI_HEIGHT);
        }
        f_91080_ = screen;
    }

    /**
     * Pausing here depends only on the open screen, while Minecraft also requires a single-player
     * game whose server is not open to LAN.
     */
    public boolean m_91104_() {
        return f_91080_ != null && f_91080_.m_7043_();
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    /** The server's body of this client's player. */
    public ServerPlayer serverPlayer() {
        return integratedServer.m_6846_().m_11259_(f_91074_.m_20148_());
    }

    public void showMessage(Component message, boolean actionBar) {
        String line = (actionBar ? "[action bar] " : "[chat] ") + message.getString();
        messages.add(line);
        System.out.println(line);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            for (Entity entity : List.copyOf(f_91073_.entities)) {
                entity.tick();
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
