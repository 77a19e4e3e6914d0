/*
 * Runs the client-side effects of one domain expansion centred on a fixed origin, as timed sounds,
 * particles and drawn geometry. Each game tick, tick() advances the shared age counter, which sets
 * when sounds and particles fire and when the effect starts closing. The render methods read that
 * same age plus the partial tick to grow the dome, fade in the scene and time the gate arms, lamps
 * and cuts. All geometry goes into one FxDraw quad buffer that render() flushes once at the end.
 * Once closing is set, closeAge counts 40 ticks, and alphaScale() fades everything out over that
 * time until tick() reports false.
 */
package dev.synoria.fx;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.synoria.SynoriaState;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Client-side sounds, particles and geometry of the town domain expansion:
 * a barrier dome with a crossing, power wires, rings and recurring cuts inside it.
 *
 * All geometry is drawn through FxDraw into one quad buffer that is flushed at the end.
 */
final class HometownDomain {
    /**
     * Base dome radius in blocks; the houses also sit at RADIUS - 6.5 = 15.5 from the centre.
     */
    static final float RADIUS = 22f;

    /**
     * World position that every sound, particle and translated draw is centred on.
     */
    final Vec3 origin;
    /**
     * Ticks since creation; it keeps counting while closing, so schedules based on age do not
     * restart.
     */
    int age;
    /**
     * Ticks since closing began; tick() ends the effect when it reaches 40, and alphaScale() fades
     * over the same 40 ticks.
     */
    int closeAge;
    boolean closing;

