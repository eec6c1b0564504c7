// Stand-in for Minecraft's ServerPlayer: keeps and prints what it is sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class ServerPlayer {
    public final String name;
    /**
     * Fixed here at construction; the real server reads a player's level from its operator list.
     */
    public final int permissionLevel;
    public final List<String> chat = new ArrayList<>();
    public String actionBar;
    private final Set<String> tags = new HashSet<>();
    private final Inventory inventory;

    public ServerPlayer(String name, int permissionLevel) {
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.inventory = new Inventory(name);
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public void m_213846_(Component message) {
        chat.add(message.getString());
        System.out.println("[" + name + "] " + message.getString());
    }

    public void m_5661_(Component message, boolean toActionBar) {
        if (!message.getString().equals(actionBar)) {
            actionBar = message.getString();
            System.out.println("[" + name + "] " + actionBar);
        }
    }
}
