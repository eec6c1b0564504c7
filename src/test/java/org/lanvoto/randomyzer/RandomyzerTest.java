/*
 * Drives the Randomyzer mod through the stubs the way a dedicated server would. A static block
 * loads the mod once and posts RegisterCommandsEvent, which fills a shared dispatcher with the
 * mod's command tree. Each test gets a fresh server holding an operator, Steve at level 4, and a
 * plain player, Alex at level 0. Tests type commands into the dispatcher, advance time with server
 * ticks, and read results from the players' chat, action bar and inventory lists and from the
 * static fields of ConfigCommand and Randomyzer. Those fields are static and outlive each test, so
 * resetSettings restores them before every test.
 */
package org.lanvoto.randomyzer;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RandomyzerTest {
    // The mod registers itself on the global bus, so it is loaded once for the whole run.
    static final CommandDispatcher<CommandSourceStack> Dispatcher = new CommandDispatcher<>();

    static {
        new Randomyzer();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(Dispatcher));
    }

    /**
     * Declared before the players because online() adds each player to this server's list while
     * the fields initialise. JUnit builds a new instance for each test, and so a new server and
     * new players.
     */
    final MinecraftServer server = new MinecraftServer();
    final ServerPlayer steve = online("Steve", 4);
    final ServerPlayer alex = online("Alex", 0);

    @BeforeEach
    void resetSettings() {
        // These are the values the reset commands are expected to restore in
        // resetRestoresInitialValues.
        ConfigCommand.GiveSameItems = false;
        ConfigCommand.DisplayTime = true;
        ConfigCommand.CountDownSetting = 400;
        ConfigCommand.IsRunning = false;
        ConfigCommand.GiveAmount = 1;
        Randomyzer.CountdownTimer = 400;
    }

    ServerPlayer online(String name, int level) {
        ServerPlayer player = new ServerPlayer(name, level);
        server.m_6846_().m_11314_().add(player);
        return player;
    }

    /**
     * Passing null gives the console source, which the stub grants level 4. A refused or unknown
     * word comes back as a CommandSyntaxException thrown by the dispatcher, not as a chat message.
     */
    void run(ServerPlayer player, String command) throws CommandSyntaxException {
        Dispatcher.execute(command, new CommandSourceStack(server, player));
    }

    String lastChat(ServerPlayer player) {
        // Throws IndexOutOfBoundsException when nothing has been sent yet, so call it only after a
        // command that replies.
        return player.chat.get(player.chat.size() - 1);
    }

    /**
     * Always runs as Steve and adds the common prefix, so callers pass only the part after
     * "Randomyzer -> Property ".
     */
    void assertReply(String command, String reply) throws CommandSyntaxException {
        run(steve, command);
        assertEquals("Randomyzer -> Property " + reply, lastChat(steve));
    }

    void tick(int times) {
        // Each server tick posts a START and an END event, so one loop step is one game tick
        // whichever phase the mod listens to.
        for (int i = 0; i < times; i++) server.tick();
    }

    @Test
    void loadRegistersConfigAndCommandsForOperatorsOnly() throws CommandSyntaxException {
        assertSame(Config.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
        ConfigCommand.CountDownSetting = 40;
        // Alex's level 0 fails the command's requirement, so the dispatcher finds no matching node
        // and throws; the running flag and the timer stay untouched.
        assertThrows(CommandSyntaxException.class, () -> run(alex, "randomyzer start"));
        assertFalse(ConfigCommand.IsRunning);
        run(steve, "randomyzer start");
        assertTrue(ConfigCommand.IsRunning);
        // Starting copies the configured countdown, 40 here, into the live timer.
        assertEquals(40, Randomyzer.CountdownTimer);
    }

    @Test
    void stopReloadsTimerAndNoItemsFollow() throws CommandSyntaxException {
        run(steve, "randomyzer config time set 2");
        run(steve, "randomyzer start");
        tick(2);
        run(steve, "randomyzer stop");
        assertFalse(ConfigCommand.IsRunning);
        // Stop puts the timer back to the configured 2 instead of leaving it where the two ticks
        // left it. The five later ticks must then give nothing.
        assertEquals(2, Randomyzer.CountdownTimer);
        tick(5);
        assertTrue(steve.m_150109_().stacks.isEmpty());
    }

    @Test
    void countdownShowsTimeAndGivesItemsWhenItRunsOut() throws CommandSyntaxException {
        run(steve, "randomyzer config time set 2");
        run(steve, "randomyzer start");
        tick(1); // the END phase of each tick does not count
        assertEquals(1, Randomyzer.CountdownTimer);
        assertEquals("1 seconds until next item", alex.actionBar);
        // Trace with time 2: start sets 2, the first tick makes 1, the second gives nothing yet,
        // and the third gives each player one stack and reloads 2.
        tick(1);
        assertTrue(steve.m_150109_().stacks.isEmpty());
        tick(1);
        assertEquals(2, Randomyzer.CountdownTimer);
        assertEquals(1, steve.m_150109_().stacks.size());
        // Alex receives an item too, so receiving needs no permission level; only the exclude tag
        // tested below keeps a player out.
        assertEquals(1, alex.m_150109_().stacks.size());

        run(steve, "randomyzer config showRemainingTime set false");
        // Cleared because the stub player ignores a message equal to its current action bar.
        // Starting from null, any message sent would show, so null afterwards proves that none was
        // sent.
        steve.actionBar = null;
        tick(1);
        assertEquals(1, Randomyzer.CountdownTimer);
        assertNull(steve.actionBar);
    }

    @Test
    void runOnceGivesByModeAndSkipsExcludedPlayers() throws CommandSyntaxException {
        // A player carrying this tag is expected to be skipped when items are handed out.
        alex.m_19880_().add("randomyzer_exclude");
        run(steve, "randomyzer config giveAmount set 3");
        run(steve, "randomyzer runOnce");
        // This is the inventory's live list, so the second runOnce below appends to this same
        // list.
        List<ItemStack> given = steve.m_150109_().stacks;
        assertEquals(3, given.size());
        // In random mode, giveAmount 3 means three separate stacks of count 1, and the first is
        // checked against the item registry.
        given.forEach(stack -> assertEquals(1, stack.count));
        assertTrue(ForgeRegistries.ITEMS.getValues().contains(given.get(0).item));
        assertTrue(alex.m_150109_().stacks.isEmpty());
        assertFalse(ConfigCommand.IsRunning);
        // runOnce gives right away without starting the countdown or touching the timer.
        assertEquals(400, Randomyzer.CountdownTimer);

        run(steve, "randomyzer config giveBehaviour set give_x_same_item");
        run(steve, "randomyzer runOnce");
        // Same-item mode adds one stack of three, so the list grows from 3 to 4 entries and the
        // new stack sits at index 3.
        assertEquals(4, given.size());
        assertEquals(3, given.get(3).count);
        assertTrue(alex.m_150109_().stacks.isEmpty());
    }

    @Test
    void helpSendsItsLines() throws CommandSyntaxException {
        run(steve, "randomyzer help general");
        // General help sends four lines, the third of which describes stop.
        assertEquals(4, steve.chat.size());
        assertEquals("/randomyzer stop ----- Stops the countdown.", steve.chat.get(2));
        run(steve, "randomyzer help config");
        assertEquals("/randomyzer config {property} {action} [value]", lastChat(steve));
    }

    @Test
    void configGetAndSetReplyWithValues() throws CommandSyntaxException {
        assertReply("randomyzer config time set 60", "\"time\" has been set to 60 from 400");
        assertReply("randomyzer config showRemainingTime set false", "\"showRemainingTime\" has been set to false from true");
        // For giveBehaviour the set reply shows the underlying boolean, while get below shows the
        // mode name.
        assertReply("randomyzer config giveBehaviour set give_x_same_item", "\"giveBehaviour\" has been set to true from false");
        assertReply("randomyzer config giveAmount set 5", "\"giveAmount\" has been set to 5 from 1");
        assertReply("randomyzer config time get", "\"time\" is 60");
        assertReply("randomyzer config showRemainingTime get", "\"showRemainingTime\" is false");
        assertReply("randomyzer config giveBehaviour get", "\"giveBehaviour\" is give_x_same_item");
        assertReply("randomyzer config giveAmount get", "\"giveAmount\" is 5");
    }

    @Test
    void refusedValuesChangeNothing() {
        // Each bad value fails while its argument is parsed, before any command body runs, so no
        // setting changes and no reply is sent.
        assertThrows(CommandSyntaxException.class, () -> run(steve, "randomyzer config time set 0"));
        assertThrows(CommandSyntaxException.class, () -> run(steve, "randomyzer config giveAmount set 0"));
        assertThrows(CommandSyntaxException.class, () -> run(steve, "randomyzer config showRemainingTime set yes"));
        assertEquals(400, ConfigCommand.CountDownSetting);
        assertEquals(1, ConfigCommand.GiveAmount);
        assertTrue(ConfigCommand.DisplayTime);
        assertTrue(steve.chat.isEmpty());
    }

    @Test
    void consoleChangesValuesWithoutReplies() throws CommandSyntaxException {
        // With no player the command runs as the console at level 4. The change takes effect, but
        // no reply reaches Steve's chat.
        run(null, "randomyzer config giveAmount set 7");
        run(null, "randomyzer config giveAmount get");
        assertEquals(7, ConfigCommand.GiveAmount);
        assertTrue(steve.chat.isEmpty());
    }

    @Test
    void resetRestoresInitialValues() throws CommandSyntaxException {
        run(steve, "randomyzer config time set 60");
        run(steve, "randomyzer config showRemainingTime set false");
        run(steve, "randomyzer config giveBehaviour set give_x_same_item");
        run(steve, "randomyzer config giveAmount set 5");
        assertReply("randomyzer config time reset", "\"time\" has been reset to 400");
        assertReply("randomyzer config showRemainingTime reset", "\"showRemainingTime\" has been reset to true");
        assertReply("randomyzer config giveBehaviour reset", "\"giveBehaviour\" has been reset to give_x_random_item");
        assertReply("randomyzer config giveAmount reset", "\"giveAmount\" has been reset to 1");
        assertEquals(400, ConfigCommand.CountDownSetting);
        assertTrue(ConfigCommand.DisplayTime);
        assertFalse(ConfigCommand.GiveSameItems);
        assertEquals(1, ConfigCommand.GiveAmount);
    }
}
