package com.example.examplemod;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The identity of one stored variant: the item and its tag, compared by value, so it serves as a map key. */
public record StoredItemKey(Item item, CompoundTag tag) {
    public static StoredItemKey of(ItemStack stack) {
        // The tag is copied, so later changes to the stack don't change the key.
        CompoundTag tag = stack.m_41783_();
        // A null tag stays null, so a stack with no tag and one with an empty tag make different
        // keys.
        return new StoredItemKey(stack.m_41720_(), tag == null ? null : tag.m_6426_());
    }

    public ItemStack createStack(int count) {
        ItemStack stack = new ItemStack(this.item, count);
        if (this.tag != null) {
            // Copied again, so stacks built from the key cannot change it.
            stack.m_41751_(this.tag.m_6426_());
        }
        return stack;
    }
}
