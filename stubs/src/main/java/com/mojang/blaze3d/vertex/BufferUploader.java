// Stand-in for the host (Minecraft): counts the quads drawn; the host reads and resets quadsDrawn each frame.
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    public static int quadsDrawn;

    private BufferUploader() {
    }

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        quadsDrawn += buffer.vertexCount() / 4;
    }
}
