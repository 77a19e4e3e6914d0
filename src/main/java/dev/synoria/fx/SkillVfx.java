/*
 * Holds one timed client-side skill effect: a mesh drawn each frame plus sounds and particles
 * spawned each tick. The constructor picks a lifetime in ticks from kind, or from skill when kind
 * is not 2, 3 or 4. tick plays the opening sound on its first call, spawns particles on every call
 * and reports whether the effect is still alive. render turns age plus the partial tick into
 * progress and sends the matching shape's quads to FxDraw, flushing them at the end. shake reads
 * the same age and life, and age is the only field that changes after construction.
 */
package dev.synoria.fx;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * One short-lived skill visual: a staged mesh plus its particle/sound burst.
 */
final class SkillVfx {

    /**
     * Kind selects the render branch and the lifetime; kind 1 also lowers the drawn mesh by one
     * block in render. Kind 3 is not handled by startSound or particles, so it falls through to
     * their skill-based cases.
     */
    final byte kind;        // 2 blackFlash, 3 echo, 4 simpleDomain, otherwise a skill
    final int skill;
    final Vec3 origin;
    final float yaw;
    final float pitch;
    /**
     * Starts at 0 and only tick increments it; startSound fires when it is 0, and render and shake
     * derive their progress from it.
     */
    int age;
    final int life;

    SkillVfx(byte kind, int skill, Vec3 origin, float yaw, float pitch) {
        this.kind = kind;
        this.skill = skill;
        this.origin = origin;
        this.yaw = yaw;
        this.pitch = pitch;
        // Lifetime in ticks, matching each animation's timeline; for example kind 0 with skill 14
        // gets 32, which covers the 12-tick seeding phase plus the 14-tick burst in supernova.
        this.life = switch (kind) {
            case 2 -> 18;
            case 3 -> 16;
            case 4 -> 80;
            // Also used for kind 1 and any other kind outside 2, 3 and 4; unknown skill ids get 22
            // ticks.
            default -> switch (skill) {
                case 13 -> 24;
                case 6 -> 28;
                case 14 -> 32;
                case 18 -> 50;
                default -> 22;
            };
        };
    }

    /** Returns false once the effect should be dropped. */
    boolean tick(ClientLevel level) {
        // The sound plays only on the first call, since age becomes 1 right after.
        if (age == 0) {
            startSound(level);
        }
        particles(level);
        age++;
        // With life 22, calls 1 to 21 return true and the 22nd returns false, so particles are
        // spawned exactly life times.
        return age < life;
    }

    /** Camera-shake amplitude contribution this tick. */
    float shake() {
        // Falls linearly from 2.4 toward 0 across the lifetime; at age 9 of 18 it returns (1 -
        // 0.5) * 2.4 = 1.2.
        if (kind == 2) {
            return (1.0F - (float) age / life) * 2.4F;
        }
        // This checks skill but not kind, so the stronger 1.4 value for the first 10 ticks follows
        // whatever skill id is stored.
        if (skill == 14 && age < 10) {
            return 1.4F;
        }
        if (age < 8) {
            return 0.55F;
        }
        return 0;
    }

    // -------------------------------------------------------------------------
    // Rendering — called once per frame; translates the pose to the effect origin.
    // -------------------------------------------------------------------------

    void render(PoseStack pose, float pt) {
        pose.m_85836_();
        // Only kind 1 is shifted down by 1.0; every other kind draws at the origin's y.
        pose.m_85837_(origin.f_82479_, origin.f_82480_ - (kind == 1 ? 1.0F : 0.0F), origin.f_82481_);
        Matrix4f mat = pose.m_85850_().m_252922_();
        BufferBuilder b = FxDraw.quads();
        // Adding the partial tick pt smooths motion between ticks; for example age 11, pt 0.5 and
        // life 22 give q = 11.5 / 22 ≈ 0.52 and inv ≈ 0.48.
        float q = (age + pt) / life; // 0..1
        float inv = 1.0F - q;
        if (kind == 2) {
            blackFlash(b, mat, inv);
        } else if (kind == 3) {
            echo(b, mat, inv);
        } else if (kind == 4) {
            simpleDomain(b, mat, inv);
        } else {
            skill(b, mat, inv, age + pt);
        }
        FxDraw.flush();
        pose.m_85849_();
    }

