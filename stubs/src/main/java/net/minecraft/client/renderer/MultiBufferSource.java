// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public void m_109911_() {
        }
    }
}
