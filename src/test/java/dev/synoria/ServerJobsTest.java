/*
 * Plays server behaviour end to end on a fresh game per test: loading and the creative tab, waking
 * and clearing the power, combos and echoes, Black Flash timing, each skill's cost and damage, the
 * action keys, the domain's pulses and closing, energy regain and drain, the state across death
 * and relog, and the self-test log. Inputs go through Play; checks read server data through
 * SynoriaState and the client mirror through Play.client().
 */
package dev.synoria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.synoria.item.SynoriaItems;
import dev.synoria.network.ActionPacket;
import dev.synoria.network.CastSkillPacket;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The server-side jobs, each played from the host's start. */
class ServerJobsTest {
    @Test
    void loadPutsTheFourPiecesInTheCombatTab() {
        Play p = new Play();
        // Exactly one mod is loaded, and the combat tab holds the four outfit pieces in this
        // order.
        assertEquals(List.of("synoria"), p.game.mods);
        assertEquals(List.of(SynoriaItems.HOOD.get(), SynoriaItems.HOODIE.get(), SynoriaItems.PANTS.get(),
                SynoriaItems.SHOES.get()), p.game.tabs.get(CreativeModeTabs.f_256797_));
    }

    @Test
    void wakeAndClear() {
        Play p = new Play();
        // Before waking, a cast and an action are both refused with the same action-bar line, and
        // the battle flag stays unset.
        p.send(new CastSkillPacket(5));
        p.send(new ActionPacket(ActionPacket.BATTLE));
        assertEquals(2, p.game.mc.messages.stream().filter("[action bar] You need the Modulo state for that."::equals).count());
        assertFalse(p.data().m_128471_("synoria_battle"));

        p.in("/synoria modulo");
        assertTrue(SynoriaState.modulo(p.player()));
        assertEquals(2000.0, SynoriaState.energy(p.player()));
        assertEquals(2000.0, SynoriaState.energyMax(p.player()));
        // Waking equips the outfit, giving armour 13, and raises max and current health to 28; the
        // client mirror sees the flag.
        assertEquals(SynoriaItems.HOODIE.get(), p.player().getItemBySlot(EquipmentSlot.CHEST).getItem());
        assertEquals(13, p.player().getArmorValue());
        assertEquals(28.0F, p.player().m_21233_());
        assertEquals(28.0F, p.player().m_21223_());
        assertTrue(p.client().m_128471_("synoria_modulo"));

        // Clearing drops the flag on both sides and brings max and current health back to 20.
        p.in("/synoria clear");
        assertFalse(SynoriaState.modulo(p.player()));
        assertFalse(p.client().m_128471_("synoria_modulo"));
        assertEquals(20.0F, p.player().m_21233_());
        assertEquals(20.0F, p.player().m_21223_());
    }

    @Test
    void comboCountsAndEchoesLandEightTicksLater() {
        Play p = new Play("/synoria modulo");
        Zombie zombie = p.zombie(2);
        p.in("attack");
        // The punch deals 1; after five waited ticks and one more tick the echo takes 2 more and
        // leaves the zombie's motion at zero.
        assertEquals(19.0F, p.health(zombie));
        p.in("wait 5");
        assertEquals(19.0F, p.health(zombie));
        p.game.tick();
        assertEquals(17.0F, p.health(zombie));
        assertEquals(Vec3.ZERO, zombie.getDeltaMovement());

        // Past the first hit's Black Flash window, still inside the 30-tick combo.
        p.in("wait 1");
        List<Integer> combos = new ArrayList<>();
        // Four quick attacks; their combo readings are collected for the check below.
        for (int i = 0; i < 4; i++) {
            p.in("attack");
            combos.add(p.data().m_128451_("synoria_combo"));
        }
        // The counter at 1 after the first echo is still within 30 ticks, so it carries on at 2.
        assertEquals(List.of(2, 3, 1, 2), combos);
        p.in("wait 10");
        // Only the third hit's echo pushes: 1.1 away from the player and 0.35 up.
        Vec3 push = zombie.getDeltaMovement();
        // Only the y and z parts of the zombie's motion are checked here.
        assertEquals(0.35, push.f_82480_, 1.0E-6);
        assertEquals(1.1, push.f_82481_, 1.0E-6);
    }

    @Test
    void blackFlashInTheWindowOnly() {
        Play p = new Play("/synoria modulo");
        Zombie zombie = p.zombie(2);
        p.in("attack", "wait 1", "attack");
        // Too early: no Black Flash, and the first hit's damage immunity rejects it.
        assertEquals(19.0F, p.health(zombie));
        assertEquals(0, p.data().m_128451_("synoria_chain"));

        // Four ticks on, the hit is inside the window: it deals 2.5, sets the chain to 1,
        // announces it, pushes the zombie 0.6 along z, and the client mirror shows the chain.
        p.in("wait 4");
        float before = p.health(zombie);
        p.in("attack");
        assertEquals(2.5F, before - p.health(zombie));
        assertEquals(1, p.data().m_128451_("synoria_chain"));
        assertTrue(p.said("[action bar] BLACK FLASH x1"));
        assertEquals(0.6, zombie.getDeltaMovement().f_82481_, 1.0E-6);
        assertEquals(1, p.client().m_128451_("synoria_chain"));
    }

