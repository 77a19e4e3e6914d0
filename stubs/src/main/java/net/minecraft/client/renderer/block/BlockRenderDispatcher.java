// Stand-in for the host (Minecraft): notes each block drawn and where; the host reads and clears drawn each frame.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public class BlockRenderDispatcher {
    public static final List<Drawn> drawn = new ArrayList<>();

    /** A block and the position its pose puts it at. */
    public record Drawn(BlockState state, Vector3f at) {
    }

    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        drawn.add(new Drawn(state, pose.m_85850_().m_252922_().getTranslation(new Vector3f())));
    }
}
