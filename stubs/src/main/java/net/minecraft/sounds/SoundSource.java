// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
