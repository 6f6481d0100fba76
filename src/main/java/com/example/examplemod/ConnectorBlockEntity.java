package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps the system's items as variant to amount, gives each variant an id that holds for the life of this block
 * entity, and keeps the terminal menus open on it.
 */
public class ConnectorBlockEntity extends BlockEntity {
    // Insertion order, so terminals list variants in the order they first came in.
    final Map<StoredItemKey, Long> items = new LinkedHashMap<>();
    /**
     * keysById and ids are inverses: id n is the key at index n. Ids are never removed, so a
     * variant keeps its id after its amount reaches zero; they are not saved.
     */
    private final List<StoredItemKey> keysById = new ArrayList<>();
    private final Map<StoredItemKey, Integer> ids = new HashMap<>();
    private final List<TerminalMenu> viewers = new ArrayList<>();

    public ConnectorBlockEntity(BlockPos pos, BlockState state) {
        super(ExampleMod.CONNECTOR_ENTITY.get(), pos, state);
    }

    public StoredItemKey keyForId(int id) {
        // Negative or unknown ids give null.
        return id >= 0 && id < this.keysById.size() ? this.keysById.get(id) : null;
    }

    int idFor(StoredItemKey key) {
        // A key seen for the first time is appended; the third new variant gets id 2.
        return this.ids.computeIfAbsent(key, newKey -> {
            this.keysById.add(newKey);
            return this.keysById.size() - 1;
        });
    }

    public void registerViewer(TerminalMenu menu) {
        this.viewers.add(menu);
    }

    public void unregisterViewer(TerminalMenu menu) {
        this.viewers.remove(menu);
    }

    /** Adds delta (negative to take) to the variant's amount and tells each open terminal. */
    void change(StoredItemKey key, long delta) {
        // A negative delta at or past the stored amount leaves count at zero or below, so the
        // entry is removed instead of kept negative.
        long count = this.items.getOrDefault(key, 0L) + delta;
        if (count > 0) {
            this.items.put(key, count);
        } else {
            this.items.remove(key);
        }
        // Marks the entity changed so the new amounts are saved.
        this.m_6596_();
        // Taken after the update, so even a removed variant has an id to send with its delta.
        int id = this.idFor(key);
        // A copy, so viewers may register or unregister while being told without breaking the
        // loop.
        for (TerminalMenu viewer : List.copyOf(this.viewers)) {
            viewer.sendStorageDelta(id, key, delta);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // Amounts are saved as longs beside the item, since they can pass a stack's int count.
        ListTag list = new ListTag();
        this.items.forEach((key, count) -> {
            CompoundTag entry = new CompoundTag();
            // The item is saved as a one-count stack; the real amount sits beside it under Count.
            entry.m_128365_("Item", key.createStack(1).m_41739_(new CompoundTag()));
            entry.m_128356_("Count", count);
            list.add(entry);
        });
        tag.m_128365_("Items", list);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        // Cleared first so entries from before the load do not survive.
        this.items.clear();
        ListTag list = tag.m_128437_("Items", Tag.f_178203_);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            // Duplicates are summed: two entries of 40 and 30 for one variant load as 70.
            this.items.merge(StoredItemKey.of(ItemStack.m_41712_(entry.m_128469_("Item"))), entry.m_128454_("Count"), Long::sum);
        }
    }
}
