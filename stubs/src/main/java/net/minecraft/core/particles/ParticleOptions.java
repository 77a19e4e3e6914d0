// Stand-in for the host (Minecraft): a particle type.
package net.minecraft.core.particles;

public record ParticleOptions(String name) {
}
