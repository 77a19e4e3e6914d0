// Stand-in for the host (Minecraft): health, attributes, effects and equipment.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    public int f_20922_;

    protected LivingEntity(Level level, float width, float height, float eyeHeight, Attribute... kept) {
        super(level, width, height, eyeHeight);
        for (Attribute attribute : kept) {
            attributes.put(attribute, new AttributeInstance(attribute.defaultValue()));
        }
        health = m_21233_();
    }

    protected void setBase(Attribute attribute, double value) {
        attributes.put(attribute, new AttributeInstance(value));
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_21153_(float value) {
        health = Math.max(0.0F, Math.min(value, m_21233_()));
    }

    /**
     * The heal is applied as given, while Forge first posts LivingHealEvent and uses the amount
     * that event ends with.
     */
    public void m_5634_(float amount) {
        if (health > 0.0F) {
            m_21153_(health + amount);
        }
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("No attribute " + attribute.name());
        }
        return instance.getValue();
    }

    /**
     * A new effect replaces the old one outright, while Minecraft merges it with an active effect
     * of the same kind and posts events.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public Map<MobEffect, MobEffectInstance> getActiveEffects() {
        return effects;
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    /**
     * This sums item defense over every slot, while Minecraft floors the armor attribute value.
     */
    public int getArmorValue() {
        int armor = 0;
        for (ItemStack stack : equipment.values()) {
            if (stack.getItem() instanceof ArmorItem item) {
                armor += item.getDefense();
            }
        }
        return armor;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    /**
     * Posts LivingHurtEvent and takes what it ends with from health; at 0 the entity dies. A hit
     * starts 20 ticks of immunity; in their first 10, a hit lands only by what it tops the last.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Forge posts LivingAttackEvent before this check, and this stub never does.
        if (!m_6084_()) {
            return false;
        }
        float dealt = amount;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) {
                return false;
            }
            dealt = amount - lastHurt;
        } else {
            f_19802_ = 20;
        }
        lastHurt = amount;
        LivingHurtEvent event = new LivingHurtEvent(this, source, dealt);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0.0F) {
            return false;
        }
        // The event's amount comes off health as is, while Minecraft then takes off armor,
        // Resistance and absorption and posts LivingDamageEvent.
        health = Math.max(0.0F, health - event.getAmount());
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        if (health > m_21233_()) {
            health = m_21233_();
        }
        Iterator<MobEffectInstance> it = effects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().tick()) {
                it.remove();
            }
        }
    }
}
