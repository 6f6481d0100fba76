// Minecraft stand-in.
package net.minecraft.client.gui;

/** Every character is taken as 6 pixels wide. */
public class Font {
    public int m_92895_(String text) { return text.length() * 6; }
}
