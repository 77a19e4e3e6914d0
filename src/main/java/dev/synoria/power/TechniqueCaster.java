/*
 * Carries out a player's selected technique on the server: cast picks a routine by slot number,
 * and each routine hits what lies along the player's look ray or around them through
 * SynoriaCombat.strike. Some routines queue Delayed hits in the shared static DELAYED list instead
 * of striking at once. tick must be called repeatedly to count these down and land them, and on
 * every tick value divisible by 16 it also applies a domain pulse for qualifying players. Delayed
 * entries hold UUIDs rather than entity references, so each hit looks up its attacker and target
 * again when it lands.
 */
package dev.synoria.power;

import dev.synoria.SynoriaState;
import dev.synoria.combat.SynoriaCombat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Server-side Sukuna technique effects. */
public final class TechniqueCaster {
    /**
     * Pending hits shared by all players; the casting routines add entries, and only tick removes
     * them, once their countdown ends.
     */
    private static final List<Delayed> DELAYED = new ArrayList<>();

    private TechniqueCaster() {}

    /**
     * Unlisted select values fall to the empty default and do nothing; slot 20 hands off to
     * SynoriaPower.openDomain rather than to a routine in this class.
     */
    public static void cast(ServerPlayer player, int select) {
        switch (select) {
            case 5 -> divergentFist(player);
            case 6 -> fourStrikes(player);
            case 7 -> dismantle(player);
            case 8 -> cleave(player);
            case 13 -> piercingBlood(player);
            case 14 -> supernova(player);
            case 18 -> concentration(player);
            case 20 -> SynoriaPower.openDomain(player);
            default -> {
            }
        }
    }

