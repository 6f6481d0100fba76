// Minecraft stand-in.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41764_(int count) { this.count = count; }

    public void m_41769_(int amount) { count += amount; }

    public void m_41774_(int amount) { count -= amount; }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, m_41613_());
        ItemStack split = m_255036_(taken);
        m_41774_(taken);
        return split;
    }

    public ItemStack m_41777_() { return m_255036_(count); }

    public ItemStack m_255036_(int count) {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public int m_41741_() { return m_41720_().maxStackSize; }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    public boolean m_150930_(Item item) { return m_41720_() == item; }

    public static boolean m_41656_(ItemStack first, ItemStack second) { return first.m_150930_(second.m_41720_()); }

    public static boolean m_150942_(ItemStack first, ItemStack second) {
        return first.m_150930_(second.m_41720_())
                && (first.m_41619_() && second.m_41619_() || Objects.equals(first.tag, second.tag));
    }

    /**
     * Ignores any custom name in the stack's tag, which Minecraft shows in place of the item name.
     */
    public Component m_41786_() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(m_41720_());
        return Component.m_237115_("item." + id.m_135827_() + "." + id.m_135815_());
    }

    /**
     * Count goes in as an int here; Minecraft writes it as a byte.
     */
    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", BuiltInRegistries.f_257033_.m_7981_(m_41720_()).toString());
        out.m_128405_("Count", m_41613_());
        if (tag != null) {
            out.m_128365_("tag", tag.m_6426_());
        }
        return out;
    }

    public static ItemStack m_41712_(CompoundTag saved) {
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(saved.m_128461_("id"))), saved.m_128451_("Count"));
        stack.tag = saved.m_128425_("tag", 10) ? saved.m_128469_("tag").m_6426_() : null;
        return stack;
    }

    @Override
    public String toString() { return m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(m_41720_()); }
}
