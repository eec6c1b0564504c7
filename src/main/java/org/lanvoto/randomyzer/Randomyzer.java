/*
 * Entry point of the mod. On construction it subscribes itself to the game event bus so that it
 * can register the randomyzer commands and count server ticks. While ConfigCommand.IsRunning is
 * true, each start-phase tick lowers CountdownTimer. Once the timer is already zero, it is
 * reloaded from CountDownSetting and ExecuteRandom hands random items to the players. The runOnce
 * command also calls ExecuteRandom directly.
 */
package org.lanvoto.randomyzer;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;

// The value here should match an entry in the META-INF/mods.toml file
@Mod(Randomyzer.MODID)
public class Randomyzer {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "randomyzer";
    /**
     * Remaining ticks of the current countdown. ConfigCommand reloads it and
     * MessageHelper.SendTimer displays it.
     */
    public static int CountdownTimer = ConfigCommand.Reset_CountDownSetting; // ticks

    public Randomyzer() {
        FMLJavaModLoadingContext.get().getModEventBus();

        // Register ourselves for server and other game events we are interested in
        MinecraftForge.EVENT_BUS.register(this);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    @SubscribeEvent
    public void onCommandRegister(@NotNull RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        ConfigCommand.register(dispatcher);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (!ConfigCommand.IsRunning) return;
        // Only the start phase counts, so each tick is handled once. A countdown from N takes N
        // decrementing ticks plus the tick that fires; for example, 400 gives items every 401
        // ticks.
        if (event.phase == TickEvent.Phase.START && CountdownTimer > 0) {
            CountdownTimer--;
            if (ConfigCommand.DisplayTime) {
                MessageHelper.SendTimer(event.getServer());
            }
        }
        else if (event.phase == TickEvent.Phase.START && CountdownTimer == 0) {
            CountdownTimer = ConfigCommand.CountDownSetting;
            ExecuteRandom(event.getServer().m_6846_().m_11314_());
        }
    }

    public static void ExecuteRandom(@NotNull List<ServerPlayer> players) {
        if (ConfigCommand.GiveSameItems) {
            for (ServerPlayer activePlayer : players) {
                // Skips players whose m_19880_ collection holds randomyzer_exclude, the tag the
                // help text names.
                if (activePlayer.m_19880_().contains("randomyzer_exclude")) continue;
                // Math.random is below 1, so the index lies between 0 and count minus 1. With 1000
                // items, a draw of 0.9995 gives 999. Each player gets their own draw.
                int randomIndex = (int) (Math.random() * ForgeRegistries.ITEMS.getValues().stream().count());
                Item randomItem = ForgeRegistries.ITEMS.getValues().stream().toList().get(randomIndex);
                activePlayer.m_150109_().m_36054_(new ItemStack(randomItem, ConfigCommand.GiveAmount));
            }
        } else {
            for (ServerPlayer activePlayer : players) {
                if (activePlayer.m_19880_().contains("randomyzer_exclude")) continue;
                // Every one of the GiveAmount iterations draws again, so a player may receive
                // several different items or the same item more than once.
                for (int i = 0; i < ConfigCommand.GiveAmount; i++) {
                    int randomIndex = (int) (Math.random() * ForgeRegistries.ITEMS.getValues().stream().count());
                    Item randomItem = ForgeRegistries.ITEMS.getValues().stream().toList().get(randomIndex);
                    activePlayer.m_150109_().m_36054_(new ItemStack(randomItem, 1));
                }
            }
        }
    }
}