    /**
     * t is the smoothed age in ticks; skill ids with no case of their own reuse the Divergent Fist
     * visuals.
     */
    private void skill(BufferBuilder b, Matrix4f m, float inv, float t) {
        switch (skill) {
            case 5 -> divergent(b, m, inv, t);
            case 6 -> fourStrikes(b, m, inv, t);
            case 7 -> dismantle(b, m, inv, t);
            case 8 -> cleave(b, m, inv, t);
            case 13 -> piercingBlood(b, m, inv);
            case 14 -> supernova(b, m, inv, t);
            case 18 -> concentration(b, m, inv, t);
            default -> divergent(b, m, inv, t);
        }
    }

    /**
     * Divergent Fist: a shockwave ring at the target point plus the delayed second
     * impact flash.
     */
    private void divergent(BufferBuilder b, Matrix4f m, float inv, float t) {
        // 0.017453292 converts the yaw from degrees to radians; dx and dz then give the facing
        // direction in the ground plane.
        float yr = yaw * 0.017453292F;
        float dx = -Mth.m_14031_(yr), dz = Mth.m_14089_(yr);
        // The first ring grows over the first 6 ticks; at t = 3 the eased input is 3 / 6 = 0.5.
        float ring = FxDraw.easeOut(Mth.m_14036_(t / 6.0F, 0, 1));
        FxDraw.ring(b, m, 1.0F, 0.4F + ring * 1.8F, 0.55F + ring * 2.1F, 24, 196, 48, 43, FxDraw.fade(180, inv));
        // The second impact starts after tick 7 and grows over the next 8 ticks, so p2 reaches
        // full size at t = 15.
        if (t > 7) {
            float p2 = FxDraw.easeOut(Mth.m_14036_((t - 7.0F) / 8.0F, 0, 1));
            // The impact box and slash sit 1.4 blocks along the facing direction.
            float ix = dx * 1.4F, iz = dz * 1.4F;
            FxDraw.ring(b, m, 1.05F, p2 * 2.4F, p2 * 2.8F, 28, 28, 18, 22, FxDraw.fade(200, inv));
            FxDraw.box(b, m, ix, 0.7F, iz, 0.55F, 0.55F, 0.9F, 32, 24, 28, FxDraw.fade(210, inv * (1.0F - p2 * 0.6F)));
            FxDraw.slash(b, m, ix, 1.1F, iz, yr, 0.15F, 1.6F, 0.08F, 255, 70, 54, FxDraw.fade(220, inv));
        }
    }

    /** Four crimson strikes in sequence, the last one brighter. */
    private void fourStrikes(BufferBuilder b, Matrix4f m, float inv, float t) {
        float yr = yaw * 0.017453292F;
        float dx = -Mth.m_14031_(yr), dz = Mth.m_14089_(yr);
        for (int i = 0; i < 4; i++) {
            // Strikes begin at ticks 0, 5, 10 and 15, and each takes 5 ticks; the last one
            // finishes at t = 20, inside the 28-tick life.
            float start = i * 5.0F;
            if (t < start) continue;
            float p = FxDraw.easeOut(Mth.m_14036_((t - start) / 5.0F, 0, 1));
            // Even strikes go to one side and odd strikes to the other, 0.55 blocks off the facing
            // line.
            float side = (i % 2 == 0 ? -1 : 1) * 0.55F;
            // Each strike is 0.35 blocks farther forward than the one before: 1.0, 1.35, 1.7 and
            // 2.05 blocks.
            float sx = dx * (1.0F + i * 0.35F) + dz * side;
            float sz = dz * (1.0F + i * 0.35F) - dx * side;
            int cr = i == 3 ? 255 : 196;
            FxDraw.ring(b, m, 1.0F + i * 0.08F, p * 0.8F, p * 1.15F, 18, cr, 40 + i * 8, 36, FxDraw.fade(200, inv));
            FxDraw.box(b, m, sx, 0.85F, sz, 0.35F, 0.35F, 0.35F, 255, 214, 196, FxDraw.fade(180, inv * (1.0F - p)));
        }
    }

