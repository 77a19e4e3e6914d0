// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity {
    public Zombie(Level level) {
        super(level, 0.6F, 1.95F, 1.74F, Attributes.f_22276_);
    }
}
