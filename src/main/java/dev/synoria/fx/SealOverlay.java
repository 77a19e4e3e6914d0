/*
 * Draws a short two-dimensional hand-seal card in the lower middle of the screen as flat colour
 * rectangles. draw derives a shared alpha and size from the fade value, places two palms either
 * side of the centre, then adds one of four centre symbols chosen by stage. The ring and diamond
 * helpers build their outlines out of rectangle fills alone.
 */
package dev.synoria.fx;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

/** Hand-seal flash drawn with GUI-space fills. Stage picks one of four seal shapes. */
final class SealOverlay {
    private SealOverlay() {
    }

    static void draw(GuiGraphics g, int width, int height, float alpha, int stage) {
        // Skips near-invisible frames at or below 0.02.
        if (alpha <= 0.02F) {
            return;
        }
        float a = Mth.m_14036_(alpha, 0.0F, 1.0F);
        // Top alpha byte shared by all four colours, peaking at 210. For example, a of 0.5 gives
        // 105, which is shifted into bits 24 to 31.
        int va = (int) (210.0F * a);
        int cx = width / 2;
        int cy = height / 2 + 42;
        int ink = (va << 24) | 0x161210;
        int seal = (va << 24) | 0xC4302B;
        int cream = (va << 24) | 0xFFF1E8;
        int gold = (va << 24) | 0xE8A04C;
        // The card grows with alpha, from 34 px at zero to 44 px at full.
        int size = (int) (34.0F + 10.0F * a);

        // Two palms meeting in the middle.
        palm(g, cx - 18, cy, size, ink, cream);
        palm(g, cx + 18, cy, size, ink, cream);

        // floorMod keeps negative stages in range: −1 maps to 3, the diamond case.
        switch (Math.floorMod(stage, 4)) {
            case 0 -> { // a cross
                g.m_280509_(cx - 6, cy - 10, cx + 6, cy + 12, cream);
                g.m_280509_(cx - 22, cy - 2, cx + 22, cy + 4, seal);
            }
            case 1 -> { // alternating horizontal stripes
                // Five 4 px bars spaced 6 px apart. i of −2, 0 and 2 give cream, while −1 and 1
                // give seal colour, since −1 % 2 is −1 and not 0.
                for (int i = -2; i <= 2; i++) {
                    g.m_280509_(cx - 20, cy + i * 6 - 2, cx + 20, cy + i * 6 + 2,
                            i % 2 == 0 ? cream : seal);
                }
            }
            case 2 -> { // two nested rings
                ring(g, cx, cy, 22, 4, gold);
                ring(g, cx, cy, 12, 3, cream);
            }
            default -> { // diamond within diamond
                diamond(g, cx, cy, 26, seal);
                diamond(g, cx, cy, 14, cream);
                g.m_280509_(cx - 3, cy - 3, cx + 3, cy + 3, gold);
            }
        }
    }

    /** A palm: square block with three finger bars. */
    private static void palm(GuiGraphics g, int px, int py, int size, int ink, int cream) {
        // s is half the square's side. The cream fill is inset 3 px, so an ink border remains, and
        // the finger bars rise above the top edge.
        int s = size / 2;
        g.m_280509_(px - s, py - s, px + s, py + s, ink);
        g.m_280509_(px - s + 3, py - s + 3, px + s - 3, py + s - 3, cream);
        g.m_280509_(px - 4, py - s - 10, px + 4, py - s + 2, ink); // finger
        g.m_280509_(px - 12, py - s - 6, px - 6, py - s + 2, ink); // finger
        g.m_280509_(px + 6, py - s - 6, px + 12, py - s + 2, ink); // finger
    }

    /**
     * Square outline of side 2r built from four bars, each w px thick.
     */
    private static void ring(GuiGraphics g, int cx, int cy, int r, int w, int color) {
        g.m_280509_(cx - r, cy - r, cx + r, cy - r + w, color);
        g.m_280509_(cx - r, cy + r - w, cx + r, cy + r, color);
        g.m_280509_(cx - r, cy - r, cx - r + w, cy + r, color);
        g.m_280509_(cx + r - w, cy - r, cx + r, cy + r, color);
    }

    private static void diamond(GuiGraphics g, int cx, int cy, int r, int color) {
        for (int i = 0; i < r; i++) {
            // Row half-widths rise then fall. For r 14, rows 0 to 6 give widths 1 to 7 and rows 7
            // to 13 give 7 down to 1, spanning cy − 7 to cy + 6.
            int w = i < r / 2 ? i + 1 : r - i;
            g.m_280509_(cx - w, cy - r / 2 + i, cx + w, cy - r / 2 + i + 1, color);
        }
    }
}