    /** Dismantle: a tight cloud of bright cutting marks fanning around the caster. */
    private void dismantle(BufferBuilder b, Matrix4f m, float inv, float t) {
        for (int i = 0; i < 12; i++) {
            // Mark i starts 0.9 ticks after the previous one, so mark 11 starts at t = 9.9; before
            // its start, p stays at or below 0 and the mark is skipped.
            float p = FxDraw.easeOut(Mth.m_14036_((t - i * 0.9F) / 8.0F, 0, 1));
            if (p <= 0) continue;
            float ang = i * 0.52F + yaw * 0.017453292F;
            float r = 1.2F + p * 4.0F;
            float sx = Mth.m_14089_(ang) * r, sz = Mth.m_14031_(ang) * r;
            // The tilt sign alternates (-1 for even i, +1 for odd), and the height cycles through
            // 1.1, 1.5 and 1.9; the length grows from 1.8 to 2.8 as p rises.
            FxDraw.slash(b, m, sx, 1.1F + (i % 3) * 0.4F, sz, ang, 0.1F * (i % 2 * 2 - 1),
                    1.8F + p, 0.04F, 255, 232, 236, FxDraw.fade(220, inv));
            // A thinner dark-red cross mark is turned 1.57 rad, about a right angle, from the main
            // mark.
            FxDraw.slash(b, m, sx, 1.1F, sz, ang + 1.57F, 0, 0.9F, 0.025F, 186, 36, 54, FxDraw.fade(140, inv));
        }
    }

    /** Cleave: a red target mark ahead of the caster, then two crossing slashes. */
    private void cleave(BufferBuilder b, Matrix4f m, float inv, float t) {
        float yr = yaw * 0.017453292F;
        float tx = -Mth.m_14031_(yr) * 2.8F, tz = Mth.m_14089_(yr) * 2.8F;
        // For the first 8 ticks it only shows a telegraph: ring alpha grows with 160 * f, and the
        // box at the target grows to 2.4 in the same argument.
        if (t < 8) {
            float f = t / 8.0F;
            FxDraw.ring(b, m, 0.15F, 0.6F, 0.75F, 20, 196, 40, 48, FxDraw.fade((int) (160 * f), inv));
            FxDraw.box(b, m, tx, 0.2F, tz, 0.12F, 2.4F * f, 0.12F, 255, 214, 214, FxDraw.fade(200, inv));
        } else {
            // From tick 8, the two slashes grow over 8 ticks, angled 0.7 rad to either side of the
            // yaw.
            float p = FxDraw.easeOut(Mth.m_14036_((t - 8.0F) / 8.0F, 0, 1));
            FxDraw.slash(b, m, tx, 1.2F, tz, yr + 0.7F, 0.35F, 0.8F + p * 4.5F, 0.09F, 255, 236, 236, FxDraw.fade(230, inv));
            FxDraw.slash(b, m, tx, 1.2F, tz, yr - 0.7F, -0.2F, 0.6F + p * 3.2F, 0.05F, 168, 24, 40, FxDraw.fade(180, inv));
        }
    }

