package dev.synoria.client;

import dev.synoria.network.ActionPacket;
import dev.synoria.network.SynoriaNetwork;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The key mappings: the skill wheel and one key for each ActionPacket code. Registered on the mod
 * bus; the nested Keys class reads them on the Forge bus every client tick.
 */
@Mod.EventBusSubscriber(modid = "synoria", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SynoriaClientSetup {
    private static final String CATEGORY = "key.categories.synoria";

    /** Null until the key mappings are registered. */
    public static KeyMapping WHEEL;

    /** Action codes, in the same order as ACTIONS. */
    private static final byte[] CODES = {ActionPacket.BATTLE, ActionPacket.FOCUS, ActionPacket.CONCENTRATION,
            ActionPacket.DOMAIN, ActionPacket.SIMPLE_DOMAIN, ActionPacket.RCT};
    private static final KeyMapping[] ACTIONS = new KeyMapping[CODES.length];

    private SynoriaClientSetup() {
    }

    /** Default keys are GLFW codes: V for the wheel, then B, G, C, X, Z and H. */
    @SubscribeEvent
    public static void keys(RegisterKeyMappingsEvent event) {
        WHEEL = new KeyMapping("key.synoria.wheel", 86, CATEGORY);
        event.register(WHEEL);
        String[] names = {"battle", "focus", "concentration", "domain", "simple_domain", "rct"};
        int[] defaults = {66, 71, 67, 88, 90, 72};
        for (int i = 0; i < ACTIONS.length; i++) {
            ACTIONS[i] = new KeyMapping("key.synoria." + names[i], defaults[i], CATEGORY);
            event.register(ACTIONS[i]);
        }
    }

    @Mod.EventBusSubscriber(modid = "synoria", value = Dist.CLIENT)
    public static final class Keys {
        private Keys() {
        }

        /** The wheel opens only when no other screen is open; each action key press sends one packet. */
        @SubscribeEvent
        public static void tick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END || WHEEL == null) {
                return;
            }
            Minecraft mc = Minecraft.m_91087_();
            while (WHEEL.m_90859_()) {
                if (mc.f_91080_ == null) {
                    mc.m_91152_(new SkillWheelScreen());
                }
            }
            for (int i = 0; i < ACTIONS.length; i++) {
                while (ACTIONS[i].m_90859_()) {
                    SynoriaNetwork.CHANNEL.sendToServer(new ActionPacket(CODES[i]));
                }
            }
        }
    }
}
