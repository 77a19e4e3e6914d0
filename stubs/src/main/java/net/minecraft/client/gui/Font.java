// Stand-in for the host (Minecraft): a font handle; the stand-in draws no glyphs.
package net.minecraft.client.gui;

public class Font {
}
