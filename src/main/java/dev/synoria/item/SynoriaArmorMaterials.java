/*
 * Describes one armour material. Durability for a piece is its entry in DURABILITY times the
 * material's multiplier. Defence is read from the material's own per-piece array. Both arrays are
 * indexed by the piece type's ordinal, so the helmet, chestplate, leggings and boots take the
 * first through fourth entries.
 */
package dev.synoria.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/** The cloth of the Modulo outfit: light armour that cannot be repaired. */
public enum SynoriaArmorMaterials implements ArmorMaterial {
    /**
     * A full set gives 2 + 5 + 4 + 2 = 13 defence, the armour value ServerJobsTest expects after
     * waking; toughness and knockback resistance are zero.
     */
    MODULO("synoria:modulo", 15, new int[] {2, 5, 4, 2}, 12, 0.0F, 0.0F);

    /**
     * Base durability per piece; MODULO's chestplate gets 16 × 15 = 240 and its helmet 11 × 15 =
     * 165.
     */
    private static final int[] DURABILITY = {11, 16, 15, 13};

    private final String name;
    private final int durabilityMultiplier;
    /** Defense for helmet, chestplate, leggings and boots, in ArmorItem.Type order. */
    private final int[] defense;
    private final int enchantmentValue;
    private final float toughness;
    private final float knockbackResistance;

    SynoriaArmorMaterials(String name, int durabilityMultiplier, int[] defense, int enchantmentValue,
            float toughness, float knockbackResistance) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defense;
        this.enchantmentValue = enchantmentValue;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
    }

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // The type's ordinal picks the entry, so reordering this array or the defense array moves
        // values from one piece to another.
        return DURABILITY[type.ordinal()] * durabilityMultiplier;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return defense[type.ordinal()];
    }

    @Override
    public int m_6646_() {
        return enchantmentValue;
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11678_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.m_151265_();
    }

    @Override
    public String m_6082_() {
        return name;
    }

    @Override
    public float m_6651_() {
        return toughness;
    }

    @Override
    public float m_6649_() {
        return knockbackResistance;
    }
}
