package dev.synoria;

import com.mojang.brigadier.Command;

import dev.synoria.combat.SynoriaCombat;
import dev.synoria.combat.SynoriaSelfTest;
import dev.synoria.item.SynoriaItems;
import dev.synoria.network.SynoriaNetwork;
import dev.synoria.power.SynoriaPower;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod entry point: attaches the item register to the mod bus, registers the network once in
 * common setup, and puts the fight loop, the self-test and the commands on the Forge bus.
 */
@Mod("synoria")
public final class SynoriaMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("synoria");

    public SynoriaMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        SynoriaItems.ITEMS.register(modBus);
        modBus.register(this);
        MinecraftForge.EVENT_BUS.register(SynoriaCombat.class);
        MinecraftForge.EVENT_BUS.register(SynoriaSelfTest.class);
        MinecraftForge.EVENT_BUS.register(SynoriaMod.class);
    }

    @SubscribeEvent
    public void setup(FMLCommonSetupEvent event) {
        event.enqueueWork(SynoriaNetwork::register);
    }

    /** /synoria modulo wakes the power for the player who runs it; /synoria clear puts it away. */
    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("synoria")
                .then(Commands.m_82127_("modulo").executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    SynoriaPower.becomeModulo(player);
                    SynoriaCombat.sync(player);
                    return Command.SINGLE_SUCCESS;
                }))
                .then(Commands.m_82127_("clear").executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    SynoriaPower.clear(player);
                    SynoriaCombat.refreshModifiers(player);
                    SynoriaCombat.sync(player);
                    return Command.SINGLE_SUCCESS;
                })));
    }
}
