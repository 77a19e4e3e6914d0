package dev.synoria.fx;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Immediate-mode helpers for the translucent effect meshes: the render state around them, the
 * shared quad buffer, and the shapes they are built from. Every shape emits position-colour quads.
 */
final class FxDraw {
    private static final float TAU = 6.2831855F;

    private FxDraw() {
    }

    /** Blended, double-sided, no depth writes, so overlapping shells do not hide each other. */
    static void begin() {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(GameRenderer::m_172811_);
    }

    static void end() {
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
    }

    /** The shared buffer, begun in QUADS / POSITION_COLOR unless it is already collecting. */
    static BufferBuilder quads() {
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        if (!b.isBuilding()) {
            b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        }
        return b;
    }

    /** Draws whatever quads() collected; does nothing when the buffer is idle. */
    static void flush() {
        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        if (b.isBuilding()) {
            BufferUploader.m_231202_(b.m_231175_());
        }
    }

    /** Scales an alpha and clamps it to a colour byte, for example fade(200, 0.5) gives 100. */
    static int fade(int alpha, float scale) {
        return Mth.m_14045_((int) (alpha * scale), 0, 255);
    }

    /** Cubic ease-out on t clamped to 0..1: 0 at 0, 1 at 1, 0.875 at 0.5. */
    static float easeOut(float t) {
        float u = 1.0F - Mth.m_14036_(t, 0.0F, 1.0F);
        return 1.0F - u * u * u;
    }

    /** A flat annulus at height y, split into segments around the Y axis. */
    static void ring(VertexConsumer buf, Matrix4f m, float y, float inner, float outer, int segments,
            int r, int g, int b, int a) {
        band(buf, m, y, inner, y, outer, segments, r, g, b, a);
    }

    /** The surface between two circles around the Y axis (radius r0 at height y0, r1 at y1), in segments. */
    private static void band(VertexConsumer buf, Matrix4f m, float y0, float r0, float y1, float r1, int segments,
            int r, int g, int b, int a) {
        for (int i = 0; i < segments; i++) {
            float a0 = i * TAU / segments, a1 = (i + 1) * TAU / segments;
            float c0 = Mth.m_14089_(a0), s0 = Mth.m_14031_(a0), c1 = Mth.m_14089_(a1), s1 = Mth.m_14031_(a1);
            vertex(buf, m, c0 * r0, y0, s0 * r0, r, g, b, a);
            vertex(buf, m, c0 * r1, y1, s0 * r1, r, g, b, a);
            vertex(buf, m, c1 * r1, y1, s1 * r1, r, g, b, a);
            vertex(buf, m, c1 * r0, y0, s1 * r0, r, g, b, a);
        }
    }

    /** An axis-aligned box of full size w × h × d, centred on x and z and standing on y. */
    static void box(VertexConsumer buf, Matrix4f m, float x, float y, float z, float w, float h, float d,
            int r, int g, int b, int a) {
        float x0 = x - w / 2, x1 = x + w / 2, y1 = y + h, z0 = z - d / 2, z1 = z + d / 2;
        float[][] faces = {
                {x0, y, z0, x1, y, z0, x1, y, z1, x0, y, z1},         // bottom
                {x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0},     // top
                {x0, y, z0, x0, y1, z0, x1, y1, z0, x1, y, z0},       // north
                {x0, y, z1, x1, y, z1, x1, y1, z1, x0, y1, z1},       // south
                {x0, y, z0, x0, y, z1, x0, y1, z1, x0, y1, z0},       // west
                {x1, y, z0, x1, y1, z0, x1, y1, z1, x1, y, z1}};      // east
        for (float[] f : faces) {
            for (int i = 0; i < 12; i += 3) {
                vertex(buf, m, f[i], f[i + 1], f[i + 2], r, g, b, a);
            }
        }
    }

    /**
     * A thin blade centred on the point. Its length runs along (cos yaw, 0, sin yaw) raised by pitch,
     * and its width lies in the same vertical plane.
     */
    static void slash(VertexConsumer buf, Matrix4f m, float x, float y, float z, float yaw, float pitch,
            float length, float width, int r, int g, int b, int a) {
        float cy = Mth.m_14089_(yaw), sy = Mth.m_14031_(yaw), cp = Mth.m_14089_(pitch), sp = Mth.m_14031_(pitch);
        float lx = cp * cy * length / 2, ly = sp * length / 2, lz = cp * sy * length / 2;
        float wx = -sp * cy * width / 2, wy = cp * width / 2, wz = -sp * sy * width / 2;
        vertex(buf, m, x - lx - wx, y - ly - wy, z - lz - wz, r, g, b, a);
        vertex(buf, m, x + lx - wx, y + ly - wy, z + lz - wz, r, g, b, a);
        vertex(buf, m, x + lx + wx, y + ly + wy, z + lz + wz, r, g, b, a);
        vertex(buf, m, x - lx + wx, y - ly + wy, z - lz + wz, r, g, b, a);
    }

    /** A segment drawn as two crossed quads of the given full width; a zero-length one draws nothing. */
    static void beam(VertexConsumer buf, Matrix4f m, float x0, float y0, float z0, float x1, float y1, float z1,
            float width, int r, int g, int b, int a) {
        Vector3f dir = new Vector3f(x1 - x0, y1 - y0, z1 - z0);
        if (dir.lengthSquared() < 1.0E-8F) {
            return;
        }
        dir.normalize();
        boolean vertical = Math.abs(dir.y) > 0.99F;
        Vector3f side = new Vector3f(dir).cross(vertical ? 1 : 0, vertical ? 0 : 1, 0).normalize(width / 2);
        Vector3f up = new Vector3f(dir).cross(side).normalize(width / 2);
        for (Vector3f o : new Vector3f[] {side, up}) {
            vertex(buf, m, x0 - o.x, y0 - o.y, z0 - o.z, r, g, b, a);
            vertex(buf, m, x0 + o.x, y0 + o.y, z0 + o.z, r, g, b, a);
            vertex(buf, m, x1 + o.x, y1 + o.y, z1 + o.z, r, g, b, a);
            vertex(buf, m, x1 - o.x, y1 - o.y, z1 - o.z, r, g, b, a);
        }
    }

    /** A UV sphere centred on the local origin: slices around the Y axis, stacks from pole to pole. */
    static void sphere(VertexConsumer buf, Matrix4f m, float radius, int slices, int stacks,
            int r, int g, int b, int a) {
        for (int st = 0; st < stacks; st++) {
            float p0 = (float) Math.PI * st / stacks - 1.5707964F, p1 = (float) Math.PI * (st + 1) / stacks - 1.5707964F;
            float y0 = Mth.m_14031_(p0) * radius, y1 = Mth.m_14031_(p1) * radius;
            float r0 = Mth.m_14089_(p0) * radius, r1 = Mth.m_14089_(p1) * radius;
            band(buf, m, y0, r0, y1, r1, slices, r, g, b, a);
        }
    }

    private static void vertex(VertexConsumer buf, Matrix4f m, float x, float y, float z, int r, int g, int b, int a) {
        buf.m_252986_(m, x, y, z).m_6122_(r, g, b, a).m_5752_();
    }
}
