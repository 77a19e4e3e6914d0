// Stand-in for the host (Minecraft): only what the mod calls, plus the host's init hook.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public int f_96543_;
    public int f_96544_;
    public Font f_96547_;

    protected Screen(Component title) {
    }

    /** Host hook: called when the screen is shown or the window is resized. */
    public void init(Font font, int width, int height) {
        this.f_96547_ = font;
        this.f_96543_ = width;
        this.f_96544_ = height;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(null);
    }

    public boolean m_7043_() {
        return true;
    }
}
