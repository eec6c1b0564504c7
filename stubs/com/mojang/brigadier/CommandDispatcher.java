// Stand-in for Brigadier's CommandDispatcher: keeps the command tree and runs typed input through it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S, ?> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Words are split on whitespace, and the first child that accepts a word wins, literal or
        // argument. Brigadier reads with a StringReader and, when a literal matches, tries none of
        // its argument siblings.
        for (String word : input.trim().split("\\s+")) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException refused = null;
            for (ArgumentBuilder<S, ?> child : node.children) {
                if (!child.requirement.test(source)) continue;
                if (child.type == null) {
                    if (child.name.equals(word)) next = child;
                } else {
                    try {
                        arguments.put(child.name, child.type.parse(word));
                        next = child;
                    } catch (CommandSyntaxException e) {
                        refused = e;
                    }
                }
                if (next != null) break;
            }
            if (next == null) throw refused != null ? refused : new CommandSyntaxException("Unknown command at: " + word);
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
