// Minecraft stand-in.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean m_5857_(ItemStack stack) { return false; }

    /** Uses one of each grid stack; what the recipe leaves fills an emptied cell or goes to the inventory. */
    @Override
    public void m_142406_(Player player, ItemStack stack) {
        Level level = player.m_9236_();
        // Throws when no crafting recipe matches; Minecraft then uses the grid items themselves as
        // the remainder list.
        NonNullList<ItemStack> remaining = level.m_7465_().m_44015_(RecipeType.f_44107_, craftSlots, level).get().m_7457_(craftSlots);
        for (int slot = 0; slot < craftSlots.m_6643_(); slot++) {
            ItemStack left = remaining.get(slot);
            if (!craftSlots.m_8020_(slot).m_41619_()) {
                craftSlots.m_7407_(slot, 1);
            }
            if (!left.m_41619_() && craftSlots.m_8020_(slot).m_41619_()) {
                craftSlots.m_6836_(slot, left);
            } else if (!left.m_41619_() && !player.m_150109_().m_36054_(left)) {
                player.m_36176_(left, false);
            }
        }
    }
}
