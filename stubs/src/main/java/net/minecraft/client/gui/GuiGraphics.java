// Stand-in for the host (Minecraft): records fills and strings instead of drawing them.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<int[]> fills = new ArrayList<>();
    public final List<String> strings = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final int width;
    private final int height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        fills.add(new int[] {x1, y1, x2, y2, argb});
    }

    /**
     * Only the text is kept; position, font and colour are dropped, while Minecraft's GuiGraphics
     * draws them.
     */
    public void m_280653_(Font font, Component text, int x, int y, int argb) {
        strings.add(text.getString());
    }

    public int m_280182_() {
        return width;
    }

    public int m_280206_() {
        return height;
    }

    public PoseStack m_280168_() {
        return pose;
    }
}