    @Test
    void eachTechniqueDrainsItsCostAndLands() {
        // select -> zombie health 12 ticks after the cast
        Map<Integer, Float> zombieAfter = Map.of(5, 5.0F, 6, 0.0F, 7, 0.0F, 8, 1.6F, 13, 6.0F, 14, 6.0F);
        // Runs every Modulo skill on its own game; selects not in the map expect the zombie
        // untouched at 20, while 18 and 20 are checked through an effect and the domain flag.
        for (var skill : dev.synoria.power.SynoriaPower.MODULO_SKILLS) {
            Play p = new Play("/synoria modulo");
            Zombie zombie = p.zombie(2);
            p.send(new CastSkillPacket(skill.select()));
            // Energy is read right after the tick that delivers the cast, before the wait.
            assertEquals(2000.0 - skill.cost(), SynoriaState.energy(p.player()), "energy after " + skill);
            p.in("wait 11");
            assertEquals(zombieAfter.getOrDefault(skill.select(), 20.0F), p.health(zombie), 1.0E-4, "zombie after " + skill);
            if (skill.select() == 18) {
                assertTrue(p.player().getActiveEffects().containsKey(MobEffects.f_19606_));
            }
            if (skill.select() == 20) {
                assertTrue(SynoriaState.domain(p.player()));
            }
        }
    }

    @Test
    void castsWithTooLittleEnergyOrAnUnknownSelectChangeNothing() {
        Play p = new Play("/synoria modulo");
        Zombie zombie = p.zombie(2);
        // At 39 energy select 5 is refused with a message, and neither energy nor the zombie's
        // health changes.
        p.data().m_128347_("synoria_ce", 39.0);
        p.send(new CastSkillPacket(5));
        assertTrue(p.said("[action bar] Not enough cursed energy."));
        assertEquals(39.0, SynoriaState.energy(p.player()));
        assertEquals(20.0F, p.health(zombie));

        p.data().m_128347_("synoria_ce", 500.0);
        int said = p.game.mc.messages.size();
        // An unknown select such as 9 changes nothing and adds no message at all.
        p.send(new CastSkillPacket(9));
        assertEquals(500.0, SynoriaState.energy(p.player()));
        assertEquals(said, p.game.mc.messages.size());
    }

    @Test
    void actions() {
        Play p = new Play("/synoria modulo");
        // Battle stance raises the attribute to 5.4, and turning it off brings it back to 4.0.
        p.send(new ActionPacket(ActionPacket.BATTLE));
        assertTrue(p.said("[action bar] Battle stance on."));
        assertEquals(5.4, p.player().m_21133_(Attributes.f_22283_), 1.0E-6);
        p.send(new ActionPacket(ActionPacket.BATTLE));
        assertTrue(p.said("[action bar] Battle stance off."));
        assertEquals(4.0, p.player().m_21133_(Attributes.f_22283_), 1.0E-6);
        p.send(new ActionPacket(ActionPacket.FOCUS));
        assertTrue(p.said("[action bar] Focus on."));
        assertTrue(SynoriaState.focus(p.player()));

        // Concentration, domain and simple domain cost 60, 400 and 80 in turn.
        p.send(new ActionPacket(ActionPacket.CONCENTRATION));
        assertEquals(1940.0, SynoriaState.energy(p.player()));
        assertTrue(p.player().getActiveEffects().containsKey(MobEffects.f_19596_));
        p.send(new ActionPacket(ActionPacket.DOMAIN));
        assertEquals(1540.0, SynoriaState.energy(p.player()));
        assertTrue(SynoriaState.domain(p.player()));

        p.send(new ActionPacket(ActionPacket.SIMPLE_DOMAIN));
        assertEquals(1460.0, SynoriaState.energy(p.player()));
        // Under simple domain a 10-damage hit on the player takes only 4.5 from 28.
        p.player().m_6469_(p.player().m_269291_().m_269075_(p.player()), 10.0F);
        assertEquals(28.0F - 4.5F, p.player().m_21223_(), 1.0E-4);

        // RCT from 10 health costs 80 energy, heals to 22 and applies an effect.
        p.player().m_21153_(10.0F);
        p.send(new ActionPacket(ActionPacket.RCT));
        assertEquals(1380.0, SynoriaState.energy(p.player()));
        assertEquals(22.0F, p.player().m_21223_());
        assertTrue(p.player().getActiveEffects().containsKey(MobEffects.f_19605_));

        p.in("wait 160");
        // After 160 ticks the same hit takes the full 10, from 22 down to 12.
        p.player().m_6469_(p.player().m_269291_().m_269075_(p.player()), 10.0F);
        assertEquals(12.0F, p.player().m_21223_(), 1.0E-4);
    }

