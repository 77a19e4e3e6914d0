// Stand-in for the host (player-animator): a player's animation layers, lowest priority applied first.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike player-animator's AnimationStack, this stub does not override getFirstPersonMode or
 * getFirstPersonConfiguration, so it always returns the IAnimation defaults instead of asking its
 * active layers.
 */
public class AnimationStack implements IAnimation {
    private final List<Layer> layers = new ArrayList<>();

    /** Inserts before any layer of the same or higher priority, so later layers override earlier ones. */
    public void addAnimLayer(int priority, IAnimation animation) {
        int index = 0;
        while (index < layers.size() && layers.get(index).priority() < priority) {
            index++;
        }
        layers.add(index, new Layer(priority, animation));
    }

    public boolean removeLayer(IAnimation animation) {
        return layers.removeIf(layer -> layer.animation() == animation);
    }

    @Override
    public boolean isActive() {
        for (Layer layer : layers) {
            if (layer.animation().isActive()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void tick() {
        for (Layer layer : layers) {
            if (layer.animation().isActive()) {
                layer.animation().tick();
            }
        }
    }

    @Override
    public void setupAnim(float tickDelta) {
        for (Layer layer : layers) {
            if (layer.animation().isActive()) {
                layer.animation().setupAnim(tickDelta);
            }
        }
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value) {
        for (Layer layer : layers) {
            if (layer.animation().isActive()) {
                value = layer.animation().get3DTransform(modelName, type, tickDelta, value);
            }
        }
        return value;
    }

    private record Layer(int priority, IAnimation animation) {
    }
}
