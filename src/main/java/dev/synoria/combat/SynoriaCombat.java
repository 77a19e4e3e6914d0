/*
 * Server-side combat for players with the Synoria power. Each qualifying attack advances a combo
 * counter that cycles 1, 2, 3. If the attack lands inside the timing window the previous attack
 * opened, it arms a Black Flash flag; it then opens the next window and queues a delayed echo hit.
 * The hurt handler uses that flag up to multiply damage, count a chain and knock the target back,
 * while the server tick counts down queued echoes and deals them through strike. Per-player state
 * sits under synoria_* keys in the player's data tag, besides the static echo queue and reentrancy
 * flag, and sync pushes a snapshot to the client after each change.
 */
package dev.synoria.combat;

import dev.synoria.SynoriaState;
import dev.synoria.network.SynoriaNetwork;
import dev.synoria.network.StatePacket;
import dev.synoria.power.SynoriaPower;
import dev.synoria.power.TechniqueCaster;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Synoria's fight loop: the three-hit combo, Black Flash window,
 * delayed echo hit, body-modification passives, and owner events
 * (sync on login, state survives death).
 */
public final class SynoriaCombat {
    private SynoriaCombat() {}

    /**
     * Fixed ids let refreshModifiers remove the previous bonus by id before adding it again, so
     * each attribute holds at most one copy.
     */
    private static final UUID HEALTH_ID = UUID.fromString("6f0b1c2a-1a4e-4c1b-9a11-0c1a7e5b2105");
    private static final UUID SPEED_ID = UUID.fromString("7a1c2d3b-2b5f-4d2c-8b22-1d2b8f6c2106");

    /** Echo hits waiting to land a few ticks after the blow. */
    private static final List<Echo> ECHOES = new ArrayList<>();
    /**
     * Set only while strike deals damage. onAttack and the Black Flash part of onHurt return early
     * while it is true, so echo damage neither advances the combo nor uses up a Black Flash.
     */
    private static boolean dealingEcho = false;

    /**
     * One pending echo, keyed by UUIDs and looked up again when it fires. ticksLeft is its only
     * mutable field, scale multiplies the attacker's attribute value, and finisher marks echoes
     * from the third combo hit, which push harder.
     */
    private static final class Echo {
        private final UUID attacker;
        private final UUID target;
        private int ticksLeft;
        private final float scale;
        private final boolean finisher;

        private Echo(UUID attacker, UUID target, int ticksLeft, float scale, boolean finisher) {
            this.attacker = attacker;
            this.target = target;
            this.ticksLeft = ticksLeft;
            this.scale = scale;
            this.finisher = finisher;
        }
    }

