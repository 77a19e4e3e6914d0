/*
 * Registers the four MODULO armour pieces, one per armour type from helmet to boots, through a
 * deferred register, and lists them in one creative tab. The class is subscribed to the mod event
 * bus, so tabs receives the tab-building event without manual registration, and it reads the items
 * through the RegistryObjects, which ITEMS must already have filled.
 */
package dev.synoria.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "synoria", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SynoriaItems {
    /**
     * Items register under the "synoria" namespace. This register must be attached to the mod
     * event bus, or get() on the objects below fails.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "synoria");

    /**
     * The supplier runs only when the register fires, so each ArmorItem and its MODULO material
     * lookup are created then, not when this class loads.
     */
    public static final RegistryObject<Item> HOOD = ITEMS.register("modulo_hood",
            () -> new ArmorItem(SynoriaArmorMaterials.MODULO, ArmorItem.Type.HELMET, new Item.Properties()));

    public static final RegistryObject<Item> HOODIE = ITEMS.register("modulo_hoodie",
            () -> new ArmorItem(SynoriaArmorMaterials.MODULO, ArmorItem.Type.CHESTPLATE, new Item.Properties()));

    public static final RegistryObject<Item> PANTS = ITEMS.register("modulo_pants",
            () -> new ArmorItem(SynoriaArmorMaterials.MODULO, ArmorItem.Type.LEGGINGS, new Item.Properties()));

    public static final RegistryObject<Item> SHOES = ITEMS.register("modulo_shoes",
            () -> new ArmorItem(SynoriaArmorMaterials.MODULO, ArmorItem.Type.BOOTS, new Item.Properties()));

    private SynoriaItems() {
    }

    @SubscribeEvent
    public static void tabs(BuildCreativeModeTabContentsEvent event) {
        // Only the tab whose key is f_256797_ receives the items; this handler leaves every other
        // tab alone.
        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            event.m_246326_(HOOD.get());
            event.m_246326_(HOODIE.get());
            event.m_246326_(PANTS.get());
            event.m_246326_(SHOES.get());
        }
    }
}
