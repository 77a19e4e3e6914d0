package dev.synoria;

import dev.synoria.network.SynoriaNetwork;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;

/** A game booted by the host launcher, played through its inputs. */
final class Play {
    final Main game = Main.boot();

    Play(String... lines) {
        in(lines);
    }

    void in(String... lines) {
        for (String line : lines) {
            game.input(line);
        }
    }

    ServerPlayer player() {
        return game.player();
    }

    CompoundTag data() {
        return SynoriaState.data(player());
    }

    CompoundTag client() {
        return game.mc.f_91074_.getPersistentData();
    }

    /** Sends a packet the way the client does, then runs the tick that delivers it. */
    void send(Object packet) {
        SynoriaNetwork.CHANNEL.sendToServer(packet);
        game.tick();
    }

    /** Spawns a zombie that many blocks ahead and returns it. */
    Zombie zombie(double distance) {
        in("spawn zombie " + distance);
        return (Zombie) game.server.level.entities.get(game.server.level.entities.size() - 1);
    }

    float health(LivingEntity entity) {
        return entity.m_21223_();
    }

    boolean said(String line) {
        return game.mc.messages.contains(line);
    }
}
