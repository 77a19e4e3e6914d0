// Stand-in for the host (Minecraft with player-animator): a player on the client, with its animation layers.
package net.minecraft.client.player;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.impl.IAnimatedPlayer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player implements IAnimatedPlayer {
    private final AnimationStack animationStack = new AnimationStack();

    protected AbstractClientPlayer(ClientLevel level) {
        super(level);
    }

    @Override
    public AnimationStack getAnimationStack() {
        return animationStack;
    }

    @Override
    public void tick() {
        super.tick();
        animationStack.tick();
    }
}
