// Minecraft stand-in.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Slots and the carried stack; clicked does PICKUP and QUICK_MOVE. Nothing syncs to the client. */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { return menuType; }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    public void m_38946_() {}

    public void m_6199_(Container container) {}

    public ItemStack m_142621_() { return carried; }

    public void m_142503_(ItemStack stack) { carried = stack; }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    /**
     * Clears carried for any player; Minecraft does so only for a server player.
     */
    public void m_6877_(Player player) {
        if (player instanceof ServerPlayer && !carried.m_41619_() && !player.m_150109_().m_36054_(carried)) {
            player.m_36176_(carried, false);
        }
        carried = ItemStack.f_41583_;
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int step = 0; step < end - start && !stack.m_41619_(); step++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - step : start + step);
                ItemStack held = slot.m_7993_();
                int max = slot.m_5866_(stack);
                if (pass == 0 && !held.m_41619_() && ItemStack.m_150942_(stack, held) && held.m_41613_() < max) {
                    int amount = Math.min(stack.m_41613_(), max - held.m_41613_());
                    held.m_41769_(amount);
                    stack.m_41774_(amount);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && held.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(max));
                    moved = true;
                }
            }
        }
        return moved;
    }

    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        Slot slot = f_38839_.get(slotId);
        ItemStack held = slot.m_7993_();
        if (clickType == ClickType.QUICK_MOVE) {
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) {
                moved = m_7648_(player, slotId);
            }
        } else if (clickType != ClickType.PICKUP) {
            return;
        } else if (carried.m_41619_()) {
            if (!held.m_41619_()) {
                carried = slot.m_6201_(button == 0 ? held.m_41613_() : (held.m_41613_() + 1) / 2);
                slot.m_142406_(player, carried);
            }
        } else if (held.m_41619_() && slot.m_5857_(carried)) {
            slot.m_5852_(carried.m_41620_(button == 0 ? carried.m_41613_() : 1));
        }
    }
}
