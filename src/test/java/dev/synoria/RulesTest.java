/*
 * Checks single rules on a fresh game each: the Black Flash window with and without focus, echo
 * damage, hits while a cast keeps the player busy, the energy cap, which clones carry the state
 * over, and the wheel ignoring clicks while its key is held.
 */
package dev.synoria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.synoria.client.SkillWheelScreen;
import dev.synoria.network.ActionPacket;
import dev.synoria.network.CastSkillPacket;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

/** The rules and branches the jobs rest on. */
class RulesTest {
    /** Whether a second hit, this many ticks after the first, is a Black Flash. */
    static boolean blackFlash(boolean focus, int ticksLater) {
        Play p = new Play("/synoria modulo");
        if (focus) {
            p.send(new ActionPacket(ActionPacket.FOCUS));
        }
        p.zombie(2);
        p.in("attack");
        // The second attack follows a wait of ticksLater - 2 ticks, and none when ticksLater is 1;
        // a Black Flash shows as the chain counter reaching 1.
        if (ticksLater > 1) {
            p.in("wait " + (ticksLater - 2));
        }
        p.in("attack");
        return p.data().m_128451_("synoria_chain") == 1;
    }

    @Test
    void blackFlashWindowEnds() {
        // Without focus only 6 to 9 count; focus opens the window earlier, at 4, but it still ends
        // before 10.
        assertFalse(blackFlash(false, 5));
        assertTrue(blackFlash(false, 6));
        assertTrue(blackFlash(false, 9));
        assertFalse(blackFlash(false, 10));
        assertFalse(blackFlash(true, 3));
        assertTrue(blackFlash(true, 4));
        assertTrue(blackFlash(true, 9));
        assertFalse(blackFlash(true, 10));
    }

    @Test
    void echoIsEightTenthsOfAttackDamage() {
        Play p = new Play("/synoria modulo");
        // Adding 9 makes the punch deal 10, leaving the zombie at 10; the echo 8 ticks later deals
        // 0.8 × 10 = 8, leaving 2.
        p.player().m_21051_(Attributes.f_22281_).m_22125_(new AttributeModifier(UUID.randomUUID(), "test", 9.0,
                AttributeModifier.Operation.ADDITION));
        Zombie zombie = p.zombie(2);
        p.in("attack");
        assertEquals(10.0F, p.health(zombie));
        p.in("wait 8");
        assertEquals(2.0F, p.health(zombie), 1.0E-5);
    }

    @Test
    void hitWhileBusyNeitherCountsNorEchoes() {
        Play p = new Play("/synoria modulo");
        Zombie zombie = p.zombie(2);
        // Select 18 keeps the player busy: the punch still deals 1, but no echo follows within 10
        // ticks and the combo stays 0, while the next attack counts.
        p.send(new CastSkillPacket(18));
        p.in("attack", "wait 10");
        assertEquals(0, p.data().m_128451_("synoria_combo"));
        assertEquals(19.0F, p.health(zombie));
        p.in("attack");
        assertEquals(1, p.data().m_128451_("synoria_combo"));
    }

    @Test
    void energyComesBackNoFurtherThanItsMaximum() {
        Play p = new Play("/synoria modulo");
        // Starting 5 below the 2000 maximum, 20 ticks of regain would add 8 but stop at 2000.
        p.data().m_128347_("synoria_ce", 1995.0);
        p.in("wait 20");
        assertEquals(2000.0, SynoriaState.energy(p.player()));
    }

    @Test
    void onlyADeathCarriesTheStateOver() {
        Play p = new Play("/synoria modulo");
        ServerPlayer other = new ServerPlayer(p.game.server.level);
        // A clone with wasDeath false leaves the new player without modulo and at 20 max health.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(other, p.player(), false));
        assertFalse(SynoriaState.modulo(other));
        assertEquals(20.0F, other.m_21233_());
    }

    @Test
    void wheelIgnoresAClickWhileItsKeyIsHeld() {
        // A click while the wheel key is down keeps the screen open and casts nothing; after
        // release the click casts slice 3 for 110.
        Play p = new Play("/synoria modulo", "press key.synoria.wheel", ClientJobsTest.slice(3), "click");
        assertTrue(p.game.mc.f_91080_ instanceof SkillWheelScreen);
        p.in("release key.synoria.wheel", "click");
        assertEquals(2000.0 - 110, SynoriaState.energy(p.player()));
    }
}
