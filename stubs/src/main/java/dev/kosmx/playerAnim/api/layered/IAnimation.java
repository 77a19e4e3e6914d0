// Stand-in for the host (player-animator): only what the mod calls.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.core.util.Vec3f;

public interface IAnimation {
    boolean isActive();

    void tick();

    void setupAnim(float tickDelta);

    Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value);

    default FirstPersonMode getFirstPersonMode(float tickDelta) {
        return FirstPersonMode.NONE;
    }

    default FirstPersonConfiguration getFirstPersonConfiguration(float tickDelta) {
        return new FirstPersonConfiguration();
    }
}
