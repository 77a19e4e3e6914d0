// Stand-in for the host (Minecraft): counts the vertices written between begin and end.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    private final Vector3f position = new Vector3f();
    private VertexFormat.Mode mode;
    private int vertexCount;
    private boolean building;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) {
            throw new IllegalStateException("Already building!");
        }
        this.building = true;
        this.mode = mode;
        this.vertexCount = 0;
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        matrix.transformPosition(x, y, z, position);
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        // The colour is ignored here, while Minecraft's BufferBuilder writes it into the vertex.
        return this;
    }

    @Override
    public void m_5752_() {
        vertexCount++;
    }

    public RenderedBuffer m_231175_() {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        building = false;
        return new RenderedBuffer(mode, vertexCount);
    }

    public boolean isBuilding() {
        return building;
    }

    public record RenderedBuffer(VertexFormat.Mode mode, int vertexCount) {
    }
}
