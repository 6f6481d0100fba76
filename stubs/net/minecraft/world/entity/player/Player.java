// Minecraft stand-in.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final Inventory inventory = new Inventory(this);
    /** The open menu; null stands for the player's own inventory menu. */
    public AbstractContainerMenu f_36096_;
    /** What displayClientMessage showed and drop threw. */
    public final List<String> messages = new ArrayList<>();
    public final List<ItemStack> dropped = new ArrayList<>();

    protected Player(Level level) { super(level); }

    public Inventory m_150109_() { return inventory; }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
    }

    public boolean m_36341_() { return m_6144_(); }

    public void m_5661_(Component message, boolean actionBar) { messages.add(message.getString()); }

    public void m_36176_(ItemStack stack, boolean includeThrower) { dropped.add(stack); }

    /**
     * Calls removed on the open menu here; Minecraft's base Player only switches back to its
     * inventory menu and leaves that call to the server player.
     */
    public void m_6915_() {
        if (f_36096_ != null) {
            f_36096_.m_6877_(this);
        }
        f_36096_ = null;
    }
}
