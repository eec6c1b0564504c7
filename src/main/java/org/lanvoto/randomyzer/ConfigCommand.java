/*
 * Holds the mod's settings as mutable static fields and exposes them through one randomyzer
 * command tree. Its subcommands start and stop the countdown, give items once, print help, and
 * get, set or reset each setting. Every handler reads or writes these fields directly and reports
 * back through MessageHelper. Randomyzer reads the same fields when it ticks and when it gives
 * items. Each config property follows the same reset, get and set pattern, with the Reset_
 * constants as its defaults, and every handler returns 1.
 */
package org.lanvoto.randomyzer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

import org.jetbrains.annotations.NotNull;

public class ConfigCommand {

    /**
     * Chooses between two ways of giving. True gives one stack of GiveAmount copies of a single
     * random item. False gives GiveAmount separately picked single items.
     */
    public static boolean GiveSameItems = false;
    public static boolean DisplayTime = true;
    /**
     * Length of one countdown in server ticks. It only reaches the running timer when Start, Stop
     * or a finished countdown copies it into Randomyzer.CountdownTimer, so setting it in the
     * middle of a countdown does not shorten the current one.
     */
    public static int CountDownSetting = 400; // ticks
    /**
     * Read by Randomyzer.onServerTick, which returns before touching the timer while this is
     * false.
     */
    public static boolean IsRunning = false;
    public static int GiveAmount = 1;

    /**
     * Defaults restored by the reset subcommands. Reset_CountDownSetting also seeds
     * Randomyzer.CountdownTimer when that class loads.
     */
    public static final boolean Reset_GiveSameItems = false;
    public static final boolean Reset_DisplayTime = true;
    public static final int Reset_CountDownSetting = 400; // ticks
    public static final boolean Reset_IsRunning = false;
    public static final int Reset_GiveAmount = 1;

