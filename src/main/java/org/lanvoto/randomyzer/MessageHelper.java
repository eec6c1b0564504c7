/*
 * Builds the chat feedback for the randomyzer commands and for the countdown display. Each method
 * assembles a Component from literal text pieces, with values highlighted in yellow. The message
 * goes either to the single player behind a command or, for the timer, to every player on the
 * server. The property reports and help messages return silently for a null player, so such
 * commands still succeed but send no reply.
 */
package org.lanvoto.randomyzer;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.NotNull;

public class MessageHelper {

    /**
     * Produces, for example, Randomyzer -> Property "time" has been set to 200 from 400. Both
     * values are turned into text through toString, so any value type can be passed.
     */
    public static void SendChanged(@Nullable ServerPlayer p, String property, Object oldValue, Object newValue) {
        if (p == null) return;
        Component message = Component.m_237113_("Randomyzer")
                .m_6270_(Style.f_131099_.m_131136_(true).m_131140_(ChatFormatting.YELLOW))
                .m_7220_(Component.m_237113_(" -> Property \"" + property + "\" has been set to "))
                .m_7220_(Component.m_237113_(newValue.toString()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)))
                .m_7220_(Component.m_237113_(" from "))
                .m_7220_(Component.m_237113_(oldValue.toString()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)));
        p.m_213846_(message);
    }

    public static void SendValue(@Nullable ServerPlayer p, String property, Object value) {
        if (p == null) return;
        Component message = Component.m_237113_("Randomyzer")
                .m_6270_(Style.f_131099_.m_131136_(true).m_131140_(ChatFormatting.YELLOW))
                .m_7220_(Component.m_237113_(" -> Property \"" + property + "\" is "))
                .m_7220_(Component.m_237113_(value.toString()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)));
        p.m_213846_(message);
    }

    public static void SendReset(@Nullable ServerPlayer p, String property, Object value) {
        if (p == null) return;
        Component message = Component.m_237113_("Randomyzer")
                .m_6270_(Style.f_131099_.m_131136_(true).m_131140_(ChatFormatting.YELLOW))
                .m_7220_(Component.m_237113_(" -> Property \"" + property + "\" has been reset to "))
                .m_7220_(Component.m_237113_(value.toString()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)));
        p.m_213846_(message);
    }

    /**
     * Converts the remaining ticks to whole seconds at 20 ticks per second and adds one, so the
     * display never reads zero. For example, 399 ticks shows 19 + 1 = 20 seconds, and 0 ticks
     * shows 1. It goes to every player in the server's list, not just the one who ran a command,
     * and so needs no null check on a single player.
     */
    public static void SendTimer(@NotNull MinecraftServer server) {
        int timeInSecsCorrected = Randomyzer.CountdownTimer / 20 + 1;
        Component message = Component.m_237113_(timeInSecsCorrected + " seconds")
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW))
                .m_7220_(Component.m_237113_(" until next item"));
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            p.m_5661_(message, true);
        }
    }

    /**
     * Sends each line as its own message, in list order, so every line lands on a separate chat
     * row.
     */
    public static void SendHelpMessage_General(ServerPlayer p) {
        if (p == null) return;
        List<Component> messageLines = new ArrayList<>();
        messageLines.add(Component.m_237113_("// ---------- Randomyzer help ---------- \\\\").m_6270_(Style.f_131099_.m_131136_(true).m_131140_(ChatFormatting.YELLOW)));
        messageLines.add(Component.m_237113_("/randomyzer start ----- Starts the countdown."));
        messageLines.add(Component.m_237113_("/randomyzer stop ----- Stops the countdown."));
        messageLines.add(Component.m_237113_("/randomyzer runOnce ----- Runs the random giver once for every player (except the ones that have the tag: \"randomyzer_exclude\")"));
        messageLines.forEach(x -> p.m_213846_(x));
    }

    public static void SendHelpMessage_Config(ServerPlayer p) {
        if (p == null) return;
        List<Component> messageLines = new ArrayList<>();
        messageLines.add(Component.m_237113_("// ------- Randomyzer config help ------- \\\\").m_6270_(Style.f_131099_.m_131136_(true).m_131140_(ChatFormatting.YELLOW)));
        messageLines.add(Component.m_237113_("/randomyzer config ")
                .m_7220_(Component.m_237113_("{property} {action} [value]").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW))));
        messageLines.forEach(x -> p.m_213846_(x));
    }

}
