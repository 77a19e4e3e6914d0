// Stand-in for the host (Brigadier): dispatches literal commands.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
    }

    /**
     * Only literal words are matched, one node per word, while Brigadier also parses argument
     * nodes and follows redirects and requirements.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        LiteralArgumentBuilder<S> node = roots.get(words[0]);
        for (int i = 1; i < words.length && node != null; i++) {
            node = node.child(words[i]);
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
