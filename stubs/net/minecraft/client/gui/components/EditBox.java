// Minecraft stand-in.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height); }

    public void m_94199_(int maxLength) { this.maxLength = maxLength; }

    public String m_94155_() { return value; }

    public void m_94144_(String value) { this.value = value.length() > maxLength ? value.substring(0, maxLength) : value; }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        boolean inside = m_93680_(mouseX, mouseY);
        m_93692_(inside);
        return inside;
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        if (m_93696_()) {
            m_94144_(value + character);
        }
        return m_93696_();
    }
}
