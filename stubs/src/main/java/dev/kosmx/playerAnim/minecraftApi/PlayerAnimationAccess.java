// Stand-in for the host (player-animator): only what the mod calls.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.impl.IAnimatedPlayer;

import net.minecraft.client.player.AbstractClientPlayer;

public final class PlayerAnimationAccess {
    private PlayerAnimationAccess() {
    }

    public static AnimationStack getPlayerAnimLayer(AbstractClientPlayer player) {
        return ((IAnimatedPlayer) player).getAnimationStack();
    }
}
