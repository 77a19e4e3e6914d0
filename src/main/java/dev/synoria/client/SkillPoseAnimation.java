/*
 * Drives a player-animator layer that adds rotation and position offsets to the player's arms,
 * torso and head for one skill pose, or for a repeating stance. The constructor fixes the length
 * in ticks from the kind, the skill and the loop flag. tick() advances a counter, wrapping it in
 * loop mode, and isActive() drops the layer once the counter reaches that length or stop() was
 * called. get3DTransform turns the counter plus tickDelta into progress and sends rotations to
 * pose() and positions to shift(). Each of these picks a curve and returns per-part deltas in
 * radians or model units.
 */
package dev.synoria.client;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.core.util.Vec3f;

import net.minecraft.util.Mth;

/** ALL of Synoria's skill pose + model motion, rendered 3rd-person by player-animator. */
final class SkillPoseAnimation implements IAnimation {
    private final int skill;
    private final byte kind;
    /** Loop forever until stop() — used for the sealed hold-skill stance. */
    private final boolean loop;
    private final int life; // ticks — total duration (or loop period)
    private int tick;
    private boolean stopped;

    SkillPoseAnimation(byte kind, int skill, boolean loop) {
        this.kind = kind;
        this.skill = skill;
        this.loop = loop;
        // Loop mode always gets a 40-tick period; otherwise kind wins over skill, so kind 2 gives
        // 16 and kind 4 gives 24 whatever the skill, and for example kind 0 with skill 14 gives
        // 26.
        this.life = loop ? 40 : switch (kind) {
            case 2 -> 16;
            case 4 -> 24;
            default -> switch (skill) {
                case 6 -> 22;
                case 13 -> 18;
                case 14 -> 26;
                case 18, 20 -> 28;
                default -> 16;
            };
        };
    }

    /** End the pose; the animation reports itself inactive from then on. */
    void stop() { this.stopped = true; }
    boolean holding() { return loop; }

    /**
     * A non-looping layer with life 16 is active for ticks 0 to 15; a looping layer ends only
     * through stop().
     */
    @Override public boolean isActive() { return !stopped && (loop || tick < life); }
    @Override public void tick() { tick++; if (loop && tick >= life) tick = 0; }
    @Override public void setupAnim(float progress) { }

    @Override public FirstPersonMode getFirstPersonMode(float tickDelta) { return FirstPersonMode.THIRD_PERSON_MODEL; }

    @Override public FirstPersonConfiguration getFirstPersonConfiguration(float tickDelta) {
        return new FirstPersonConfiguration().setShowLeftArm(true).setShowRightArm(true)
                .setShowLeftItem(false).setShowRightItem(false);
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value) {
        // Looping progress is left unclamped but stays near 0..1 because tick wraps, and the sine
        // curves in seals() repeat every 1.0, so the cycle joins smoothly; one-shot progress is
        // clamped so the last frame holds.
        float progress = loop ? (tick + tickDelta) / life
                : Mth.m_14036_((tick + tickDelta) / life, 0f, 1f);
        float[] delta = type == TransformType.ROTATION ? pose(modelName, progress)
                : type == TransformType.POSITION ? shift(modelName, progress) : null;
        // Unknown parts and transform types other than rotation and position pass through
        // unchanged.
        if (delta == null) return value;
        // Deltas are added to the incoming value rather than replacing it.
        return new Vec3f(value.getX() + delta[0], value.getY() + delta[1], value.getZ() + delta[2]);
    }

    private float[] pose(String part, float progress) {
        // The sealed stance takes precedence over kind and skill; shift() repeats this same test,
        // so both must change together or rotations and offsets will disagree.
        if (loop || skill == 18 || (skill == 20 && kind != 2)) {
            return seals(part, progress);
        }
        if (kind == 2) return punch(part, progress, true);
        if (kind == 4) return simple(part, progress);
        return switch (skill) {
            case 6 -> four(part, progress);
            case 7 -> slash(part, progress, false);
            case 8 -> slash(part, progress, true);
            case 13 -> blood(part, progress);
            case 14 -> nova(part, progress);
            default -> punch(part, progress, false);
        };
    }