    /**
     * The window is sent as ticks until it opens plus its length. With windowAt 106, length 3 and
     * now 104, it sends 2 and 3. Once now passes windowAt + windowLen, or windowAt is 0 because no
     * window was opened, it sends -1 and 0. The end ticks for the domain and Simple Domain become
     * remaining ticks clamped at 0, and the energy value is cast to int.
     */
    public static void sync(ServerPlayer player) {
        CompoundTag data = SynoriaState.data(player);
        int now = player.m_284548_().m_7654_().m_129921_();
        int windowAt = data.m_128451_("synoria_window_at");
        int windowLen = data.m_128451_("synoria_window_len");
        int sentIn = -1;
        int sentLen = 0;
        if (windowAt > 0 && now <= windowAt + windowLen) {
            // While the window is already open, windowAt - now is negative, so it is clamped to 0
            // to mean open now.
            sentIn = Math.max(0, windowAt - now);
            sentLen = windowLen;
        }
        StatePacket packet = new StatePacket(
            data.m_128471_("synoria_modulo"),
            data.m_128471_("synoria_battle"),
            data.m_128471_("synoria_focus"),
            data.m_128471_("synoria_domain"),
            data.m_128451_("synoria_combo"),
            data.m_128451_("synoria_chain"),
            sentIn,
            sentLen,
            (int) data.m_128459_("synoria_ce"),
            Math.max(0, data.m_128451_("synoria_domain_until") - now),
            Math.max(0, data.m_128451_("synoria_simple_until") - now));
        SynoriaNetwork.CHANNEL.send(
            PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /** Body-modification passives reapplied from state (survive death/respawn). */
    public static void refreshModifiers(Player player) {
        // Both modifiers are always removed first and re-added only if the current state
        // qualifies. Repeated calls therefore never stack, and a player who lost Synoria or battle
        // state loses the bonus. The +8 needs Synoria alone.
        AttributeInstance health = player.m_21051_(Attributes.f_22276_);
        AttributeInstance speed = player.m_21051_(Attributes.f_22283_);
        if (health != null) {
            health.m_22120_(HEALTH_ID);
            if (SynoriaPower.isSynoria(player)) {
                health.m_22125_(new AttributeModifier(HEALTH_ID, "synoria_modulo", 8.0,
                    AttributeModifier.Operation.ADDITION));
            }
        }
        if (speed != null) {
            speed.m_22120_(SPEED_ID);
            // The speed bonus needs both Synoria and battle state.
            if (SynoriaPower.isSynoria(player) && SynoriaState.battle(player)) {
                speed.m_22125_(new AttributeModifier(SPEED_ID, "synoria_battle", 1.4,
                    AttributeModifier.Operation.ADDITION));
            }
        }
    }

    /** Deal damage as an echo hit without re-entering the combo logic (no recursion). */
    public static void strike(ServerPlayer player, LivingEntity target, float amount) {
        // The old flag is restored in finally instead of set to false, so a nested call does not
        // clear it early and an exception cannot leave it stuck on true. The Simple Domain cut in
        // onHurt runs before its flag check, so echo hits on a Synoria victim are still reduced.
        boolean prev = dealingEcho;
        dealingEcho = true;
        // Echoes and follow-up strikes land inside the last hit's damage immunity, so it is cleared
        // first.
        target.f_19802_ = 0;
        try {
            target.m_6469_(player.m_269291_().m_269075_(player), amount);
        } finally {
            dealingEcho = prev;
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Modifiers are rebuilt from state on every login, and the snapshot is sent only when the
        // entity is a ServerPlayer.
        refreshModifiers(event.getEntity());
        if (event.getEntity() instanceof ServerPlayer sp) {
            sync(sp);
        }
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Only clones caused by death carry the data over.
        if (!event.isWasDeath()) {
            return;
        }
        // The data is carried over before refreshModifiers, so the new entity's modifiers are
        // rebuilt after the state has arrived.
        event.getEntity().getPersistentData().m_128391_(event.getOriginal().getPersistentData());
        refreshModifiers(event.getEntity());
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (dealingEcho) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player) || !SynoriaPower.isSynoria(player)) {
            return;
        }
        if (!(event.getTarget() instanceof LivingEntity target)) {
            return;
        }

        int now = player.m_284548_().m_7654_().m_129921_();
        CompoundTag data = SynoriaState.data(player);
        // Attacks before the synoria_busy tick are ignored entirely: no combo step, no window and
        // no echo.
        if (now < data.m_128451_("synoria_busy")) {
            return; // still busy: this hit doesn't advance the combo
        }
        int combo = data.m_128451_("synoria_combo");
        if (now - data.m_128451_("synoria_last_hit") > 30) {
            combo = 0; // the combo drops after a pause of more than 30 ticks
        }
        // A stored 0, or one reset by a pause, becomes 1; then 1 becomes 2, 2 becomes 3, and 3
        // wraps to 1. The third hit is the finisher.
        combo = combo % 3 + 1;
        data.m_128405_("synoria_combo", combo);
        data.m_128405_("synoria_last_hit", now);

        int windowAt = data.m_128451_("synoria_window_at");
        int windowLen = data.m_128451_("synoria_window_len");
        // A windowAt of 0 means no window was opened. Example: a hit at tick 100 without focus
        // sets at 106 and length 3, so hits from 106 through 109 qualify; with focus that is 104
        // through 109.
        boolean inWindow = windowAt > 0 && now >= windowAt && now <= windowAt + windowLen;
        // The flag is written on every attack, so an attack outside the window clears a leftover
        // flag.
        data.m_128379_("synoria_bf", inWindow);
        if (inWindow) {
            // The window lies inside the last hit's damage immunity, which would reject this one.
            target.f_19802_ = 0;
        }

        // Open the next Black Flash window; focus opens it sooner and keeps it open longer.
        int openDelay = SynoriaState.focus(player) ? 4 : 6;
        int openLen = SynoriaState.focus(player) ? 5 : 3;
        // Each attack reopens the window from now, so an attack that comes too early pushes the
        // window back.
        data.m_128405_("synoria_window_at", now + openDelay);
        data.m_128405_("synoria_window_len", openLen);

        float scale = SynoriaState.modulo(player) ? 0.80F : 0.55F;
        // The echo fires at the end of the eighth server tick after this one.
        ECHOES.add(new Echo(player.m_20148_(), target.m_20148_(), 8, scale, combo == 3));
        player.f_20922_ = 100;
        SynoriaNetwork.fx(player, (byte) 1, 5, target.m_20182_());
        sync(player);
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // Simple Domain attenuates attacks against the caster.
        if (event.getEntity() instanceof ServerPlayer victim && SynoriaPower.isSynoria(victim)) {
            int now = victim.m_284548_().m_7654_().m_129921_();
            if (now < SynoriaState.data(victim).m_128451_("synoria_simple_until")) {
                // For example, 10 damage becomes 4.5. This runs for any attacker, before the echo
                // and Black Flash checks.
                event.setAmount(event.getAmount() * 0.45F);
            }
        }

        if (dealingEcho) {
            return;
        }
        // Synoria status is not checked again here, because onAttack sets the bf flag only for
        // Synoria players.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) {
            return;
        }
        if (!SynoriaState.data(player).m_128471_("synoria_bf")) {
            return;
        }

        // The flag is cleared first, so only the first hurt after the armed attack is multiplied.
        SynoriaState.data(player).m_128379_("synoria_bf", false);
        // Counts Black Flashes; nothing in this class resets it.
        int chain = SynoriaState.data(player).m_128451_("synoria_chain") + 1;
        SynoriaState.data(player).m_128405_("synoria_chain", chain);
        // Applied after any Simple Domain cut on a Synoria victim, so 8 becomes 20.
        event.setAmount(event.getAmount() * 2.5F);

        if (event.getEntity().m_9236_() instanceof ServerLevel level) {
            LivingEntity hit = event.getEntity();
            burst(level, hit.m_20185_(), hit.m_20186_() + 1.0, hit.m_20189_());
            level.m_5594_(null, hit.m_20183_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 0.35F, 1.6F);
            level.m_5594_(null, hit.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0F, 0.60F);
        }
        player.m_5661_(Component.m_237110_("synoria.msg.black_flash", chain), true);
        SynoriaNetwork.fx(player, (byte) 2, 0, event.getEntity().m_20182_());
        sync(player);

        // Black Flash knocks the target back.
        LivingEntity hit = event.getEntity();
        // The offset is normalised and scaled to 0.6. Its vertical part is dropped in favour of a
        // fixed 0.15 lift, and the push is skipped when the two positions nearly coincide and no
        // direction exists.
        Vec3 dir = hit.m_20182_().m_82546_(player.m_20182_());
        if (dir.m_82556_() > 1.0E-4) {
            Vec3 push = dir.m_82541_().m_82490_(0.6);
            hit.m_5997_(push.f_82479_, 0.15, push.f_82481_);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Filtering to the END phase makes the echo countdown advance once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Resolve echo hits.
        Iterator<Echo> it = ECHOES.iterator();
        while (it.hasNext()) {
            Echo echo = it.next();
            // The countdown drops before it is checked, so an echo queued with 8 fires on the
            // eighth pass.
            echo.ticksLeft--;
            if (echo.ticksLeft > 0) {
                continue;
            }
            // Removed before the lookups, so an echo whose attacker is offline or whose target is
            // gone or dead is dropped, not retried.
            it.remove();
            ServerPlayer attacker = event.getServer().m_6846_().m_11259_(echo.attacker);
            if (attacker == null || !(attacker.m_9236_() instanceof ServerLevel level)) {
                continue;
            }
            if (!(level.m_8791_(echo.target) instanceof LivingEntity target) || !target.m_6084_()) {
                continue;
            }
            // The floor of 2 applies when the product is small: a value of 3 times 0.55 gives
            // 1.65, raised to 2; 5 times 0.80 gives 4.
            float damage = (float) Math.max(2.0, attacker.m_21133_(Attributes.f_22281_) * echo.scale);
            strike(attacker, target, damage);
            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + 1.0,
                target.m_20189_(), 12, 0.3, 0.4, 0.3, 0.05);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 0.7F, 0.8F);
            SynoriaNetwork.fx(attacker, (byte) 3, 5, target.m_20182_());
            if (echo.finisher) {
                Vec3 push = target.m_20182_().m_82546_(attacker.m_20182_()).m_82541_().m_82490_(1.1);
                target.m_5997_(push.f_82479_, 0.35, push.f_82481_);
            }
        }

        // Per-tick technique and power updates.
        TechniqueCaster.tick(event.getServer());
        SynoriaPower.tick(event.getServer());
    }

    /**
     * Three particle spreads centred on one point, used only for Black Flash.
     */
    private static void burst(ServerLevel level, double x, double y, double z) {
        level.m_8767_(ParticleTypes.f_123745_, x, y, z, 24, 0.4, 0.5, 0.4, 0.02);
        level.m_8767_(ParticleTypes.f_123765_, x, y, z, 16, 0.35, 0.45, 0.35, 0.01);
        level.m_8767_(ParticleTypes.f_175830_, x, y, z, 20, 0.5, 0.6, 0.5, 0.08);
    }
}
