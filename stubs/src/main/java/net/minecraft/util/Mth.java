// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /**
     * This uses exact Math.sin, while Minecraft reads a lookup table, so its results differ
     * slightly.
     */
    public static float m_14031_(float value) {
        return (float) Math.sin(value);
    }

    public static float m_14089_(float value) {
        return (float) Math.cos(value);
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
