// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
    protected Player(Level level) {
        super(level, 0.6F, 1.8F, 1.62F, Attributes.f_22276_, Attributes.f_22281_, Attributes.f_22283_);
        setBase(Attributes.f_22281_, 1.0D);
    }

    public abstract void m_5661_(Component message, boolean actionBar);

    /** Posts AttackEntityEvent, then hurts the target for the attack-damage value. */
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) {
            return;
        }
        // Only the attribute value is dealt, while Minecraft also scales it by attack cooldown and
        // adds criticals, enchantments and knockback.
        target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_));
    }
}