    @Test
    void domainStrikesWithin22BlocksThenCloses() {
        Play p = new Play("/synoria modulo");
        // One zombie 2 blocks ahead; after turning, another at 22.6 blocks, beyond the 22-block
        // reach.
        Zombie near = p.zombie(2);
        p.in("look -45 0");
        Zombie corner = p.zombie(22.6);
        p.send(new ActionPacket(ActionPacket.DOMAIN));
        int opened = p.game.server.m_129921_();
        // Energy is set to 1000 so the later check shows the pulses spent none.
        p.data().m_128347_("synoria_ce", 1000.0);
        // Ticks until the first pulse hurts the near zombie.
        while (p.health(near) == 20.0F) {
            p.game.tick();
        }
        int first = p.game.server.m_129921_();
        // Pulses fall on server ticks divisible by 16, the first 48 to 63 ticks after opening.
        assertEquals(0, first % 16);
        assertTrue(first - opened >= 48 && first - opened < 64, "first pulse " + (first - opened));
        // Each pulse takes 6: 20 to 14, then 8 after 15 more ticks, while the far zombie stays at
        // 20.
        assertEquals(14.0F, p.health(near));
        p.in("wait 15");
        assertEquals(8.0F, p.health(near));
        assertEquals(20.0F, p.health(corner));
        assertEquals(1000.0, SynoriaState.energy(p.player()));

        // After 300 more ticks the domain has closed and energy has climbed back above 1000.
        p.in("wait 300");
        assertFalse(SynoriaState.domain(p.player()));
        assertTrue(SynoriaState.energy(p.player()) > 1000.0);
    }

    @Test
    void energyTick() {
        Play p = new Play("/synoria modulo");
        p.data().m_128347_("synoria_ce", 1000.0);
        // From 1000, 20 ticks regain 8, and the client mirror follows.
        p.in("wait 20");
        assertEquals(1008.0, SynoriaState.energy(p.player()));
        assertEquals(1008, p.client().m_128459_("synoria_ce"));

        p.send(new ActionPacket(ActionPacket.FOCUS));
        // With focus on, 19 waited ticks leave 1004.
        p.in("wait 19");
        assertEquals(1004.0, SynoriaState.energy(p.player()));
        // At 3 energy focus switches off on both sides and the energy stays at 3.
        p.data().m_128347_("synoria_ce", 3.0);
        p.in("wait 19");
        assertEquals(3.0, SynoriaState.energy(p.player()));
        assertFalse(SynoriaState.focus(p.player()));
        assertFalse(p.client().m_128471_("synoria_focus"));

        p.zombie(2);
        // The combo is still 1 after 40 ticks and 0 after 20 more, on server and client.
        p.in("attack");
        assertEquals(1, p.data().m_128451_("synoria_combo"));
        p.in("wait 40");
        assertEquals(1, p.data().m_128451_("synoria_combo"));
        p.in("wait 20");
        assertEquals(0, p.data().m_128451_("synoria_combo"));
        assertEquals(0, p.client().m_128451_("synoria_combo"));
    }

    @Test
    void loginAndDeathKeepTheState() {
        // After a death the flag, 28 max health and full energy remain.
        Play p = new Play("/synoria modulo", "die");
        assertTrue(SynoriaState.modulo(p.player()));
        assertEquals(28.0F, p.player().m_21233_());
        assertEquals(2000.0, SynoriaState.energy(p.player()));

        // A relog keeps them too and resends the flag to the client.
        p.in("relog");
        assertTrue(SynoriaState.modulo(p.player()));
        assertEquals(28.0F, p.player().m_21233_());
        assertTrue(p.client().m_128471_("synoria_modulo"));
    }

    @Test
    void selfTestLogsWhatItMeasured() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The self-test runs only while the synoria.test property is set; stderr is captured, and
        // both are restored in finally so later tests see neither.
        System.setErr(new PrintStream(log, true));
        System.setProperty("synoria.test", "true");
        try {
            new Play("wait 110");
        } finally {
            System.clearProperty("synoria.test");
            System.setErr(err);
        }
        String text = log.toString();
        // The log must show the punch, cast, echo and domain lines with these measured values; the
        // echo's final health is not pinned.
        assertTrue(text.contains("SYNORIA TEST punch 20.0 -> 19.0 combo 1 modulo true cast true energy 2000.0 -> 1960.0"), text);
        assertTrue(text.contains("SYNORIA TEST echo health 19.0 -> "), text);
        assertTrue(text.contains("SYNORIA TEST domain true"), text);
    }
}
