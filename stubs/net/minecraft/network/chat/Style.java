// Stand-in for Minecraft's chat Style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(boolean bold, ChatFormatting color) {
    public static final Style f_131099_ = new Style(false, null);

    public Style m_131136_(Boolean bold) {
        return new Style(bold, color);
    }

    public Style m_131140_(ChatFormatting color) {
        return new Style(bold, color);
    }
}
