/*
 * Builds a fixed miniature town from block models around a world origin and animates it from two
 * floats. render lays out the ground strip, the long strip along z at x 0 and the crossing block
 * rows itself. It then hands the station, park, overpass and crossing to helpers, rings eight
 * houses around the centre and drives one moving block stack along z. Every block goes through
 * put, which draws one block state at an integer cell relative to the current pose transform, so
 * each helper's coordinates are local to whatever offset its caller set. time drives the lamp,
 * window and car animation, while dusk only sets the crossing arm angle.
 */
package dev.synoria.fx;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.RedstoneLampBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.Vec3;

final class HometownTown {
    private HometownTown() {
    }

    /**
     * Draws the whole scene at origin from time and dusk. Every helper writes into the one buffer
     * source taken here, so the call on buffers near the end must come after the last put.
     */
    static void render(PoseStack pose, Vec3 origin, float time, float dusk) {
        Minecraft mc = Minecraft.m_91087_();
        pose.m_85836_();
        pose.m_85837_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        // Flips every 6 units of time: time 0 to 5.99 gives 0 and lamp state true, while 6 to
        // 11.99 gives 1 and false. The value is handed to crossing, which gives each of its two
        // lamps the opposite state.
        boolean warmOn = ((int) (time / 6.0F) & 1) == 0;

        // Base layer one block below ground level, 29 blocks along x by 7 along z (203 cells).
        for (int x = -14; x <= 14; x++) {
            for (int z = -3; z <= 3; z++) {
                put(pose, buffers, Blocks.f_50497_.m_49966_(), x, -1, z);
            }
        }

        // Strip of blocks at x 0 across the full 33 cells of z. The slab row under it is skipped
        // only for the centre cells, z −2 to 2.
        for (int z = -16; z <= 16; z++) {
            put(pose, buffers, Blocks.f_50156_.m_49966_(), 0, 0, z);
            if (Math.abs(z) > 2) {
                put(pose, buffers, Blocks.f_50399_.m_49966_().m_61124_(SlabBlock.f_56353_, SlabType.BOTTOM), 0, -1, z);
            }
        }

        // Three rows at z −1, 0 and 1 running across x −3 to 3.
        for (int x = -3; x <= 3; x++) {
            put(pose, buffers, Blocks.f_50741_.m_49966_(), x, 0, 0);
            put(pose, buffers, Blocks.f_50741_.m_49966_(), x, 0, 1);
            put(pose, buffers, Blocks.f_50741_.m_49966_(), x, 0, -1);
        }

        station(pose, buffers);
        park(pose, buffers);
        overpass(pose, buffers);
        crossing(pose, buffers, dusk, warmOn);

        // Places eight houses at steps of π/4 rad (0.7853982) plus a 0.28 rad offset, 14 blocks
        // out from the centre. For example, i 2 sits at about 1.85 rad. Each house is turned by π
        // − angle so all of them get the same orientation relative to the centre.
        for (int i = 0; i < 8; i++) {
            float angle = i * 0.7853982F + 0.28F;
            pose.m_85836_();
            pose.m_85837_(Mth.m_14089_(angle) * 14.0, 0.0, Mth.m_14031_(angle) * 14.0);
            pose.m_252781_(Axis.f_252436_.m_252961_(-angle + 3.1415927F));
            // variant cycles 0, 1, 2 around the ring. The window test adds i before taking parity,
            // so neighbouring houses are in opposite states: at time 0, house 0 is lit and house 1
            // is not. All windows flip every 10 time units.
            house(pose, buffers, i % 3, ((int) (time / 10.0F + i) & 1) == 0);
            pose.m_85849_();
        }

        // For non-negative time the stack slides from z −22 up to just under 22, then wraps back.
        // One pass takes 44 / 0.18 ≈ 244 time units.
        float carZ = (time * 0.18F) % 44.0F - 22.0F;
        pose.m_85836_();
        // The 0.15 lift raises the whole moving stack above the cells it passes over.
        pose.m_85837_(0.0, 0.15, carZ);
        put(pose, buffers, Blocks.f_152555_.m_49966_(), 0, 1, 0);
        put(pose, buffers, Blocks.f_152555_.m_49966_(), 0, 1, 1);
        put(pose, buffers, Blocks.f_152555_.m_49966_(), 0, 2, 0);
        put(pose, buffers, Blocks.f_50543_.m_49966_(), 0, 2, 1);
        put(pose, buffers, Blocks.f_50075_.m_49966_(), 0, 1, -2);
        put(pose, buffers, Blocks.f_50075_.m_49966_(), 0, 1, -3);
        pose.m_85849_();

        // Runs once after every block of the scene, including the nested helpers, has been given
        // to buffers.
        buffers.m_109911_();
        pose.m_85849_();
        // Leaves depth writes disabled on exit, unlike the true set at the start of render.
        RenderSystem.depthMask(false);
    }

