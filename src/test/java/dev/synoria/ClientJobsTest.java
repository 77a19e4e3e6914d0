/*
 * Drives a booted game through scripted inputs to check the client-facing paths: the skill wheel
 * casting a slice, the action keys reaching the server, the server's state mirrored into the
 * client player's data, what the rendered frame holds during effects, and how long the caster's
 * pose lasts. Each test starts a fresh Play, usually wakes the power with the command, then
 * asserts on server state, the client mirror or the captured frame.
 */
package dev.synoria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.core.util.Vec3f;
import dev.synoria.client.SkillWheelScreen;
import dev.synoria.network.CastSkillPacket;

import net.minecraft.client.main.Main;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

/** The client-side jobs, each played from the host's start. */
class ClientJobsTest {
    /** The cursor position in the middle of wheel slice i of eight. */
    static String slice(int i) {
        // Slices start at -π and each spans π/4, so slice 0's middle is -7π/8; with radius 60
        // around 213,120 that rounds to mouse 158 97.
        double mid = -Math.PI + (i + 0.5) * (Math.PI * 2 / 8);
        return "mouse " + Math.round(213 + Math.cos(mid) * 60) + " " + Math.round(120 + Math.sin(mid) * 60);
    }

    @Test
    void skillWheelCastsThePickedSlice() {
        // Opening the wheel needs the power awake, so the command runs first.
        Play p = new Play("/synoria modulo", "press key.synoria.wheel");
        assertTrue(p.game.mc.f_91080_ instanceof SkillWheelScreen);
        // Picking slice 0 and clicking after the key is released closes the screen and spends 40
        // energy, 2000 to 1960.
        p.in(slice(0), "release key.synoria.wheel", "click");
        assertNull(p.game.mc.f_91080_);
        assertEquals(1960.0, SynoriaState.energy(p.player()));

        // The hub keeps the last pick; left Alt casts it.
        p.in("press key.synoria.wheel", slice(6), "mouse 213 120", "press 342", "wait 1");
        assertNull(p.game.mc.f_91080_);
        assertEquals(1900.0, SynoriaState.energy(p.player()));
        assertTrue(p.player().getActiveEffects().containsKey(MobEffects.f_19596_));
    }

    @Test
    void actionKeysReachTheServer() {
        // Each key is pressed and released once, sending one action packet each.
        Play p = new Play("/synoria modulo");
        for (String key : new String[] {"battle", "focus", "concentration", "domain", "simple_domain", "rct"}) {
            p.in("press key.synoria." + key, "release key.synoria." + key);
        }
        assertTrue(p.said("[action bar] Battle stance on."));
        assertTrue(p.said("[action bar] Focus on."));
        assertEquals(5.4, p.player().m_21133_(Attributes.f_22283_), 1.0E-6);
        assertTrue(SynoriaState.domain(p.player()));
        // Simple domain is kept on the server as an expiry tick, so it must lie past the current
        // server tick.
        assertTrue(p.data().m_128451_("synoria_simple_until") > p.game.server.m_129921_());
        // The four costs come from concentration, domain, simple domain and RCT: 60, 400, 80 and
        // 80.
        assertEquals(2000.0 - 60 - 400 - 80 - 80, SynoriaState.energy(p.player()));
        assertTrue(p.client().m_128471_("synoria_battle") && p.client().m_128471_("synoria_focus"));
    }