    /** Sealed stance: both hands raised together in front, gently breathing. */
    private float[] seals(String part, float progress) {
        // breath makes one full sine wave per cycle; pinch swings twice per cycle between 0.4 and
        // 1.0, so arm pitch moves between -38 and -95 degrees.
        float breath = Mth.m_14031_(progress * 6.2831855f);
        float pinch = 0.7f + 0.3f * Mth.m_14031_(progress * 6.2831855f * 2f);
        return switch (part) {
            case "rightArm" -> rad(-95f * pinch, -28f, 42f + breath * 8f);
            case "leftArm" -> rad(-95f * pinch, 28f, -42f - breath * 8f);
            case "torso" -> rad(6f, 0f, breath * 3f);
            case "head" -> rad(12f, breath * 4f, 0f);
            default -> null;
        };
    }

    /** Punch: wind-up, then a right-arm strike; the flag adds extra reach. */
    private float[] punch(String part, float progress, boolean cross) {
        // reach completes by progress 1/2.4 ≈ 0.42, and strike runs from 0.35 to about 0.71. blend
        // therefore ends at 1.15, overshooting: the right arm pitch ends at -40 - 1.15·80 = -132
        // degrees, or -152.7 with the cross flag.
        float reach = ease(Mth.m_14036_(progress * 2.4f, 0f, 1f));
        float strike = ease(Mth.m_14036_((progress - 0.35f) * 2.8f, 0f, 1f));
        float blend = reach * (1f - strike) + strike * 1.15f;
        float extraReach = cross ? 18f : 0f;
        return switch (part) {
            case "rightArm" -> rad(-40f - blend * (80f + extraReach), -30f + blend * 40f, 20f - blend * 10f);
            case "leftArm" -> rad(-20f + blend * 25f, 16f, -12f);
            case "torso" -> rad(4f + blend * 10f, -18f * blend, 0f);
            case "head" -> rad(6f * blend, -10f * blend, 0f);
            default -> null;
        };
    }

    /** Four quick alternating strikes. */
    private float[] four(String part, float progress) {
        // The clamp keeps progress 1.0 in the last hit instead of a fifth phase. For example,
        // progress 0.6 gives phase 2, local 0.4 and a right-hand hit.
        int phase = Mth.m_14045_((int) (progress * 4f), 0, 3); // 4 hits
        float local = progress * 4f - phase;
        float punch = ease(local);
        boolean rightHand = (phase & 1) == 0; // hits alternate R/L/R/L
        float fist = -30f - punch * 90f;
        return switch (part) {
            case "rightArm" -> rad(rightHand ? fist : -15f, rightHand ? -10f + punch * 20f : 8f, rightHand ? 18f : -6f);
            case "leftArm" -> rad(rightHand ? -15f : fist, rightHand ? -8f : 10f - punch * 20f, rightHand ? 6f : -18f);
            case "torso" -> rad(8f, rightHand ? -14 * punch : 14 * punch, 0f);
            case "head" -> rad(4f, rightHand ? -8 * punch : 8 * punch, 0f);
            default -> null;
        };
    }

    /** Raise the arm, then cut down; the piercing variant swings further. */
    private float[] slash(String part, float progress, boolean piercing) {
        // lift completes at progress 0.5 and cut runs from 0.4 to about 0.85. The right arm pitch
        // ends at -160 + 170 = 10 degrees, or 44 degrees for the piercing variant.
        float lift = ease(Mth.m_14036_(progress * 2f, 0f, 1f));
        float cut = ease(Mth.m_14036_((progress - 0.4f) * 2.2f, 0f, 1f));
        float thrust = piercing ? 1.2f : 1f;
        return switch (part) {
            case "rightArm" -> rad(-160f * lift + cut * 170f * thrust, 20f - cut * 50f, 40f - cut * 70f);
            case "leftArm" -> rad(-90f * lift + cut * 40f, 24f, -30f);
            case "torso" -> rad(10f * lift, -25f * lift + cut * 40f, 8f);
            case "head" -> rad(-6f + cut * 10f, -12f + cut * 16f, 0f);
            default -> null;
        };
    }

