// Minecraft stand-in (see README).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean m_5857_(ItemStack stack) { return false; }

    /** Taking the result uses one of each grid stack. */
    @Override
    public void m_142406_(Player player, ItemStack stack) {
        for (int slot = 0; slot < craftSlots.m_6643_(); slot++) {
            if (!craftSlots.m_8020_(slot).m_41619_()) {
                craftSlots.m_7407_(slot, 1);
            }
        }
    }
}
