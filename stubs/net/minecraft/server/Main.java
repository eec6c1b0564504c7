// Stand-in for the dedicated server: loads the mod as Forge would, puts players online, ticks 20 times a second and runs console lines.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import org.lanvoto.randomyzer.Randomyzer;

public class Main {
    public static void main(String[] args) {
        new Randomyzer();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftServer server = new MinecraftServer();
        // Players come only from these arguments and go online with no login, whereas the real
        // server adds them as clients connect.
        for (String arg : args) { // NAME, NAME:LEVEL or NAME:LEVEL:TAG,TAG
            String[] parts = arg.split(":");
            ServerPlayer player = new ServerPlayer(parts[0], parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
            if (parts.length > 2) player.m_19880_().addAll(Arrays.asList(parts[2].split(",")));
            server.m_6846_().m_11314_().add(player);
        }
        ScheduledExecutorService tickThread = Executors.newSingleThreadScheduledExecutor();
        tickThread.scheduleAtFixedRate(server::tick, 0, 50, TimeUnit.MILLISECONDS);
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            String line = console.nextLine().trim();
            if (line.equals("stop")) break;
            tickThread.execute(() -> run(dispatcher, server, line));
        }
        tickThread.shutdownNow();
    }

    private static void run(CommandDispatcher<CommandSourceStack> dispatcher, MinecraftServer server, String line) {
        ServerPlayer player = null;
        String command = line;
        // A line such as "Steve: /randomyzer start" runs as that player, which the real server
        // console does not offer. Any other line runs as the console.
        int colon = line.indexOf(": /");
        if (colon > 0) {
            String name = line.substring(0, colon);
            player = server.m_6846_().m_11314_().stream().filter(p -> p.name.equals(name)).findFirst().orElse(null);
            if (player == null) {
                System.out.println("No player online named " + name);
                return;
            }
            command = line.substring(colon + 3);
        }
        try {
            dispatcher.execute(command, new CommandSourceStack(server, player));
        } catch (CommandSyntaxException e) {
            if (player == null) System.out.println(e.getMessage());
            else player.m_213846_(net.minecraft.network.chat.Component.m_237113_(e.getMessage()));
        }
    }
}