    /** Both arms rise forward to aim. */
    private float[] blood(String part, float progress) {
        float coil = ease(Mth.m_14036_(progress * 3f, 0f, 1f));
        return switch (part) {
            case "rightArm" -> rad(-90f * coil, -6f, 4f);
            case "leftArm" -> rad(-88f * coil, 10f, -8f);
            case "torso" -> rad(12f * coil, 0f, 0f);
            case "head" -> rad(8f * coil, 0f, 0f);
            default -> null;
        };
    }

    /** Gather the arms in, then throw them wide. */
    private float[] nova(String part, float progress) {
        float raise = ease(Mth.m_14036_(progress * 2f, 0f, 1f));
        // hold starts at progress 0.45 and completes at 0.95, after raise has finished at 0.5.
        float hold = ease(Mth.m_14036_((progress - 0.45f) * 2f, 0f, 1f));
        return switch (part) {
            case "rightArm" -> rad(-70f * raise - hold * 40f, -40f * raise + hold * 70f, 20f);
            case "leftArm" -> rad(-70f * raise - hold * 40f, 40f * raise - hold * 70f, -20f);
            case "torso" -> rad(-8f * raise + hold * 18f, 0f, 0f);
            case "head" -> rad(-10f * raise + hold * 16f, 0f, 0f);
            default -> null;
        };
    }

    /**
     * Mirrored sweep: pitch goes from -30 to -80 degrees while yaw crosses from -80 to +80 on the
     * right arm and the reverse on the left.
     */
    private float[] simple(String part, float progress) {
        float s = ease(progress);
        return switch (part) {
            case "rightArm" -> rad(-30f - s * 50f, -80f + s * 160f, 10f);
            case "leftArm" -> rad(-30f - s * 50f, 80f - s * 160f, -10f);
            case "torso" -> rad(6f, 0f, 0f);
            case "head" -> rad(4f, 0f, 0f);
            default -> null;
        };
    }

    /** Position offsets for the arms and body. */
    private float[] shift(String part, float progress) {
        if (loop || skill == 18 || (skill == 20 && kind != 2)) {
            return switch (part) { // sealed stance: arms raised and drawn forward
                case "rightArm" -> new float[]{1.6f, 3.4f, -7.5f};
                case "leftArm" -> new float[]{-1.6f, 3.4f, -7.5f};
                case "torso", "body" -> new float[]{0f, 1.2f, -2.4f};
                default -> null;
            };
        }
        // Kind 4 uses fixed arm offsets with no easing over progress.
        if (kind == 4) return switch (part) {
            case "rightArm" -> new float[]{2.2f, 1.6f, -5f};
            case "leftArm" -> new float[]{-2.2f, 1.6f, -5f};
            default -> null;
        };
        // weight reaches 1 at progress 1/1.8 ≈ 0.56, when the right arm sits at z -8.7.
        float weight = ease(Mth.m_14036_(progress * 1.8f, 0f, 1f));
        return switch (part) {
            case "rightArm" -> new float[]{-0.6f * weight, 1.8f + weight * 1.4f, -3.2f - weight * 5.5f};
            case "leftArm" -> new float[]{0.8f, 1.2f, -2.6f - weight * 1.8f};
            case "torso", "body" -> new float[]{0f, 0.8f * weight, -1.6f - weight * 1.4f};
            default -> null;
        };
    }

    /**
     * Takes degrees and scales each by π/180, so the pose tables can be written in degrees.
     */
    private static float[] rad(float pitch, float yaw, float roll) {
        return new float[] { pitch * 0.017453292f, yaw * 0.017453292f, roll * 0.017453292f };
    }

    /**
     * The input is clamped first, so callers may pass out-of-range values. The quadratic ease-out
     * maps 0.5 to 0.75, so motion is fast early and settles at the end.
     */
    private static float ease(float value) {
        float t = Mth.m_14036_(value, 0f, 1f);
        return 1f - (1f - t) * (1f - t); // ease-out quad
    }
}
