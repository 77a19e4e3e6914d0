/*
 * Keeps each player's power state as keys in the CompoundTag from SynoriaState.data and implements
 * the actions that change it: entering or leaving the modulo state, spending and regaining
 * synoria_ce, casting listed skills, the reverse technique and the two domain kinds. Paid actions
 * check the modulo flag, then try drainEnergy, and on a shortfall answer with the no_ce message
 * key and stop with nothing changed. tick does the timed upkeep of domain expiry, focus drain or
 * regeneration and chain reset, then re-syncs each player.
 */
package dev.synoria.power;

import dev.synoria.SynoriaState;
import dev.synoria.combat.SynoriaCombat;
import dev.synoria.item.SynoriaItems;
import dev.synoria.network.SynoriaNetwork;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class SynoriaPower {
    public static final float DOMAIN_RADIUS = 22.0F;
    public static final int DOMAIN_DURATION = 300;

    public record Skill(int select, String wheelKey, int cost) {
    }

    /**
     * The eight select numbers are distinct, so skill() and the anyMatch in CastSkillPacket find
     * at most one entry; 18 and 20 are also reached through ActionPacket.
     */
    public static final List<Skill> MODULO_SKILLS = List.of(
            new Skill(5, "synoria.skill.divergent_fist", 40),
            new Skill(6, "synoria.skill.four_strikes", 70),
            new Skill(7, "synoria.skill.dismantle", 90),
            new Skill(8, "synoria.skill.cleave", 110),
            new Skill(13, "synoria.skill.piercing_blood", 120),
            new Skill(14, "synoria.skill.supernova", 180),
            new Skill(18, "synoria.skill.deep_concentration", 60),
            new Skill(20, "synoria.skill.domain", 400));

    private SynoriaPower() {
    }

    public static boolean isSynoria(Player player) {
        return SynoriaState.modulo(player);
    }

    public static double cursedEnergy(Player player) {
        return SynoriaState.energy(player);
    }

    /**
     * Succeeds only when stored energy is at least amount: 80 against 80 stores 0 and returns
     * true, while 79 returns false and writes nothing.
     */
    public static boolean drainEnergy(ServerPlayer player, double amount) {
        CompoundTag tag = SynoriaState.data(player);
        double energy = tag.m_128459_("synoria_ce");
        if (energy < amount) {
            return false;
        }
        tag.m_128347_("synoria_ce", energy - amount);
        return true;
    }

    /**
     * Math.min clamps the sum, so 1995 plus 8 under a 2000 cap stores 2000, and a value already
     * above the cap is pulled down to it.
     */
    public static void restoreEnergy(ServerPlayer player, double amount) {
        CompoundTag tag = SynoriaState.data(player);
        double max = SynoriaState.energyMax(player);
        tag.m_128347_("synoria_ce", Math.min(max, tag.m_128459_("synoria_ce") + amount));
    }

    public static void becomeModulo(ServerPlayer player) {
        CompoundTag tag = SynoriaState.data(player);

        // Entering the state always restarts from a full 2000 pool with every toggle off,
        // discarding earlier energy, combo and chain.
        tag.m_128379_("synoria_modulo", true);
        tag.m_128379_("synoria_battle", false);
        tag.m_128379_("synoria_focus", false);
        tag.m_128379_("synoria_domain", false);
        tag.m_128347_("synoria_ce", 2000.0D);
        tag.m_128347_("synoria_ce_max", 2000.0D);
        tag.m_128405_("synoria_combo", 0);
        tag.m_128405_("synoria_chain", 0);

        equipModulo(player);
        // The health bonus is applied first, so the fill below reaches the raised maximum.
        SynoriaCombat.refreshModifiers(player);
        player.m_21153_(player.m_21233_());
    }

    public static void equipModulo(ServerPlayer player) {
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(SynoriaItems.HOOD.get()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(SynoriaItems.HOODIE.get()));
        player.m_8061_(EquipmentSlot.LEGS, new ItemStack(SynoriaItems.PANTS.get()));
        player.m_8061_(EquipmentSlot.FEET, new ItemStack(SynoriaItems.SHOES.get()));
    }

    /**
     * Zeroes both timers but leaves synoria_ce, its cap, combo and chain as they were;
     * becomeModulo overwrites those on the next entry.
     */
    public static void clear(ServerPlayer player) {
        CompoundTag tag = SynoriaState.data(player);
        tag.m_128379_("synoria_modulo", false);
        tag.m_128379_("synoria_battle", false);
        tag.m_128379_("synoria_focus", false);
        tag.m_128379_("synoria_domain", false);
        tag.m_128405_("synoria_domain_until", 0);
        tag.m_128405_("synoria_simple_until", 0);
    }

    public static boolean cast(ServerPlayer player, int select) {
        if (!isSynoria(player)) {
            return false;
        }
        Skill skill = skill(select);
        if (skill == null) {
            return false;
        }
        // Energy is paid before any effect, so 100 stored against cleave's 110 returns false with
        // nothing written and no fx sent.
        if (!drainEnergy(player, skill.cost())) {
            player.m_5661_(Component.m_237115_("synoria.msg.no_ce"), true);
            return false;
        }

        int now = player.m_284548_().m_7654_().m_129921_();
        SynoriaState.data(player).m_128405_("synoria_busy", now + 12);
        // The fx packet goes out before TechniqueCaster.cast, and sync comes last so clients see
        // the reduced energy.
        SynoriaNetwork.fx(player, (byte) 1, select);
        TechniqueCaster.cast(player, select);
        SynoriaCombat.sync(player);
        return true;
    }

    public static void reverseCursedTechnique(ServerPlayer player) {
        if (!isSynoria(player)) {
            return;
        }
        if (!drainEnergy(player, 80.0D)) {
            player.m_5661_(Component.m_237115_("synoria.msg.no_ce"), true);
            return;
        }
        player.m_5634_(12.0F);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 80, 1, false, false));
        player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_11739_,
                SoundSource.PLAYERS, 0.7F, 1.35F);
        SynoriaCombat.sync(player);
    }

    public static void simpleDomain(ServerPlayer player) {
        if (!isSynoria(player)) {
            return;
        }
        if (!drainEnergy(player, 80.0D)) {
            player.m_5661_(Component.m_237115_("synoria.msg.no_ce"), true);
            return;
        }
        int now = player.m_284548_().m_7654_().m_129921_();
        // The end mark is 160 past now; tick never reads synoria_simple_until.
        SynoriaState.data(player).m_128405_("synoria_simple_until", now + 160);
        player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_144243_,
                SoundSource.PLAYERS, 0.9F, 0.7F);
        SynoriaNetwork.fx(player, (byte) 4, 0);
        SynoriaCombat.sync(player);
    }

    /**
     * Unlike the other actions, this checks neither the modulo flag nor energy and does not sync.
     */
    public static void openDomain(ServerPlayer player) {
        int now = player.m_284548_().m_7654_().m_129921_();
        CompoundTag tag = SynoriaState.data(player);
        tag.m_128379_("synoria_domain", true);
        // With now at 105 the end is 405; tick looks only at multiples of 20, so the flag clears
        // at its pass at 420.
        tag.m_128405_("synoria_domain_until", now + DOMAIN_DURATION);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, DOMAIN_DURATION, 1, false, false));
        player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_11860_,
                SoundSource.PLAYERS, 0.85F, 0.55F);
    }

    /**
     * Linear scan returning the first match, or null for an unlisted number such as 9.
     */
    public static Skill skill(int select) {
        for (Skill skill : MODULO_SKILLS) {
            if (skill.select() == select) {
                return skill;
            }
        }
        return null;
    }

    public static void tick(MinecraftServer server) {
        int now = server.m_129921_();
        // Upkeep runs only when now is a multiple of 20, so the amounts below apply once per 20.
        if (now % 20 != 0) {
            return;
        }
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (!isSynoria(player)) {
                continue;
            }
            CompoundTag tag = SynoriaState.data(player);

            if (tag.m_128471_("synoria_domain") && now >= tag.m_128451_("synoria_domain_until")) {
                tag.m_128379_("synoria_domain", false);
            }
            // Focus costs 4 per pass and turns itself off when that cannot be paid; energy
            // regenerates by 8 only with focus off and no domain, and a domain cleared just above
            // already regenerates on the same pass.
            if (SynoriaState.focus(player)) {
                if (!drainEnergy(player, 4.0D)) {
                    tag.m_128379_("synoria_focus", false);
                }
            } else if (!tag.m_128471_("synoria_domain")) {
                restoreEnergy(player, 8.0D);
            }

            int last = tag.m_128451_("synoria_last_hit");
            // A hit older than 40 ends the chain: with last at 100, the pass at 140 keeps it and
            // the one at 160 resets both counters; a stored 0 counts as no hit.
            if (last > 0 && now - last > 40) {
                tag.m_128405_("synoria_chain", 0);
                tag.m_128405_("synoria_combo", 0);
            }
            SynoriaCombat.sync(player);
        }
    }
}
