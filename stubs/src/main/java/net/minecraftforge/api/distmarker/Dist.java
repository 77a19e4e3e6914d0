// Stand-in for the host (Forge): only what the mod calls.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
