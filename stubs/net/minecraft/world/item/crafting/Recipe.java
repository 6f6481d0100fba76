// Minecraft stand-in.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level);

    ItemStack m_5874_(C container, RegistryAccess registryAccess);

    NonNullList<Ingredient> m_7527_();

    RecipeType<?> m_6671_();

    /** No item has a remaining item here. */
    default NonNullList<ItemStack> m_7457_(C container) { return NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_); }
}