    /** Piercing Blood: a long crimson beam along the look ray plus rings. */
    private void piercingBlood(BufferBuilder b, Matrix4f m, float inv) {
        float yr = yaw * 0.017453292F, pr = pitch * 0.017453292F;
        // The look direction includes pitch, so the beam tilts with the view; dy is applied to the
        // vertical coordinate, which is offset by 1.4.
        float dx = -Mth.m_14031_(yr) * Mth.m_14089_(pr), dy = -Mth.m_14031_(pr), dz = Mth.m_14089_(yr) * Mth.m_14089_(pr);
        float len = 18.0F;
        FxDraw.beam(b, m, dx * 0.6F, 1.4F + dy * 0.6F, dz * 0.6F,
                dx * len, 1.4F + dy * len, dz * len, 0.18F, 168, 12, 28, FxDraw.fade(230, inv));
        FxDraw.beam(b, m, dx * 0.6F, 1.4F + dy * 0.6F, dz * 0.6F,
                dx * len, 1.4F + dy * len, dz * len, 0.07F, 255, 72, 72, FxDraw.fade(240, inv));
        FxDraw.box(b, m, dx * 0.4F, 1.3F, dz * 0.4F, 0.55F, 0.55F, 0.55F, 120, 8, 18, FxDraw.fade(200, inv));
        // Runs for i = 3, 6, 9, 12 and 15, giving five rings; only their first numeric argument
        // changes (by dy * i), and the direction's x and z are not applied to them.
        for (int i = 3; i < 16; i += 3) {
            FxDraw.ring(b, m, 1.4F + dy * i, 0.15F, 0.28F, 12, 196, 24, 36, FxDraw.fade(120, inv));
        }
    }

    /** Supernova: seeding blood orbs, then a crimson sphere-flare burst. */
    private void supernova(BufferBuilder b, Matrix4f m, float inv, float t) {
        if (t < 12) {
            for (int i = 0; i < 8; i++) {
                // The eight orbs are spaced pi/4 apart, so they form a full circle, and the circle
                // rotates 0.12 rad per tick.
                float ang = i * 0.7853982F + t * 0.12F;
                // The orbs spiral outward: the distance is 0.4 at t = 0 and 0.4 + 12 * 0.18 = 2.56
                // at the end of the phase.
                float dist = 0.4F + t * 0.18F;
                FxDraw.box(b, m, Mth.m_14089_(ang) * dist, 1.3F + Mth.m_14031_(i) * 0.2F, Mth.m_14031_(ang) * dist,
                        0.38F, 0.38F, 0.38F, 168, 16, 28, FxDraw.fade(220, inv));
            }
        } else {
            // The burst runs from tick 12 to 26; the sphere's base alpha 140 * (1 - p) reaches 0
            // as the sphere reaches radius 7.6.
            float p = FxDraw.easeOut(Mth.m_14036_((t - 12.0F) / 14.0F, 0, 1));
            FxDraw.sphere(b, m, 0.6F + p * 7.0F, 18, 12, 140, 8, 22, FxDraw.fade((int) (140 * (1.0F - p)), inv));
            FxDraw.ring(b, m, 1.1F, p * 5.5F, p * 6.4F, 28, 255, 64, 64, FxDraw.fade(180, inv));
        }
    }

    /** Concentration: pulsing pale rings around the caster. */
    private void concentration(BufferBuilder b, Matrix4f m, float inv, float t) {
        float pulse = 0.5F + 0.5F * Mth.m_14031_(t * 0.28F);
        for (int i = 0; i < 4; i++) {
            // Base radii are 1.2, 2.05, 2.9 and 3.75, and each ring wobbles by up to 0.15 with a
            // phase shifted by its index.
            float r = 1.2F + i * 0.85F + Mth.m_14031_(t * 0.15F + i) * 0.15F;
            FxDraw.ring(b, m, 1.0F, r, r + 0.12F, 28, 232, 196, 168, FxDraw.fade((int) (90 * pulse), inv));
        }
        FxDraw.sphere(b, m, 0.55F + pulse * 0.15F, 12, 8, 255, 232, 214, FxDraw.fade(50, inv));
    }

