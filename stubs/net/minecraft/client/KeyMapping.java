// Minecraft stand-in.
package net.minecraft.client;

public class KeyMapping {
    private final int keyCode;
    private int clickCount;

    /**
     * Name and category are dropped; Minecraft keeps both and registers the mapping.
     */
    public KeyMapping(String name, int keyCode, String category) { this.keyCode = keyCode; }

    public boolean m_90832_(int keyCode, int scanCode) { return keyCode == this.keyCode; }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** One press of the key. */
    public void click() { clickCount++; }
}
