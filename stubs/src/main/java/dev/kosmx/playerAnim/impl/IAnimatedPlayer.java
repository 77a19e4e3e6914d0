// Stand-in for the host (player-animator): the animation stack each client player carries.
package dev.kosmx.playerAnim.impl;

import dev.kosmx.playerAnim.api.layered.AnimationStack;

public interface IAnimatedPlayer {
    AnimationStack getAnimationStack();
}
