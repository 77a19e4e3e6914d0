// Stand-in for the host (Minecraft): only what the mod calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z);

    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    void m_5752_();
}