    public static void tick(MinecraftServer server) {
        Iterator<Delayed> iterator = DELAYED.iterator();
        while (iterator.hasNext()) {
            Delayed delayed = iterator.next();
            // Each call lowers every countdown by one, so an entry queued with 8 lands on the
            // eighth call. The iterator removes the entry before the strike, and drops it even
            // when the attacker or target can no longer be found.
            delayed.ticksLeft--;
            if (delayed.ticksLeft > 0) {
                continue;
            }
            iterator.remove();
            // The attacker is looked up by UUID on each landing, so a hit whose attacker is
            // missing from the player list is discarded silently.
            ServerPlayer player = server.m_6846_().m_11259_(delayed.attacker);
            if (player != null && player.m_9236_() instanceof ServerLevel level) {
                Entity entity = level.m_8791_(delayed.target);
                if (entity instanceof LivingEntity living && living.m_6084_()) {
                    SynoriaCombat.strike(player, living, delayed.damage);
                    level.m_8767_(ParticleTypes.f_123797_, living.m_20185_(), living.m_20186_() + 1.0,
                            living.m_20189_(), 10, 0.25, 0.35, 0.25, 0.04);
                    level.m_5594_(null, living.m_20183_(), SoundEvents.f_12317_,
                            SoundSource.PLAYERS, 0.55F, delayed.pitch);
                }
            }
        }

        int now = server.m_129921_();
        // Domain pulses run only when the tick value is a multiple of 16, e.g. 1040 pulses and
        // 1041 does not.
        if (now % 16 != 0) {
            return;
        }
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (!SynoriaPower.isSynoria(player) || !SynoriaState.domain(player)) {
                continue;
            }
            // Pulses only once 252 or fewer ticks remain before synoria_domain_until, e.g.
            // until=1300, now=1040 gives 260 and skips. A negative value still pulses while the
            // domain flag is set.
            int remaining = SynoriaState.data(player).m_128451_("synoria_domain_until") - now;
            if (remaining > 252) {
                continue;
            }
            domainPulse(player);
        }
    }

    private static void divergentFist(ServerPlayer player) {
        // Hits for 8 at once and queues a 7 damage follow-up on the same target eight ticks later.
        LivingEntity target = lookTarget(player, 6.0, 0.6);
        if (target == null) {
            return;
        }
        SynoriaCombat.strike(player, target, 8.0F);
        DELAYED.add(new Delayed(player.m_20148_(), target.m_20148_(), 8, 7.0F, 0.7F));
    }

    private static void fourStrikes(ServerPlayer player) {
        LivingEntity target = lookTarget(player, 7.0, 0.7);
        if (target == null) {
            return;
        }
        // Queues four hits at ticks 2, 5, 8 and 11 with falling pitch, totalling 5+5+5+7 = 22
        // damage if all land; nothing strikes at cast time.
        DELAYED.add(new Delayed(player.m_20148_(), target.m_20148_(), 2, 5.0F, 1.2F));
        DELAYED.add(new Delayed(player.m_20148_(), target.m_20148_(), 5, 5.0F, 1.1F));
        DELAYED.add(new Delayed(player.m_20148_(), target.m_20148_(), 8, 5.0F, 1.0F));
        DELAYED.add(new Delayed(player.m_20148_(), target.m_20148_(), 11, 7.0F, 0.75F));
    }

    private static void dismantle(ServerPlayer player) {
        // The three waves of 9 are applied as one 27 damage strike on each target the 18 block ray
        // reaches.
        slashRay(player, 18.0, 9.0F, 3);
    }

    private static void cleave(ServerPlayer player) {
        LivingEntity target = lookTarget(player, 8.0, 0.8);
        if (target == null) {
            return;
        }
        // The bonus is 12 percent of the target's m_21233_ value, capped at 10. For example, 50
        // gives 6 for 22 total, and 100 gives 12, capped to 10, for 26.
        float extra = Math.min(10.0F, target.m_21233_() * 0.12F);
        SynoriaCombat.strike(player, target, 16.0F + extra);
        Vec3 knock = target.m_20182_().m_82546_(player.m_20182_());
        // Skips the push when the two positions nearly coincide, since no direction comes from a
        // near-zero offset. Otherwise the direction is scaled to length 0.85, its x and z are
        // used, and the vertical push is a fixed 0.25.
        if (knock.m_82556_() > 1.0E-4) {
            knock = knock.m_82541_().m_82490_(0.85);
            target.m_5997_(knock.f_82479_, 0.25, knock.f_82481_);
        }
    }

    private static void piercingBlood(ServerPlayer player) {
        slashRay(player, 24.0, 14.0F, 1);
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Vec3 start = player.m_146892_();
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(24.0));
        // Eighteen points at t = 0, 1/18 … 17/18, so the trail stops about 22.7 blocks out and
        // never reaches end.
        for (int i = 0; i < 18; i++) {
            double t = i / 18.0;
            Vec3 p = start.m_82549_(end.m_82546_(start).m_82490_(t));
            level.m_8767_(ParticleTypes.f_123798_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02, 0.02, 0.02, 0.0);
            level.m_8767_(ParticleTypes.f_123784_, p.f_82479_, p.f_82480_, p.f_82481_, 2, 0.04, 0.04, 0.04, 0.0);
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_,
                SoundSource.PLAYERS, 0.25F, 1.8F);
    }

    private static void supernova(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Strikes every other living entity that passes the m_6084_ check within 8 blocks
        // horizontally and 4 vertically of the player's box. Each takes 14 and is pushed outward
        // at 1.15 with a 0.45 lift.
        var area = player.m_20191_().m_82377_(8.0, 4.0, 8.0);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, area,
                entity -> entity != player && entity.m_6084_())) {
            SynoriaCombat.strike(player, target, 14.0F);
            Vec3 knock = target.m_20182_().m_82546_(player.m_20182_());
            if (knock.m_82556_() > 1.0E-4) {
                knock = knock.m_82541_().m_82490_(1.15);
                target.m_5997_(knock.f_82479_, 0.45, knock.f_82481_);
            }
        }
        level.m_8767_(ParticleTypes.f_123812_, player.m_20185_(), player.m_20186_() + 1.0,
                player.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(ParticleTypes.f_123744_, player.m_20185_(), player.m_20186_() + 1.0,
                player.m_20189_(), 40, 1.2, 0.6, 1.2, 0.08);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11913_,
                SoundSource.PLAYERS, 0.9F, 0.7F);
    }

    private static void concentration(ServerPlayer player) {
        // Applies three effects for 160 ticks each, with amplifiers 1, 0 and 1, and passes the
        // same two false flags to all three.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 160, 1, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 160, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 160, 1, false, false));
        player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_11736_,
                SoundSource.PLAYERS, 0.5F, 1.6F);
    }

    private static void domainPulse(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The box inflated by DOMAIN_RADIUS is only a coarse search; the distance check below
        // drops entities in its corners that lie beyond the radius.
        var area = player.m_20191_().m_82400_(SynoriaPower.DOMAIN_RADIUS);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, area,
                entity -> entity != player && entity.m_6084_())) {
            if (target.m_20270_(player) > SynoriaPower.DOMAIN_RADIUS) {
                continue;
            }
            SynoriaCombat.strike(player, target, 6.0F);
        }
        level.m_8767_(ParticleTypes.f_123766_, player.m_20185_(), player.m_20186_() + 1.2,
                player.m_20189_(), 8, 3.0, 1.0, 3.0, 0.0);
    }

    private static void slashRay(ServerPlayer player, double range, float damage, int waves) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = start.m_82549_(look.m_82490_(range));
        // The broad-phase box is the player's box stretched along the full look vector and
        // inflated by 1.1, so entities near the ray are gathered before the exact segment test.
        var box = player.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(1.1);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, box,
                entity -> entity != player && entity.m_6084_())) {
            var hit = target.m_20191_().m_82400_(0.7);
            var clip = hit.m_82371_(start, end);
            // A target counts if its 0.7-inflated box meets the eye-to-end segment or already
            // contains the eye. Every such target is struck, with no cap on their number, and the
            // sound below plays even when nothing is hit.
            if (clip.isPresent() || hit.m_82390_(start)) {
                SynoriaCombat.strike(player, target, damage * waves);
            }
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_,
                SoundSource.PLAYERS, 1.0F, 1.4F);
    }

    /**
     * Returns the target whose inflated box the look segment enters nearest the eye, comparing
     * squared distances against range squared (36 for range 6). A target whose box already
     * contains the eye is returned at once, without checking the remaining candidates. Returns
     * null when nothing qualifies.
     */
    private static LivingEntity lookTarget(ServerPlayer player, double range, double inflate) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = start.m_82549_(look.m_82490_(range));
        var box = player.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(inflate);
        LivingEntity best = null;
        double bestDist = range * range;
        for (LivingEntity target : player.m_9236_().m_6443_(LivingEntity.class, box,
                entity -> entity != player && entity.m_6084_())) {
            var hit = target.m_20191_().m_82400_(inflate);
            var clip = hit.m_82371_(start, end);
            if (clip.isPresent()) {
                double dist = start.m_82557_(clip.get());
                if (dist < bestDist) {
                    bestDist = dist;
                    best = target;
                }
            } else if (hit.m_82390_(start)) {
                return target;
            }
        }
        return best;
    }

    /**
     * One queued hit. Attacker and target are kept as UUIDs, and ticksLeft is the only mutable
     * field, lowered by tick until the hit lands.
     */
    private static final class Delayed {
        private final UUID attacker;
        private final UUID target;
        private int ticksLeft;
        private final float damage;
        private final float pitch;

        private Delayed(UUID attacker, UUID target, int ticksLeft, float damage, float pitch) {
            this.attacker = attacker;
            this.target = target;
            this.ticksLeft = ticksLeft;
            this.damage = damage;
            this.pitch = pitch;
        }
    }
}
