// Minecraft stand-in.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

/** Draws nothing: records what it is asked to draw, in order. */
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    /**
     * Fills are not recorded, unlike items, text and tooltips.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    public void m_280480_(ItemStack stack, int x, int y) {
        drawn.add("item " + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + text);
        return x + font.m_92895_(text);
    }

    public void m_280153_(Font font, ItemStack stack, int x, int y) { drawn.add("tooltip " + stack.m_41786_().getString()); }
}
