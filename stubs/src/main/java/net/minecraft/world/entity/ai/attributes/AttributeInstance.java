// Stand-in for the host (Minecraft): a base value with its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double base) {
        this.base = base;
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public double getValue() {
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADDITION) {
                value += m.amount();
            }
        }
        double result = value;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.MULTIPLY_BASE) {
                result += value * m.amount();
            }
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                result *= 1.0D + m.amount();
            }
        }
        // The result is not clamped, while Minecraft passes it through the attribute's
        // sanitizeValue, which clamps ranged attributes to their range.
        return result;
    }
}
