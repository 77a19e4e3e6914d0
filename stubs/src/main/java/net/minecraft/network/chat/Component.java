// Stand-in for the host (Minecraft): only what the mod calls.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class Component {
    private final String key;
    private final Object[] args;
    private final boolean literal;

    private Component(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public static Component m_237115_(String key) {
        return new Component(key, new Object[0], false);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args, false);
    }

    public static Component m_237113_(String text) {
        return new Component(text, new Object[0], true);
    }

    public String getString() {
        if (literal) {
            return key;
        }
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        // String.format throws on a missing argument or bad pattern; Minecraft instead shows the
        // translated pattern as it is.
        return String.format(Language.get(key), shown);
    }

    @Override
    public String toString() {
        return getString();
    }
}
