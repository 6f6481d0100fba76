// Minecraft stand-in.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, OnPress onPress) {
        super(x, y, width, height);
        this.onPress = onPress;
    }

    /**
     * The message is dropped, so buttons here carry no label.
     */
    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(onPress); }

    public void m_5691_() { onPress.m_93750_(this); }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // No click sound is played, unlike Minecraft.
        if (button != 0 || !m_93680_(mouseX, mouseY)) {
            return false;
        }
        m_5691_();
        return true;
    }

    public interface OnPress {
        void m_93750_(Button button);
    }

    public static class Builder {
        private final OnPress onPress;
        private Button button;

        Builder(OnPress onPress) { this.onPress = onPress; }

        public Builder m_252987_(int x, int y, int width, int height) {
            button = new Button(x, y, width, height, onPress);
            return this;
        }

        public Button m_253136_() { return button; }
    }
}
