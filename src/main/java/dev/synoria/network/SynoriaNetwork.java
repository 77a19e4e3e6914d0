/*
 * Owns the mod's single network channel, registers its four packet types and offers fx helpers
 * that broadcast a SpectaclePacket for a player. Both version checks compare with PROTOCOL, so a
 * peer reporting anything but "4" is refused. The fx overloads all end in the six-argument form,
 * filling in the player's m_146908_ and m_146909_ values when no angles are given.
 */
package dev.synoria.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class SynoriaNetwork {
    private static final String PROTOCOL = "4";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("synoria", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    private static int id;

    private SynoriaNetwork() {
    }

    /**
     * Discriminators come from id++ in call order, 0 for CastSkillPacket up to 3 for
     * SpectaclePacket, so both sides must register in this order; a second call would continue
     * from 4.
     */
    public static void register() {
        CHANNEL.registerMessage(id++, CastSkillPacket.class, CastSkillPacket::encode,
                CastSkillPacket::decode, CastSkillPacket::handle);
        CHANNEL.registerMessage(id++, ActionPacket.class, ActionPacket::encode,
                ActionPacket::decode, ActionPacket::handle);
        CHANNEL.registerMessage(id++, StatePacket.class, StatePacket::encode,
                StatePacket::decode, StatePacket::handle);
        CHANNEL.registerMessage(id++, SpectaclePacket.class, SpectaclePacket::encode,
                SpectaclePacket::decode, SpectaclePacket::handle);
    }

    public static void fx(ServerPlayer player, byte kind, int skill) {
        Vec3 pos = player.m_20182_();
        // Skill 20 or kind 4 keeps the m_20182_ position, as with simpleDomain's fx(player, 4, 0);
        // any other pairing uses a point built from m_146892_ and m_20154_ with factor 0.7.
        if (skill != 20 && kind != 4) {
            pos = player.m_146892_().m_82549_(player.m_20154_().m_82490_(0.7));
        }
        fx(player, kind, skill, pos, player.m_146908_(), player.m_146909_());
    }

    public static void fx(ServerPlayer player, byte kind, int skill, Vec3 pos) {
        fx(player, kind, skill, pos, player.m_146908_(), player.m_146909_());
    }

    public static void fx(ServerPlayer player, byte kind, int skill, Vec3 pos, float yaw, float pitch) {
        // TRACKING_ENTITY_AND_SELF delivers to the player and to every client tracking that
        // player.
        CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new SpectaclePacket(kind, skill, player.m_19879_(),
                        pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, pitch));
    }
}
