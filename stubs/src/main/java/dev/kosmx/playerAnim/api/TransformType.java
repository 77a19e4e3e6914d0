// Stand-in for the host (player-animator): only what the mod calls.
package dev.kosmx.playerAnim.api;

public enum TransformType {
    POSITION,
    ROTATION,
    SCALE,
    BEND
}
