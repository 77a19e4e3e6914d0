// Stand-in for the host (Minecraft): counts the blocks drawn; the host reads and resets blocksRendered each frame.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public static int blocksRendered;

    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        blocksRendered++;
    }
}