    HometownDomain(Vec3 origin) {
        this.origin = origin;

        // The two opening sounds are played only when the client's level field is non-null, so
        // constructing this before a level exists stays silent.
        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91073_ != null) {
            mc.f_91073_.m_7785_(origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_11736_,
                    SoundSource.PLAYERS, 1.1f, 0.55f, false);
            mc.f_91073_.m_7785_(origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_12288_,
                    SoundSource.PLAYERS, 0.55f, 0.7f, false);
        }
    }

    /** Returns false when the expansion has collapsed. */
    boolean tick(ClientLevel level) {
        // The age increment comes before the closing check, so age still advances during the
        // fade-out.
        age++;

        if (closing) {
            closeAge++;
            // The first closing tick sets closeAge to 1, and the 40th returns false, so the fade
            // lasts 40 ticks.
            return closeAge < 40;
        }

        // Ambient particles every 7 ticks, and the rings of each cut wave.
        if (age % 7 == 0 || age > 48 && age % 16 == 0) {
            particles(level);
        }

        if (age == 28) {
            level.m_7785_(origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_144243_,
                    SoundSource.PLAYERS, 1.4f, 0.8f, false);
        }
        // Starts at 30, not 28, because 28 is not a multiple of 10; it then repeats at 40, 50 and
        // so on.
        if (age >= 28 && age % 10 == 0) {
            level.m_7785_(origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_11699_,
                    SoundSource.PLAYERS, 0.22f, 0.8f, false);
        }
        if (age > 48 && age % 16 == 0) {
            level.m_7785_(origin.f_82479_, origin.f_82480_ + 1, origin.f_82481_, SoundEvents.f_12317_,
                    SoundSource.PLAYERS, 0.45f, 1.35f, false);
        }

        // This check is reached only while not closing, so once close() or the age limit sets
        // closing, the expansion cannot reopen. Without the domain, it closes only after age 120,
        // which gives the opening its full run.
        if (stillExpanded()) {
            closing = false;
            closeAge = 0;
        } else if (age > 120) {
            closing = true;
        }

        return true;
    }

    private boolean stillExpanded() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        return player != null && SynoriaState.domain(player);
    }

    void close() {
        closing = true;
    }

    float open() {
        // The ease argument reaches 1 at age 36, the same age at which render() lowers the shell
        // alpha.
        return FxDraw.easeOut(age / 36f);
    }

    float alphaScale() {
        if (!closing) {
            return 1f;
        }

        // Falls linearly from 1, for example 0.75 at closeAge 10 and 0.025 at closeAge 39.
        return 1f - closeAge / 40f;
    }

    float shake() {
        if (age < 40) {
            // The opening shake falls linearly, for example 1.8 at age 0 and 0.9 at age 20.
            return (1f - age / 40f) * 1.8f;
        }

        // A short jolt while age % 16 is 0 to 2 after age 48, which covers ages 49, 50 and then 64
        // to 66 and so on, matching the cut-wave cadence.
        if (age > 48 && age % 16 < 3) {
            return 0.35f;
        }

        return 0f;
    }

    /** Draws the town scenery through HometownTown once the dusk fade has started. */
    void renderTown(PoseStack pose, float partialTick) {
        float alpha = alphaScale();
        // Dusk follows age / 16 through the Mth call with bounds 0 and 1, scaled by the closing
        // fade; at age 0 the ratio is 0, so nothing is drawn yet.
        float dusk = Mth.m_14036_(age / 16f, 0f, 1f) * alpha;

        if (dusk < 0.02f) {
            return;
        }

        HometownTown.render(pose, origin, age + partialTick, dusk);
    }

    void render(PoseStack pose, float partialTick) {
        // The push here must pair with the pop at the end, because every draw below uses
        // coordinates relative to the origin.
        pose.m_85836_();
        pose.m_85837_(origin.f_82479_, origin.f_82480_, origin.f_82481_);

        Matrix4f m = pose.m_85850_().m_252922_();
        float alpha = alphaScale();
        // Dome scale starts at 0.18 and grows to 1 with open(), so the radius goes from 3.96 to 22
        // blocks.
        float grow = 0.18f + 0.82f * open();

        // Barrier dome: translucent shell plus a rim ring.
        BufferBuilder buf = FxDraw.quads();
        // The shell is more opaque (72) while forming and settles to 42 once age reaches 36.
        int shellA = FxDraw.fade(age < 36 ? 72 : 42, alpha);
        FxDraw.sphere(buf, m, RADIUS * grow, 28, 16, 18, 16, 22, shellA);

        FxDraw.ring(buf, m, 0.05f, RADIUS * grow - 0.45f, RADIUS * grow + 0.15f, 40, 255, 176, 72,
                FxDraw.fade(age < 36 ? 90 : 52, alpha));

        // Warm crack overlay while the barrier forms.
        if (age < 48) {
            // The ease argument is negative before age 8 and reaches 1 at age 36; the 0.992 radius
            // keeps this overlay just inside the shell.
            float crack = FxDraw.easeOut((age - 8) / 28f);
            FxDraw.sphere(buf, m, RADIUS * grow * 0.992f, 20, 12, 255, 176, 72, FxDraw.fade((int) (55 * crack), alpha));
        }

        float dusk = Mth.m_14036_(age / 16f, 0f, 1f) * alpha;
        if (dusk > 0.02f) {
            scene(buf, m, dusk, age + partialTick);
        }

        // A single flush draws the dome, the rings and the whole scene written to buf since
        // FxDraw.quads().
        FxDraw.flush();
        pose.m_85849_();
    }

    /** Crossing, wires, cuts and rings drawn inside the barrier. */
    private void scene(BufferBuilder buf, Matrix4f m, float dusk, float time) {
        crossing(buf, m, dusk, time);
        wires(buf, m, dusk);

        // Soul cuts once the barrier has settled.
        if (age > 48) {
            // Cuts start after age 48, in step with the wave sounds and particle rings in tick().
            soulCuts(buf, m, time, dusk);
        }

        // Warm pulsing rings over the town.
        float halo = 0.55f + 0.45f * Mth.m_14031_(time * 0.07f);
        // Rim glow near the dome edge; its alpha is 55 * dusk scaled by the time-varying halo
        // term.
        FxDraw.ring(buf, m, 0.08f, RADIUS - 1.6f, RADIUS - 0.4f, 48, 255, 168, 86, (int) (55 * dusk * halo));
        FxDraw.ring(buf, m, 8.0f + Mth.m_14031_(time * 0.04f), 6.0f, 6.8f, 32, 255, 214, 186, (int) (40 * dusk));
        FxDraw.ring(buf, m, 1.4f, 1.1f + Mth.m_14031_(time * 0.11f) * 0.15f, 1.35f + Mth.m_14031_(time * 0.11f) * 0.15f, 28, 255, 196, 140, (int) (70 * dusk));
    }

    private void road(BufferBuilder buf, Matrix4f m, float dusk) {
        // Tarmac strip crossing the centre; the lane lines and dashes below sit at heights 0.06
        // and 0.07 above it.
        FxDraw.box(buf, m, 0f, 0.03f, 0f, RADIUS + 6f, 0.05f, 6.4f, 42, 42, 46, FxDraw.fade(140, dusk));

        // Lane paint, slightly above the tarmac so it does not flicker.
        FxDraw.box(buf, m, 0f, 0.06f, 3.4f, RADIUS + 6f, 0.03f, 0.16f, 236, 228, 210, FxDraw.fade(90, dusk));

        FxDraw.box(buf, m, 0f, 0.06f, -3.4f, RADIUS + 6f, 0.03f, 0.16f, 236, 228, 210, FxDraw.fade(90, dusk));

        // Dashes go at x = ±7.2 and ±14.4; i == 0 is skipped so no dash lands at x = 0, where the
        // track runs.
        for (int i = -2; i <= 2; i++) {
            if (i == 0) {
                continue;
            }

            FxDraw.box(buf, m, i * 7.2f, 0.07f, 2.55f, 1.6f, 0.02f, 0.22f, 248, 246, 240, FxDraw.fade(200, dusk));

            FxDraw.box(buf, m, i * 7.2f, 0.07f, -2.55f, 1.6f, 0.02f, 0.22f, 248, 246, 240, FxDraw.fade(200, dusk));
        }
    }

    /** Rails and sleepers along the Z axis, with a plank crossing in the middle. */
    private void tracks(BufferBuilder buf, Matrix4f m, float dusk) {
        float trackX = 0f;
        int steel = FxDraw.fade(210, dusk);

        // Two long steel rails.
        FxDraw.box(buf, m, trackX + 0.46f, 0.08f, 0f, 0.1f, 0.08f, RADIUS + 14f, 176, 182, 190, steel);

        FxDraw.box(buf, m, trackX - 0.46f, 0.08f, 0f, 0.1f, 0.08f, RADIUS + 14f, 176, 182, 190, steel);

        // Sleepers along the rails.
        for (int t = -22; t <= 22; t++) {
            if (Math.abs(t) < 3) {
                continue; // leave the crossing itself open
            }

            FxDraw.box(buf, m, trackX, 0.04f, t * 0.78f, 1.55f, 0.08f, 0.22f, 92, 64, 42, FxDraw.fade(200, dusk));
        }

        // Planks across the rails at the crossing.
        for (int t = -4; t <= 4; t++) {
            FxDraw.box(buf, m, trackX, 0.12f, t * 0.28f, 5.6f, 0.06f, 0.22f, 118, 90, 58, FxDraw.fade(220, dusk));
        }
    }

    private void crossing(BufferBuilder buf, Matrix4f m, float dusk, float time) {
        // The parity of time / 6 flips every 6 ticks. For time 0 to 5.99, lamp A is bright (255)
        // and lamp B dim (70), and for 6 to 11.99 they swap, so the lamps alternate.
        boolean flip = (((int) (time / 6f)) & 1) == 0;
        // The arms start moving at age 20 and their ease argument reaches 1 at age 42.
        float drop = FxDraw.easeOut((age - 20) / 22f);

        // Crossing poles at the four corners.
        pole(buf, m, -6.2f, 2.7f, dusk);
        pole(buf, m, 6.2f, 2.7f, dusk);
        pole(buf, m, -6.2f, -2.7f, dusk);
        pole(buf, m, 6.2f, -2.7f, dusk);

        // Warning signs on two opposite poles.
        warning(buf, m, -6.2f, 2.7f, dusk);
        warning(buf, m, 6.2f, -2.7f, dusk);

        // Falling arms on the same two poles.
        gateArm(buf, m, -6.2f, 2.7f, 1f, drop, dusk);
        gateArm(buf, m, 6.2f, -2.7f, -1f, drop, dusk);

        int lampA = flip ? 255 : 70;
        int lampB = flip ? 70 : 255;

        // Each lamp pair is stacked 0.4 apart on a sign pole, and both pairs share lampA and lampB
        // so they blink in step.
        light(buf, m, -6.2f, 3.45f, 2.85f, lampA, 32, 28, dusk);
        light(buf, m, -6.2f, 3.05f, 2.85f, lampB, 32, 28, dusk);

        light(buf, m, 6.2f, 3.45f, -2.55f, lampA, 32, 28, dusk);
        light(buf, m, 6.2f, 3.05f, -2.55f, lampB, 32, 28, dusk);
    }

    private void warning(BufferBuilder buf, Matrix4f m, float x, float z, float dusk) {
        // Two pale bars form a cross at sign height, and the thinner red bars drawn after them
        // fill its inside.
        FxDraw.box(buf, m, x, 2.55f, z, 1.15f, 0.16f, 0.16f, 236, 228, 210, FxDraw.fade(220, dusk));

        FxDraw.box(buf, m, x, 2.55f, z, 0.16f, 0.16f, 1.15f, 236, 228, 210, FxDraw.fade(220, dusk));

        FxDraw.box(buf, m, x, 2.55f, z, 0.95f, 0.08f, 0.08f, 196, 48, 43, FxDraw.fade(230, dusk));

        FxDraw.box(buf, m, x, 2.55f, z, 0.08f, 0.08f, 0.95f, 196, 48, 43, FxDraw.fade(230, dusk));
    }

    /** Striped barrier arm: alternating yellow/black blocks. */
    private void gateArm(BufferBuilder buf, Matrix4f m, float px, float pz, float dirX, float drop, float dusk) {
        // The angle is 1.42 while drop is 0 and shrinks to 0 as drop reaches 1, so the arm swings
        // over the course of the drop.
        float ang = (1f - drop) * 1.42f;
        float length = 5.6f;

        for (int i = 0; i < 10; i++) {
            // Segment centres fall at 0.05, 0.15 and so on up to 0.95 of the 5.6 length; even
            // segments are yellow and odd ones near black.
            float t = (i + 0.5f) / 10f;

            float x = px + dirX * Mth.m_14089_(ang) * length * t;

            float y = 3.15f + Mth.m_14031_(ang) * length * t;

            boolean yellow = (i & 1) == 0;

            int r = yellow ? 240 : 28;

            int g = yellow ? 196 : 24;

            int b = yellow ? 48 : 22;

            FxDraw.box(buf, m, x, y, pz, 0.55f, 0.14f, 0.14f, r, g, b, FxDraw.fade(230, dusk));
        }
    }

    private void station(BufferBuilder buf, Matrix4f m, float dusk) {
        // Concrete platform.
        float sx = 3.6f;

        // Platform slab.
        FxDraw.box(buf, m, sx, 0f, 11.4f, 4.8f, 0.55f, 8.0f, 150, 148, 142, FxDraw.fade(170, dusk));

        // Station canopy sheet.
        FxDraw.box(buf, m, sx, 3.4f, 11.4f, 5.2f, 0.18f, 8.4f, 92, 86, 78, FxDraw.fade(160, dusk));

        // Steel posts holding the canopy.
        float[] posts = new float[] { 1.4f, 5.8f };

        for (float px : posts) {
            // Two posts at z 8.2 are drawn in this loop and two at z 14.6 below, which puts them
            // at 3.2 either side of the slab centre at z 11.4.
            FxDraw.box(buf, m, px, 0f, 8.2f, 0.22f, 3.4f, 0.22f, 80, 76, 70, FxDraw.fade(180, dusk));
        }

        FxDraw.box(buf, m, 1.4f, 0f, 14.6f, 0.22f, 3.4f, 0.22f, 80, 76, 70, FxDraw.fade(180, dusk));
        FxDraw.box(buf, m, 5.8f, 0f, 14.6f, 0.22f, 3.4f, 0.22f, 80, 76, 70, FxDraw.fade(180, dusk));

        // Lamp strip under the canopy.
        FxDraw.box(buf, m, sx, 2.2f, 11.4f, 4.4f, 0.06f, 0.06f, 255, 214, 140, FxDraw.fade(90, dusk));
    }

    private void pole(BufferBuilder buf, Matrix4f m, float x, float z, float dusk) {
        FxDraw.box(buf, m, x, 0f, z, 0.18f, 3.6f, 0.18f, 72, 68, 62, FxDraw.fade(210, dusk));
    }

    /** Crossing lamp with a faint glow box around it. */
    private void light(BufferBuilder buf, Matrix4f m, float x, float y, float z, int r, int g, int b, float dusk) {
        FxDraw.box(buf, m, x, y, z, 0.32f, 0.32f, 0.18f, r, g, b, FxDraw.fade(230, dusk));
        // The larger, faint box (alpha 50) gives the glow around the solid lamp, and it takes the
        // same colour so the glow blinks with it.
        FxDraw.box(buf, m, x, y, z, 0.9f, 0.9f, 0.08f, r, g, b, FxDraw.fade(50, dusk));
    }

    /** Overpass deck on two columns, with rails on top. */
    private void overpass(BufferBuilder buf, Matrix4f m, float dusk) {
        float y = 4.6f;
        float z = -8.5f;

        // Deck.
        FxDraw.box(buf, m, 0f, y, z, 18f, 0.55f, 3.4f, 92, 90, 88, FxDraw.fade(150, dusk));

        // Support columns.
        FxDraw.box(buf, m, -7.5f, 0f, z, 0.7f, 4.6f, 0.7f, 80, 78, 74, FxDraw.fade(170, dusk));
        // The columns are 4.6 tall, which equals the deck height y, so they meet the deck.
        FxDraw.box(buf, m, 7.5f, 0f, z, 0.7f, 4.6f, 0.7f, 80, 78, 74, FxDraw.fade(170, dusk));

        // Rail lines on the deck.
        for (int t = -3; t <= 3; t++) {
            // Seven lines at x = -6.6 to 6.6, spaced 2.2 apart.
            FxDraw.box(buf, m, t * 2.2f, 5.05f, z, 0.08f, 0.55f, 3.1f, 48, 48, 52, FxDraw.fade(160, dusk));
        }
    }

    private void buildings(BufferBuilder buf, Matrix4f m, float dusk, float time) {
        // Houses around the block. Some windows flicker on and off.
        for (int i = 0; i < 8; i++) {
            // The eight houses are 45 degrees apart and turned by 0.22 rad.
            float ang = i * ((float) Math.PI / 4f) + 0.22f;

            float dist = RADIUS - 6.5f;

            float x = Mth.m_14089_(ang) * dist;

            float z = Mth.m_14031_(ang) * dist;

            float w = 3.2f + (i % 3) * 0.7f;

            float d = 2.6f + (i % 2) * 0.5f;

            // Heights vary through i * 3 % 7: i = 0 gives 5.5, i = 1 gives 8.5 and i = 3 gives
            // 7.5.
            float h = 5.5f + (i * 3 % 7);

            FxDraw.box(buf, m, x, 0f, z, w, h, d, 58, 54, 62, FxDraw.fade(120, dusk));

            // Window grid.
            int floors = (int) (h / 1.4f);
            // Adding i offsets each house's toggle, and every 11 ticks the set of windows where (i
            // + f + c) % 4 == 0 turns on or off.
            boolean flicker = (((int) (time / 11f + i)) & 1) == 0;

            for (int f = 1; f < floors; f++) {
                for (int c = -1; c <= 1; c++) {
                    if (((i + f + c) % 4) == 0 && !flicker) {
                        continue;
                    }

                    FxDraw.box(buf, m, x + c * 0.7f, f * 1.35f + 0.4f, z + Mth.m_14089_(ang) * (d * 0.52f), 0.28f, 0.38f, 0.06f, 255, 188, 96, FxDraw.fade(200, dusk));
                }
            }
        }

        // A dark block beside the crossing.
        float blockX = 12f;

        float blockHeight = 4.2f;

        FxDraw.box(buf, m, blockX, 0f, 4.5f, 5.5f, blockHeight, 4f, 70, 64, 72, FxDraw.fade(130, dusk));

        // Lit strip on its front.
        FxDraw.box(buf, m, blockX, 1.4f, 6.6f, 3.8f, 1.6f, 0.08f, 255, 214, 140, FxDraw.fade(90, dusk));
    }

    private void park(BufferBuilder buf, Matrix4f m, float dusk) {
        // Grass patch with three trees.
        float gx = -11.2f;
        float gz = 9f;

        FxDraw.box(buf, m, gx, 0.04f, gz, 8.4f, 0.08f, 8.4f, 48, 78, 42, FxDraw.fade(110, dusk));

        // Trees: trunk + canopy blob, cheap but readable at distance.
        tree(buf, m, gx - 0.3f, gz - 1.5f, dusk);
        tree(buf, m, gx + 2.0f, gz + 1.4f, dusk);
        tree(buf, m, gx - 2.2f, gz + 0.6f, dusk);

        // Stacked stone blocks near the centre.
        FxDraw.box(buf, m, gx + 0.2f, 0f, gz + 0.2f, 0.7f, 2.4f, 0.7f, 164, 154, 138, FxDraw.fade(200, dusk));
        FxDraw.box(buf, m, gx + 0.2f, 2.4f, gz + 0.2f, 1.6f, 1.8f, 0.7f, 176, 166, 150, FxDraw.fade(200, dusk));
        FxDraw.box(buf, m, gx + 0.2f, 4.2f, gz + 0.2f, 0.9f, 0.7f, 0.7f, 186, 174, 158, FxDraw.fade(210, dusk));
    }

    private void tree(BufferBuilder buf, Matrix4f m, float x, float z, float dusk) {
        FxDraw.box(buf, m, x, 0f, z, 0.28f, 2.1f, 0.28f, 74, 52, 36, FxDraw.fade(190, dusk));

        // Stacked canopy blocks.
        FxDraw.box(buf, m, x, 1.6f, z, 2.1f, 2.4f, 2.1f, 46, 86, 44, FxDraw.fade(140, dusk));

        FxDraw.box(buf, m, x, 3.2f, z, 1.4f, 1.3f, 1.4f, 62, 102, 52, FxDraw.fade(150, dusk));
    }

    private void wires(BufferBuilder buf, Matrix4f m, float dusk) {
        // Power poles in a row along Z, with wires between them.
        for (int i = -5; i <= 5; i++) {
            float z = i * 3.2f;

            float px = 2.15f;
            FxDraw.box(buf, m, px, 0f, z, 0.14f, 5.1f, 0.14f, 66, 64, 60, FxDraw.fade(180, dusk));

            // Two slanted wires to the next pole.
            if (i < 5) {
                float nz = (i + 1) * 3.2f;
                FxDraw.beam(buf, m, px, 4.85f, z, px, 4.65f, nz, 0.03f, 36, 34, 32, FxDraw.fade(200, dusk));

                FxDraw.beam(buf, m, px, 4.65f, z, px, 4.45f, nz, 0.03f, 36, 34, 32, FxDraw.fade(180, dusk));
            }
        }
    }

    private void soulCuts(BufferBuilder buf, Matrix4f m, float time, float dusk) {
        int wave = age / 16;

        // Same seed for the whole 16-tick wave so the cuts stay in place.
        Random random = new Random(wave * 17 + 3);

        int count = 7;
        // This is the tick within the wave plus the fraction since the last tick. At age 72 with
        // 0.5 extra, inWave is 8.5 and fade is about 0.47, so the cuts fade across the wave.
        float inWave = (age % 16) + (time - age);

        float fade = 1f - inWave / 16f;

        if (fade <= 0f) {
            return;
        }

        for (int i = 0; i < count; i++) {
            float x = (random.nextFloat() - 0.5f) * 18f;

            float y = 0.6f + random.nextFloat() * 6f;

            float z = (random.nextFloat() - 0.5f) * 18f;

            float yaw = random.nextFloat() * (float) Math.PI;

            float pitch = (random.nextFloat() - 0.5f) * 0.7f;

            int alpha = FxDraw.fade((int) (210 * fade), dusk);

            FxDraw.slash(buf, m, x, y, z, yaw, pitch, 2.4f + random.nextFloat() * 2.2f, 0.045f, 255, 228, 236, alpha);

            // A thinner red stroke, turned 0.08 rad with 55% alpha, trails each pale cut.
            FxDraw.slash(buf, m, x, y, z, yaw + 0.08f, pitch, 2.1f, 0.020f, 196, 48, 72, (int) (alpha * 0.55f));
        }
    }

    private void particles(ClientLevel level) {
        // Seeding by age makes the particle placement repeat for the same tick.
        Random random = new Random(age * 31L);

        // The age % 7 check in the loop condition skips this block on ticks reached only through
        // the wave condition in tick().
        for (int i = 0; age % 7 == 0 && i < 8; i++) {
            double ang = random.nextDouble() * Math.PI * 2;

            // Positions fall 3 to 19 blocks from the centre horizontally and 0.2 to 8.2 blocks
            // above it.
            double dist = 3.0 + random.nextDouble() * 16.0;

            double x = origin.f_82479_ + Math.cos(ang) * dist;

            double z = origin.f_82481_ + Math.sin(ang) * dist;

            double y = origin.f_82480_ + 0.2 + random.nextDouble() * 8.0;

            if (age < 40) {
                // Opening: rising particles in the dome and a spray from the centre.
                level.m_7106_(ParticleTypes.f_123762_, x, y, z, 0, 0.02, 0);

                level.m_7106_(ParticleTypes.f_123745_, origin.f_82479_, origin.f_82480_ + 1, origin.f_82481_,
                        (random.nextDouble() - 0.5) * 0.4, 0.15, (random.nextDouble() - 0.5) * 0.4);
            } else {
                // Settled: falling and rising ambient particles, plus one orbiting mote.
                level.m_7106_(ParticleTypes.f_175833_, x, origin.f_82480_ + 2.5 + random.nextDouble() * 3, z, 0, -0.02, 0);

                level.m_7106_(ParticleTypes.f_123790_, x, y, z, 0, 0.01, 0);

                if (i == 0) {
                    // The orbit mote advances 0.07 rad per tick at radius 8, but it spawns only
                    // every 7th tick, so it jumps 0.49 rad each time.
                    double orbit = age * 0.07;

                    level.m_7106_(ParticleTypes.f_123762_, origin.f_82479_ + Math.cos(orbit) * 8.0,
                            origin.f_82480_ + 4.5, origin.f_82481_ + Math.sin(orbit) * 8.0, 0, 0.01, 0);
                }
            }
        }

        // Particle rings at every cut wave.
        if (age > 48 && age % 16 == 0) {
            for (int i = 0; i < 18; i++) {
                // There are 18 points, 20 degrees apart; the inner ring at radius 5 gets an
                // outward velocity of 0.4 along its own angle.
                double ang = i * (Math.PI * 2 / 18);

                level.m_7106_(ParticleTypes.f_123766_, origin.f_82479_ + Math.cos(ang) * 6, origin.f_82480_ + 1.4,
                        origin.f_82481_ + Math.sin(ang) * 6, 0, 0, 0);

                level.m_7106_(ParticleTypes.f_123797_, origin.f_82479_ + Math.cos(ang) * 5, origin.f_82480_ + 1.2,
                        origin.f_82481_ + Math.sin(ang) * 5, Math.cos(ang) * 0.4, 0.1, Math.sin(ang) * 0.4);
            }
        }
    }

}
