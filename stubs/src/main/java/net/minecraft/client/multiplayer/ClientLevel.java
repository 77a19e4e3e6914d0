// Stand-in for the host (Minecraft): the client's copy of the level.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
}