    /**
     * Builds the whole tree in one registration. Only sources that pass the requires check with
     * the value 3 reach any subcommand. Both numeric arguments use IntegerArgumentType.integer(1),
     * so Brigadier rejects a time or an item count below 1 before any handler runs. The argument
     * names here must match the names the handlers read with getInteger and getBool.
     */
    public static void register(@NotNull CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("randomyzer")
                        .requires(source -> source.m_6761_(3))
                        .then(Commands.m_82127_("start").executes(ConfigCommand::Start))
                        .then(Commands.m_82127_("stop").executes(ConfigCommand::Stop))
                        .then(Commands.m_82127_("help")
                                .then(Commands.m_82127_("general").executes(ConfigCommand::Help_General))
                                .then(Commands.m_82127_("config").executes(ConfigCommand::Help_Config)))
                        .then(Commands.m_82127_("runOnce").executes(ConfigCommand::RunOnce))
                        .then(Commands.m_82127_("config")
                                .then(Commands.m_82127_("time")
                                        .then(Commands.m_82127_("reset").executes(ConfigCommand::Config_timescale_reset))
                                        .then(Commands.m_82127_("get").executes(ConfigCommand::Config_timescale_get))
                                        .then(Commands.m_82127_("set")
                                                .then(Commands.m_82129_("timescale", IntegerArgumentType.integer(1))
                                                        .executes(ConfigCommand::Config_timescale_set))))
                                .then(Commands.m_82127_("showRemainingTime")
                                        .then(Commands.m_82127_("reset").executes(ConfigCommand::Config_display_reset))
                                        .then(Commands.m_82127_("get").executes(ConfigCommand::Config_display_get))
                                        .then(Commands.m_82127_("set")
                                                .then(Commands.m_82129_("showTimeForPlayers", BoolArgumentType.bool())
                                                        .executes(ConfigCommand::Config_display_set))))
                                .then(Commands.m_82127_("giveBehaviour")
                                        .then(Commands.m_82127_("reset").executes(ConfigCommand::Config_giveBehaviour_reset))
                                        .then(Commands.m_82127_("get").executes(ConfigCommand::Config_giveBehaviour_get))
                                        .then(Commands.m_82127_("set")
                                                .then(Commands.m_82127_("give_x_same_item")
                                                        .executes(ConfigCommand::Config_giveBehaviour_set_sameItem))
                                                .then(Commands.m_82127_("give_x_random_item")
                                                        .executes(ConfigCommand::Config_giveBehaviour_set_randomItem))))
                                .then(Commands.m_82127_("giveAmount")
                                        .then(Commands.m_82127_("reset").executes(ConfigCommand::Config_giveAmount_reset))
                                        .then(Commands.m_82127_("get").executes(ConfigCommand::Config_giveAmount_get))
                                        .then(Commands.m_82127_("set")
                                                .then(Commands.m_82129_("itemCount", IntegerArgumentType.integer(1))
                                                        .executes(ConfigCommand::Config_giveAmount_set))))
                        )
        );
    }

    /**
     * Reports before assigning so that the message carries the old value. The recipient comes from
     * the command source, and when it is null only the message is skipped; the field still
     * changes.
     */
    private static int Config_display_set(CommandContext<CommandSourceStack> ctx) {
        var newValue = BoolArgumentType.getBool(ctx, "showTimeForPlayers");
        MessageHelper.SendChanged(ctx.getSource().m_230896_(), "showRemainingTime", DisplayTime, newValue);
        DisplayTime = newValue;
        return 1;
    }

    private static int Config_giveAmount_set(@NotNull CommandContext<CommandSourceStack> ctx) {
        int newAmount = IntegerArgumentType.getInteger(ctx, "itemCount");
        MessageHelper.SendChanged(ctx.getSource().m_230896_(), "giveAmount", GiveAmount, newAmount);
        GiveAmount = newAmount;
        return 1;
    }

    /**
     * Passes the literal false as the new value, because the subcommand word itself selects the
     * behaviour and no argument is parsed.
     */
    private static int Config_giveBehaviour_set_randomItem(@NotNull CommandContext<CommandSourceStack> ctx) {
        MessageHelper.SendChanged(ctx.getSource().m_230896_(), "giveBehaviour", GiveSameItems, false);
        GiveSameItems = false;
        return 1;
    }

    private static int Config_giveBehaviour_set_sameItem(@NotNull CommandContext<CommandSourceStack> ctx) {
        MessageHelper.SendChanged(ctx.getSource().m_230896_(), "giveBehaviour", GiveSameItems, true);
        GiveSameItems = true;
        return 1;
    }

    /**
     * Example: with CountDownSetting at 400, "config time set 200" sends a message ending "has
     * been set to 200 from 400" and then stores 200. The running timer picks up the new value at
     * its next reload.
     */
    private static int Config_timescale_set(CommandContext<CommandSourceStack> ctx) {
        int newAmount = IntegerArgumentType.getInteger(ctx, "timescale");
        MessageHelper.SendChanged(ctx.getSource().m_230896_(), "time", CountDownSetting, newAmount);
        CountDownSetting = newAmount;
        return 1;
    }

    private static int Config_display_get(@NotNull CommandContext<CommandSourceStack> ctx) {
        MessageHelper.SendValue(ctx.getSource().m_230896_(), "showRemainingTime", DisplayTime);
        return 1;
    }

    private static int Config_giveAmount_get(@NotNull CommandContext<CommandSourceStack> ctx) {
        MessageHelper.SendValue(ctx.getSource().m_230896_(), "giveAmount", GiveAmount);
        return 1;
    }

    /**
     * Turns the boolean into the same word the user types with set, so the reply names a valid set
     * action.
     */
    private static int Config_giveBehaviour_get(@NotNull CommandContext<CommandSourceStack> ctx) {
        String propertyValue = GiveSameItems ? "give_x_same_item" : "give_x_random_item";
        MessageHelper.SendValue(ctx.getSource().m_230896_(), "giveBehaviour", propertyValue);
        return 1;
    }

    private static int Config_timescale_get(@NotNull CommandContext<CommandSourceStack> ctx) {
        MessageHelper.SendValue(ctx.getSource().m_230896_(), "time", CountDownSetting);
        return 1;
    }

    /**
     * Resets assign first and report afterwards, so the message shows the restored default rather
     * than the previous value.
     */
    private static int Config_display_reset(@NotNull CommandContext<CommandSourceStack> ctx) {
        DisplayTime = Reset_DisplayTime;
        MessageHelper.SendReset(ctx.getSource().m_230896_(), "showRemainingTime", DisplayTime);
        return 1;
    }

    private static int Config_giveAmount_reset(@NotNull CommandContext<CommandSourceStack> ctx) {
        GiveAmount = Reset_GiveAmount;
        MessageHelper.SendReset(ctx.getSource().m_230896_(), "giveAmount", GiveAmount);
        return 1;
    }

    private static int Config_giveBehaviour_reset(@NotNull CommandContext<CommandSourceStack> ctx) {
        GiveSameItems = Reset_GiveSameItems;
        String propertyValue = GiveSameItems ? "give_x_same_item" : "give_x_random_item";
        MessageHelper.SendReset(ctx.getSource().m_230896_(), "giveBehaviour", propertyValue);
        return 1;
    }

    private static int Config_timescale_reset(@NotNull CommandContext<CommandSourceStack> ctx) {
        CountDownSetting = Reset_CountDownSetting;
        MessageHelper.SendReset(ctx.getSource().m_230896_(), "time", CountDownSetting);
        return 1;
    }

    private static int Help_General(@NotNull CommandContext<CommandSourceStack> ctx) {
        MessageHelper.SendHelpMessage_General(ctx.getSource().m_230896_());
        return 1;
    }

    private static int Help_Config(@NotNull CommandContext<CommandSourceStack> ctx) {
        MessageHelper.SendHelpMessage_Config(ctx.getSource().m_230896_());
        return 1;
    }

    /**
     * Gives items at once to the player list reached through the server. It leaves CountdownTimer
     * and IsRunning untouched, so it works whether or not the countdown runs and does not move the
     * next scheduled round.
     */
    private static int RunOnce(@NotNull CommandContext<CommandSourceStack> ctx) {
        Randomyzer.ExecuteRandom(ctx.getSource().m_81377_().m_6846_().m_11314_());
        return 1;
    }

    /**
     * Stop and Start both reload the timer from CountDownSetting, so a later Start always begins a
     * full countdown instead of resuming. Calling Start while already running restarts the current
     * countdown.
     */
    private static int Stop(CommandContext<CommandSourceStack> ctx) {
        IsRunning = false;
        Randomyzer.CountdownTimer = CountDownSetting;
        return 1;
    }
    private static int Start(CommandContext<CommandSourceStack> ctx) {
        IsRunning = true;
        Randomyzer.CountdownTimer = CountDownSetting;
        return 1;
    }
}