    /**
     * Draws one 5×5 house centred on the local origin. variant picks wall and roof blocks, and any
     * value other than 1 or 2 takes the default pair. light picks one of two window blocks.
     */
    private static void house(PoseStack pose, MultiBufferSource.BufferSource buffers, int variant, boolean light) {
        BlockState wall = switch (variant) {
            case 1 -> Blocks.f_50742_.m_49966_();
            case 2 -> Blocks.f_50287_.m_49966_();
            default -> Blocks.f_50741_.m_49966_();
        };
        BlockState roof = switch (variant) {
            case 1 -> Blocks.f_50745_.m_49966_();
            case 2 -> Blocks.f_50076_.m_49966_();
            default -> Blocks.f_152559_.m_49966_();
        };
        BlockState log = Blocks.f_50009_.m_49966_();

        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                put(pose, buffers, Blocks.f_50652_.m_49966_(), x, 0, z);
            }
        }
        for (int y = 1; y <= 3; y++) {
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    // Only the outer ring of each wall layer is filled, so the 3×3 inside stays
                    // empty.
                    boolean edge = Math.abs(x) == 2 || Math.abs(z) == 2;
                    if (!edge) {
                        continue;
                    }
                    boolean corner = Math.abs(x) == 2 && Math.abs(z) == 2;
                    // Centre cells of each side at height 2 are windows, giving (0,2,±2) and
                    // (±2,2,0).
                    boolean window = y == 2 && !corner && (x == 0 || z == 0);
                    // The door test runs before the window test, so cell (0,2,2) becomes part of
                    // the door gap and only three windows are drawn.
                    boolean door = y <= 2 && x == 0 && z == 2;
                    if (door) {
                        continue;
                    }
                    if (window) {
                        put(pose, buffers, light ? Blocks.f_50141_.m_49966_() : Blocks.f_50207_.m_49966_(), x, y, z);
                    } else {
                        put(pose, buffers, corner ? log : wall, x, y, z);
                    }
                }
            }
        }
        // The roof is a full 5×5 layer at height 4, topped by a 3×3 layer at height 5.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                put(pose, buffers, roof, x, 4, z);
            }
        }
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                put(pose, buffers, roof, x, 5, z);
            }
        }
        // Replaces the roof cell straight above the door with a lantern whose boolean property is
        // false.
        put(pose, buffers, Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, Boolean.FALSE), 0, 4, 2);
    }

    /**
     * Station block: a 4×8 floor at x 2 to 5 and z 8 to 15, a roof row at height 3 along its
     * length, corner blocks at height 1, and a lantern under the roof at (3,2,11).
     */
    private static void station(PoseStack pose, MultiBufferSource.BufferSource buffers) {
        for (int z = 8; z <= 15; z++) {
            for (int x = 2; x <= 5; x++) {
                put(pose, buffers, Blocks.f_50470_.m_49966_(), x, 0, z);
            }
            put(pose, buffers, Blocks.f_50403_.m_49966_(), 2, 3, z);
            put(pose, buffers, Blocks.f_50403_.m_49966_(), 5, 3, z);
            put(pose, buffers, Blocks.f_50745_.m_49966_(), 3, 3, z);
            put(pose, buffers, Blocks.f_50745_.m_49966_(), 4, 3, z);
        }
        put(pose, buffers, Blocks.f_50479_.m_49966_(), 2, 1, 8);
        put(pose, buffers, Blocks.f_50479_.m_49966_(), 5, 1, 8);
        put(pose, buffers, Blocks.f_50479_.m_49966_(), 2, 1, 15);
        put(pose, buffers, Blocks.f_50479_.m_49966_(), 5, 1, 15);
        put(pose, buffers, Blocks.f_50681_.m_49966_(), 3, 2, 11);
    }

    /**
     * A 7×7 patch sunk one level at x −14 to −8 and z 6 to 12, holding three trees and a four-high
     * column ending in a lantern at (−11,3,9).
     */
    private static void park(PoseStack pose, MultiBufferSource.BufferSource buffers) {
        for (int x = -14; x <= -8; x++) {
            for (int z = 6; z <= 12; z++) {
                put(pose, buffers, Blocks.f_152544_.m_49966_(), x, -1, z);
            }
        }
        tree(pose, buffers, -12, 8);
        tree(pose, buffers, -9, 11);
        tree(pose, buffers, -13, 11);
        put(pose, buffers, Blocks.f_50222_.m_49966_(), -11, 0, 9);
        put(pose, buffers, Blocks.f_50222_.m_49966_(), -11, 1, 9);
        put(pose, buffers, Blocks.f_50225_.m_49966_(), -11, 2, 9);
        put(pose, buffers, Blocks.f_50681_.m_49966_(), -11, 3, 9);
    }

    /**
     * Tree at (x, z): a three-high trunk, a 3×3 layer at height 3 and one block on top at height
     * 4.
     */
    private static void tree(PoseStack pose, MultiBufferSource.BufferSource buffers, int x, int z) {
        put(pose, buffers, Blocks.f_49999_.m_49966_(), x, 0, z);
        put(pose, buffers, Blocks.f_49999_.m_49966_(), x, 1, z);
        put(pose, buffers, Blocks.f_49999_.m_49966_(), x, 2, z);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                put(pose, buffers, Blocks.f_50503_.m_49966_(), x + dx, 3, z + dz);
            }
        }
        put(pose, buffers, Blocks.f_50503_.m_49966_(), x, 4, z);
    }

    /**
     * Span at z −8 from x −8 to 8 in two layers (heights 4 and 5), carried by four-high pillars at
     * both ends.
     */
    private static void overpass(PoseStack pose, MultiBufferSource.BufferSource buffers) {
        for (int x = -8; x <= 8; x++) {
            put(pose, buffers, Blocks.f_50222_.m_49966_(), x, 4, -8);
            put(pose, buffers, Blocks.f_50411_.m_49966_(), x, 5, -8);
        }
        put(pose, buffers, Blocks.f_50222_.m_49966_(), -8, 0, -8);
        put(pose, buffers, Blocks.f_50222_.m_49966_(), -8, 1, -8);
        put(pose, buffers, Blocks.f_50222_.m_49966_(), -8, 2, -8);
        put(pose, buffers, Blocks.f_50222_.m_49966_(), -8, 3, -8);
        put(pose, buffers, Blocks.f_50222_.m_49966_(), 8, 0, -8);
        put(pose, buffers, Blocks.f_50222_.m_49966_(), 8, 1, -8);
        put(pose, buffers, Blocks.f_50222_.m_49966_(), 8, 2, -8);
        put(pose, buffers, Blocks.f_50222_.m_49966_(), 8, 3, -8);
    }

    /**
     * Two posts sit on opposite sides of the road at x 0, and their lamps always carry opposite
     * states, so exactly one is on. Each arm pivots at its post top, turned by (1 − dusk) × 1.35
     * rad: 0 at dusk = 1 and 1.35 rad at dusk = 0. The second arm uses the opposite sign so the
     * two mirror.
     */
    private static void crossing(PoseStack pose, MultiBufferSource.BufferSource buffers, float dusk, boolean walkLight) {
        BlockState lamp = Blocks.f_50261_.m_49966_().m_61124_(RedstoneLampBlock.f_55654_, walkLight);
        put(pose, buffers, Blocks.f_50483_.m_49966_(), -6, 0, 3);
        put(pose, buffers, Blocks.f_50483_.m_49966_(), -6, 1, 3);
        put(pose, buffers, Blocks.f_50483_.m_49966_(), -6, 2, 3);
        put(pose, buffers, lamp, -6, 3, 3);
        put(pose, buffers, Blocks.f_50483_.m_49966_(), 6, 0, -3);
        put(pose, buffers, Blocks.f_50483_.m_49966_(), 6, 1, -3);
        put(pose, buffers, Blocks.f_50483_.m_49966_(), 6, 2, -3);
        put(pose, buffers, Blocks.f_50261_.m_49966_().m_61124_(RedstoneLampBlock.f_55654_, !walkLight), 6, 3, -3);

        pose.m_85836_();
        pose.m_85837_(-6.0, 3.05, 3.0);
        pose.m_252781_(Axis.f_252403_.m_252961_((1.0F - dusk) * 1.35F));
        // Arm of five blocks alternating two states. Odd steps (1, 3, 5) use one block and even
        // steps (2, 4) the other. When unturned it ends at x −1, one block short of the road
        // centre.
        for (int x = 1; x <= 5; x++) {
            BlockState block = (x & 1) == 0 ? Blocks.f_50494_.m_49966_() : Blocks.f_50505_.m_49966_();
            put(pose, buffers, block, x, 0, 0);
        }
        pose.m_85849_();
        pose.m_85836_();
        pose.m_85837_(6.0, 3.05, -3.0);
        pose.m_252781_(Axis.f_252403_.m_252961_(-(1.0F - dusk) * 1.35F));
        for (int x = 1; x <= 5; x++) {
            BlockState block = (x & 1) == 0 ? Blocks.f_50494_.m_49966_() : Blocks.f_50505_.m_49966_();
            // The arm extends toward −x, so from the post at x 6 it ends at x 1.
            put(pose, buffers, block, -x, 0, 0);
        }
        pose.m_85849_();
    }

    /**
     * Draws one block state with its corner at integer cell (x, y, z) of the current pose. The
     * pose is restored afterwards, so consecutive calls never accumulate offsets.
     */
    private static void put(PoseStack pose, MultiBufferSource.BufferSource buffers, BlockState state, int x, int y, int z) {
        pose.m_85836_();
        pose.m_252880_(x, y, z);
        // 15728880 is full-bright packed light
        Minecraft.m_91087_().m_91289_().m_110912_(state, pose, buffers, 15728880, OverlayTexture.f_118083_);
        pose.m_85849_();
    }
}