    /** Black Flash: a dark cross-burst with gold striations at the strike point. */
    private void blackFlash(BufferBuilder b, Matrix4f m, float inv) {
        // 1 - inv equals the progress q, so the dark sphere grows from 1.2 to 4.0 over the
        // effect's life.
        float grow = 1.2F + (1.0F - inv) * 2.8F;
        FxDraw.sphere(b, m, grow, 16, 10, 8, 6, 10, FxDraw.fade(180, inv));
        FxDraw.sphere(b, m, 0.4F, 10, 8, 255, 196, 64, FxDraw.fade(220, inv));
        for (int i = 0; i < 6; i++) {
            // Six spokes 1.0471976 rad (pi/3) apart; each gold slash is paired with a thinner dark
            // slash turned 0.2 rad from it.
            float a = i * 1.0471976F;
            FxDraw.slash(b, m, 0, 1.0F, 0, a, 0.4F, 2.8F, 0.07F, 255, 214, 64, FxDraw.fade(230, inv));
            FxDraw.slash(b, m, 0, 1.0F, 0, a + 0.2F, -0.2F, 2.2F, 0.04F, 20, 16, 18, FxDraw.fade(200, inv));
        }
    }

    private void echo(BufferBuilder b, Matrix4f m, float inv) {
        // This equals q, so the ring widens from 0.5 to 2.5 on its inner edge over the lifetime.
        float grow = 1.0F - inv;
        FxDraw.ring(b, m, 1.0F, 0.5F + grow * 2.0F, 0.7F + grow * 2.4F, 22, 196, 48, 43, FxDraw.fade(200, inv));
        FxDraw.slash(b, m, 0, 1.1F, 0, yaw * 0.017453292F, 0, 1.4F, 0.1F, 32, 22, 26, FxDraw.fade(180, inv));
    }

    /** Simple Domain: a pale dome expanding around the player (player-centred). */
    private void simpleDomain(BufferBuilder b, Matrix4f m, float inv) {
        // Grow the dome over the first 12 ticks.
        float grow = FxDraw.easeOut(Mth.m_14036_(age / 12.0F, 0, 1));
        // Unlike the other shapes, the dome's growth reads integer age, not age plus pt, so it
        // grows in per-tick steps and reaches full radius 4.5 at age 12.
        int a = FxDraw.fade(90, inv);
        FxDraw.sphere(b, m, 4.5F * grow, 20, 12, 214, 220, 228, a);
        FxDraw.ring(b, m, 0.05F, 4.2F * grow, 4.6F * grow, 32, 255, 255, 255, FxDraw.fade(140, inv));
        FxDraw.ring(b, m, 1.6F, 2.2F * grow, 2.4F * grow, 24, 186, 196, 210, FxDraw.fade(100, inv));
    }

    // -------------------------------------------------------------------------
    // Sound + particle bursts (client-side).
    // -------------------------------------------------------------------------

    private void startSound(ClientLevel level) {
        // Kind 2 plays two layered sounds and returns, so the skill switch below never runs for
        // it.
        if (kind == 2) {
            level.m_7785_(origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_12090_, SoundSource.PLAYERS,
                    0.7F, 1.7F, false);
            level.m_7785_(origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_12313_, SoundSource.PLAYERS,
                    1.2F, 0.5F, false);
            return;
        }
        if (kind == 4) {
            level.m_7785_(origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_11739_, SoundSource.PLAYERS,
                    0.8F, 1.4F, false);
            return;
        }
        // Kinds other than 2 and 4 choose their sound here by skill; skills 7 and 8 share one
        // sound.
        switch (skill) {
            case 7, 8 -> level.m_7785_(origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_12317_,
                    SoundSource.PLAYERS, 1.0F, 0.7F, false);
            case 13 -> level.m_7785_(origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_215771_,
                    SoundSource.PLAYERS, 0.45F, 1.6F, false);
            case 14 -> level.m_7785_(origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_11913_,
                    SoundSource.PLAYERS, 0.7F, 0.8F, false);
            case 18 -> level.m_7785_(origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_11737_,
                    SoundSource.PLAYERS, 0.9F, 1.3F, false);
            default -> level.m_7785_(origin.f_82479_, origin.f_82480_, origin.f_82481_, SoundEvents.f_12314_,
                    SoundSource.PLAYERS, 0.8F, 0.85F, false);
        }
    }

