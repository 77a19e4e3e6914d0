// Stand-in for the host (player-animator): only what the mod calls.
package dev.kosmx.playerAnim.api.firstPerson;

public enum FirstPersonMode {
    NONE,
    VANILLA,
    THIRD_PERSON_MODEL,
    DISABLED
}