    @Test
    void clientStateFollowsTheServer() {
        Play p = new Play("/synoria modulo");
        p.zombie(2);
        p.in("attack");
        // After one hit the client sees the combo at 1 and a window opening 6 ticks ahead and
        // lasting 3, counted from now.
        assertEquals(1, p.client().m_128451_("synoria_combo"));
        assertEquals(6, p.client().m_128451_("synoria_window_in"));
        assertEquals(3, p.client().m_128451_("synoria_window_len"));
        p.in("press key.synoria.simple_domain", "release key.synoria.simple_domain");
        // Simple domain costs 80 and runs 160 ticks; the domain then costs 400 more, 1920 to 1520,
        // and runs 300 ticks.
        assertEquals(1920, p.client().m_128459_("synoria_ce"));
        assertEquals(160, p.client().m_128451_("synoria_simple_left"));
        p.in("press key.synoria.domain", "release key.synoria.domain");
        assertTrue(p.client().m_128471_("synoria_domain"));
        assertEquals(300, p.client().m_128451_("synoria_domain_left"));
        assertEquals(1520, p.client().m_128459_("synoria_ce"));
        // Once the window has closed it is sent as none.
        p.in("wait 20");
        assertEquals(-1, p.client().m_128451_("synoria_window_in"));
    }

    @Test
    void effectsShowInTheFrame() {
        // After 200 ticks and the wake, nothing is drawn yet: no world quads and no GUI fills.
        Play p = new Play("wait 200", "/synoria modulo");
        Main.Frame quiet = p.game.frame;
        assertEquals(0, quiet.worldQuads());
        assertEquals(0, quiet.fills());

        // Casting select 7 must draw world quads and turn the frame's yaw away from zero.
        p.send(new CastSkillPacket(7));
        Main.Frame cast = p.game.frame;
        assertTrue(cast.worldQuads() > 0);
        assertNotEquals(0.0F, cast.yaw());
        // The flash and the hand-seal card are GUI fills.
        assertTrue(cast.fills() > 10, "fills " + cast.fills());

        // 22 ticks after a punch its burst is gone and only its echo's is left, for 2 more ticks.
        p.in("wait 60");
        p.zombie(2);
        p.in("attack", "wait 20");
        assertTrue(p.game.frame.worldQuads() > 0, "echo");
        p.in("wait 1");
        assertEquals(0, p.game.frame.worldQuads());

        // Two attacks four ticks apart fall inside the Black Flash window and draw both world
        // quads and fills.
        p.in("wait 40", "attack", "wait 4", "attack");
        assertTrue(p.game.frame.worldQuads() > 0 && p.game.frame.fills() > 0, "black flash");

        p.in("wait 60", "press key.synoria.simple_domain", "release key.synoria.simple_domain");
        assertTrue(p.game.frame.worldQuads() > 0, "simple domain");

        p.in("wait 60", "press key.synoria.domain", "release key.synoria.domain");
        p.in("wait 30");
        Main.Frame domain = p.game.frame;
        assertTrue(!domain.blocks().isEmpty() && domain.worldQuads() > 0);
        // At full dusk the crossing arms lie flat: all ten cells at one height.
        assertEquals(1, domain.blocks().stream().filter(b -> b.state().toString().matches("f_50494_|f_50505_"))
                .map(b -> Math.round(b.at().y * 1000)).distinct().count());
        assertTrue(domain.strings().contains("Domain Expansion") && domain.strings().contains("Hometown Crossing at Dusk"),
                domain.strings().toString());
        // Inside the domain the fog's red part changes and its far distance is 42; 340 ticks later
        // no blocks remain and the far distance is back at 192.
        assertNotEquals(0.62F, domain.fogColor()[0]);
        assertEquals(42.0F, domain.fogFar());

        p.in("wait 340");
        assertEquals(0, p.game.frame.blocks().size());
        assertEquals(192.0F, p.game.frame.fogFar());
    }

    @Test
    void casterPlaysThePoseForItsLength() {
        Play p = new Play("/synoria modulo");
        AnimationStack stack = p.game.mc.f_91074_.getAnimationStack();
        // Select 14's pose is still active 23 ticks after the cast and turns the right arm; one
        // more tick ends it.
        p.send(new CastSkillPacket(14));
        p.in("wait 23");
        assertTrue(stack.isActive());
        assertNotEquals(0.0F, stack.get3DTransform("rightArm", TransformType.ROTATION, 0.0F, Vec3f.ZERO).getX());
        p.game.tick();
        assertTrue(!stack.isActive());
    }
}
