// Minecraft stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** The 36 main slots (hotbar first) as the container, and the offhand beside them. */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { this.f_35978_ = player; }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }

    /**
     * Merges into main slots in index order only; Minecraft tries the selected slot and then the
     * offhand first.
     */
    public boolean m_36054_(ItemStack stack) {
        int before = stack.m_41613_();
        for (int slot = 0; slot < f_35974_.size() && !stack.m_41619_(); slot++) {
            ItemStack held = f_35974_.get(slot);
            if (!held.m_41619_() && ItemStack.m_150942_(held, stack)) {
                int moved = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                held.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int slot = 0; slot < f_35974_.size() && !stack.m_41619_(); slot++) {
            if (f_35974_.get(slot).m_41619_()) {
                f_35974_.set(slot, stack.m_41620_(stack.m_41741_()));
            }
        }
        return stack.m_41613_() < before;
    }

    @Override
    public int m_6643_() { return f_35974_.size(); }

    @Override
    public ItemStack m_8020_(int slot) { return f_35974_.get(slot); }

    @Override
    public ItemStack m_7407_(int slot, int amount) { return f_35974_.get(slot).m_41620_(amount); }

    @Override
    public void m_6836_(int slot, ItemStack stack) { f_35974_.set(slot, stack); }
}
