// Stand-in for the host (Minecraft): records the render state the mod sets, nothing is drawn.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

/**
 * Each call only stores a flag or the shader in a static field, where Minecraft's RenderSystem
 * changes OpenGL state.
 */
public final class RenderSystem {
    public static boolean blend;
    public static boolean defaultBlendFunc;
    public static boolean depthTest = true;
    public static boolean depthWrite = true;
    public static boolean cull = true;
    public static ShaderInstance shader;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        defaultBlendFunc = true;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void depthMask(boolean write) {
        depthWrite = write;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }
}
