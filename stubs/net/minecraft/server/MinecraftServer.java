// Stand-in for Minecraft's server: its players and its tick.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final PlayerList players = new PlayerList();

    public PlayerList m_6846_() {
        return players;
    }

    public void tick() {
        // The real server runs its game tick between these two posts.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