    private void particles(ClientLevel level) {
        // Particles spawn one block above the origin.
        double x = origin.f_82479_, y = origin.f_82480_ + 1.0, z = origin.f_82481_;
        if (kind == 2) {
            // Each tick of the effect spawns 30 particles here (10 loops of 3 calls); the third
            // type gets random velocities between -0.5 and 0.5 on every axis.
            for (int i = 0; i < 10; i++) {
                level.m_7106_(ParticleTypes.f_123745_, x, y, z,
                        (Math.random() - 0.5) * 0.6, Math.random() * 0.4, (Math.random() - 0.5) * 0.6);
                level.m_7106_(ParticleTypes.f_123765_, x, y, z,
                        (Math.random() - 0.5) * 0.3, 0.05, (Math.random() - 0.5) * 0.3);
                level.m_7106_(ParticleTypes.f_175830_, x, y, z,
                        Math.random() - 0.5, Math.random() - 0.5, Math.random() - 0.5);
            }
            return;
        }
        if (skill == 13) {
            float yr = yaw * 0.017453292F;
            float dx = -Mth.m_14031_(yr), dz = Mth.m_14089_(yr);
            for (int i = 0; i < 6; i++) {
                // Six points march along the yaw direction only (pitch is ignored), spaced 1.6
                // blocks apart and moving 0.4 blocks per tick; at age 10 the first point is 5
                // blocks out.
                double d = 1.0 + i * 1.6 + age * 0.4;
                level.m_7106_(ParticleTypes.f_123798_, x + dx * d, y, z + dz * d, dx * 0.2, 0, dz * 0.2);
                level.m_7106_(ParticleTypes.f_123784_, x + dx * d, y, z + dz * d, 0, 0, 0);
            }
        } else if (skill == 14 && age > 12) {
            // Starts at age 13, after the orb phase in supernova ends, and spawns 24 particles per
            // tick, spread by up to ±0.4 horizontally.
            for (int i = 0; i < 12; i++) {
                level.m_7106_(ParticleTypes.f_123756_, x, y, z,
                        (Math.random() - 0.5) * 0.8, 0.2, (Math.random() - 0.5) * 0.8);
                level.m_7106_(ParticleTypes.f_123744_, x, y, z,
                        (Math.random() - 0.5) * 0.5, 0.1, (Math.random() - 0.5) * 0.5);
            }
        } else if (skill == 7 || skill == 8) {
            // Spawns one particle per tick at a random spot within 1.5 blocks horizontally of the
            // origin and up to 1 block above the raised y.
            level.m_7106_(ParticleTypes.f_123766_, x + (Math.random() - 0.5) * 3, y + Math.random(),
                    z + (Math.random() - 0.5) * 3, 0, 0, 0);
            level.m_7106_(ParticleTypes.f_123797_, x, y, z, Math.random() - 0.5, 0.1, Math.random() - 0.5);
        } else if (skill == 18) {
            level.m_7106_(ParticleTypes.f_123809_, x, y + 0.4, z,
                    (Math.random() - 0.5) * 0.2, 0.15, (Math.random() - 0.5) * 0.2);
            level.m_7106_(ParticleTypes.f_123810_, x, y, z, 0, 0.05, 0);
        } else {
            level.m_7106_(ParticleTypes.f_123797_, x, y, z,
                    (Math.random() - 0.5) * 0.4, 0.1, (Math.random() - 0.5) * 0.4);
            level.m_7106_(ParticleTypes.f_123746_, x, y, z, 0, 0.04, 0);
        }
    }
}
