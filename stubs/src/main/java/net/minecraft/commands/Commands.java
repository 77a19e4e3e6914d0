// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public final class Commands {
    private Commands() {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }
}
