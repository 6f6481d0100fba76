// Minecraft stand-in.
package com.mojang.blaze3d.platform;

public class Window {
    private final int guiScaledWidth;
    private final int guiScaledHeight;
    private final double guiScale;

    /**
     * Sizes and scale stay fixed; Minecraft's window recomputes them on resize.
     */
    public Window(int guiScaledWidth, int guiScaledHeight, double guiScale) {
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
        this.guiScale = guiScale;
    }

    public double m_85449_() { return guiScale; }

    public int m_85445_() { return guiScaledWidth; }

    public int m_85446_() { return guiScaledHeight; }
}
