// Minecraft stand-in.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Matches by item. An ingredient of no items is the shared EMPTY, which matches an empty slot. */
public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) { this.items = items; }

    /**
     * Stacks are kept as given; Minecraft's drops empty stacks first, so an all-air list gives
     * EMPTY.
     */
    public static Ingredient m_43927_(ItemStack... stacks) { return stacks.length == 0 ? f_43901_ : new Ingredient(stacks); }

    public static Ingredient m_43929_(ItemLike... items) {
        return m_43927_(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    @Override
    public boolean test(ItemStack stack) {
        return items.length == 0 ? stack.m_41619_() : Arrays.stream(items).anyMatch(item -> stack.m_150930_(item.m_41720_()));
    }

    public void m_43923_(FriendlyByteBuf buffer) { buffer.m_236828_(Arrays.asList(items), FriendlyByteBuf::m_130055_); }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        return m_43927_(buffer.m_236845_(FriendlyByteBuf::m_130267_).toArray(ItemStack[]::new));
    }
}
