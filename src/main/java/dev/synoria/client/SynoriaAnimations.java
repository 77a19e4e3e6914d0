package dev.synoria.client;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;

/** Plays each effect's pose on the player who caused it, one pose per player at a time. */
public final class SynoriaAnimations {
    private static final Map<Integer, SkillPoseAnimation> PLAYING = new HashMap<>();

    private SynoriaAnimations() {
    }

    /** An id that is not a player in the client level plays nothing. */
    public static void play(int entityId, byte kind, int skill) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || !(mc.f_91073_.m_6815_(entityId) instanceof AbstractClientPlayer player)) {
            return;
        }
        AnimationStack stack = PlayerAnimationAccess.getPlayerAnimLayer(player);
        // The pose before is ended first, so only the newest one moves the model.
        SkillPoseAnimation previous = PLAYING.remove(entityId);
        if (previous != null) {
            previous.stop();
            stack.removeLayer(previous);
        }
        SkillPoseAnimation pose = new SkillPoseAnimation(kind, skill, false);
        stack.addAnimLayer(1000, pose);
        PLAYING.put(entityId, pose);
    }
}
