// Stand-in for Minecraft's CommandSourceStack: who runs a command, a player or the server console.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;

    // The console (player null) has permission level 4.
    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public ServerPlayer m_230896_() {
        return player;
    }

    public boolean m_6761_(int level) {
        return (player == null ? 4 : player.permissionLevel) >= level;
    }

    public MinecraftServer m_81377_() {
        return server;
    }
}
