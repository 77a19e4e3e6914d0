/*
 * Development harness, driven by server ticks and gated on the synoria.test system property being
 * "true". Past tick 60, once a player is online, it runs a scripted sequence once on the first
 * player in the list. Twenty ticks later it reports the health of a zombie near that player, and
 * forty ticks later it casts with argument 20 and reports the result. The static fields carry the
 * subject and both scheduled ticks between calls, and -1 marks a step as done or unscheduled.
 */
package dev.synoria.combat;

import dev.synoria.SynoriaMod;
import dev.synoria.SynoriaState;
import dev.synoria.power.SynoriaPower;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Development self-test, active only when launched with -Dsynoria.test=true.
 * Wakes Modulo on the first player, punches a spawned zombie, casts techniques
 * and the simple domain, and reports through the log and chat.
 */
public final class SynoriaSelfTest {
    private SynoriaSelfTest() {}

    /**
     * Static, so the sequence runs at most once while these fields stay loaded.
     */
    private static boolean started = false;
    private static int echoCheckAt = -1;
    private static int domainAt = -1;
    private static float healthAfterPunch = 0F;
    private static ServerPlayer subject;

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        if (!"true".equals(System.getProperty("synoria.test")) || event.phase != TickEvent.Phase.END) {
            return;
        }
        int now = event.getServer().m_129921_();
        if (!started && now > 60 && !event.getServer().m_6846_().m_11314_().isEmpty()) {
            started = true;
            run(event.getServer().m_6846_().m_11314_().get(0));
            // The check 20 ticks later falls after the 8-tick echo delay, so the reported health
            // can include the echo hit.
            echoCheckAt = now + 20;
            domainAt = now + 40;
            return;
        }
        // Each step resets its tick to -1 so it fires once, and returns so at most one step runs
        // per tick.
        if (echoCheckAt > 0 && now >= echoCheckAt && subject != null) {
            echoCheckAt = -1;
            ServerLevel level = subject.m_284548_();
            AABB around = subject.m_20191_().m_82400_(8.0);
            // Takes the first zombie within 8 blocks of the subject's box. It may not be the one
            // spawned, and -1 is reported when none is found.
            Zombie zombie =
                level.m_45976_(Zombie.class, around)
                    .stream().findFirst().orElse(null);
            float finalHealth = zombie == null ? -1F : zombie.m_21223_();
            SynoriaMod.LOGGER.info("SYNORIA TEST echo health {} -> {}", healthAfterPunch, finalHealth);
            subject.m_5661_(Component.m_237113_(
                "Synoria test echo " + healthAfterPunch + " -> " + finalHealth), false);
            return;
        }
        if (domainAt > 0 && now >= domainAt && subject != null) {
            domainAt = -1;
            boolean ok = SynoriaPower.cast(subject, 20);
            SynoriaMod.LOGGER.info("SYNORIA TEST domain {}", ok);
            subject.m_5661_(Component.m_237113_(
                "Synoria test domain " + ok), false);
            return;
        }
    }

    /**
     * The power is granted before refreshModifiers and sync, so both reflect the new state.
     */
    private static void run(ServerPlayer player) {
        subject = player;
        try {
            SynoriaPower.becomeModulo(player);
            SynoriaCombat.refreshModifiers(player);
            SynoriaCombat.sync(player);

            Zombie zombie =
                EntityType.f_20501_.m_20615_(player.m_284548_());
            if (zombie == null) {
                SynoriaMod.LOGGER.error("SYNORIA TEST zombie was not created");
                return;
            }
            // Placed 1.2 blocks along x from the player.
            zombie.m_7678_(player.m_20185_() + 1.2, player.m_20186_(), player.m_20189_(), 0F, 0F);
            player.m_284548_().m_7967_(zombie);

            float before = zombie.m_21223_();
            double ceBefore = SynoriaPower.cursedEnergy(player);
            player.f_20922_ = 100;
            player.m_5706_(zombie);
            float after = zombie.m_21223_();
            // Health right after the attack, before any echo lands; the tick handler compares
            // later health against it.
            healthAfterPunch = after;

            boolean cast = SynoriaPower.cast(player, 5);
            int combo = SynoriaState.data(player).m_128451_("synoria_combo");
            SynoriaMod.LOGGER.info("SYNORIA TEST punch {} -> {} combo {} modulo {} cast {} energy {} -> {}",
                before, after, combo, SynoriaState.modulo(player), cast, ceBefore, SynoriaPower.cursedEnergy(player));

            SynoriaPower.simpleDomain(player);
            SynoriaMod.LOGGER.info("SYNORIA TEST simple domain invoked");

            player.m_5661_(Component.m_237113_(
                "Yuji Synoria. Modulo."), false);
        } catch (RuntimeException crash) {
            // A failure is logged and not rethrown out of the tick handler; started stays true, so
            // it is not retried.
            SynoriaMod.LOGGER.error("SYNORIA TEST failed", crash);
        }
    }
}
