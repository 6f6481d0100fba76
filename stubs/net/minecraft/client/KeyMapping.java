// Minecraft stand-in (see README).
package net.minecraft.client;

public class KeyMapping {
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {}

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** Stands in for the keyboard: one press of the key. */
    public void click() { clickCount++; }
}
