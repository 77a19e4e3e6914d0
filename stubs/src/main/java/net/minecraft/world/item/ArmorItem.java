// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public int getDefense() {
        return material.m_7366_(type);
    }

    public enum Type {
        HELMET, CHESTPLATE, LEGGINGS, BOOTS
    }
}
