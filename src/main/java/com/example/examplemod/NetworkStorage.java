package com.example.examplemod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Static access to a storage system by the position of its connector, or of a block beside it. Every change
 * reaches each terminal open on that connector.
 */
public final class NetworkStorage {
    /** One stored variant as a terminal lists it: its id, a one-item sample stack and the amount. */
    public record Entry(int id, ItemStack stack, long count) {
    }

    private NetworkStorage() {
    }

    /**
     * The position itself when it holds a connector with its block entity, else the first of its six
     * neighbours that does, else null.
     */
    public static BlockPos findConnector(Level level, BlockPos pos) {
        if (isConnector(level, pos)) {
            return pos;
        }
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.m_121945_(direction);
            if (isConnector(level, neighbour)) {
                return neighbour;
            }
        }
        return null;
    }

    private static boolean isConnector(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_60734_() instanceof ConnectorBlock && level.m_7702_(pos) instanceof ConnectorBlockEntity;
    }

    private static ConnectorBlockEntity connector(Level level, BlockPos pos) {
        BlockPos connector = findConnector(level, pos);
        return connector == null ? null : (ConnectorBlockEntity) level.m_7702_(connector);
    }

    public static List<Entry> snapshot(Level level, BlockPos pos) {
        List<Entry> entries = new ArrayList<>();
        ConnectorBlockEntity connector = connector(level, pos);
        if (connector != null) {
            connector.items.forEach((key, count) -> entries.add(new Entry(connector.idFor(key), key.createStack(1), count)));
        }
        return entries;
    }

    /**
     * Stores the whole stack and returns what did not fit: nothing while a connector is there, the stack itself
     * when none is.
     */
    public static ItemStack insert(Level level, BlockPos pos, ItemStack stack) {
        ConnectorBlockEntity connector = connector(level, pos);
        if (connector == null || stack.m_41619_()) {
            return stack;
        }
        connector.change(StoredItemKey.of(stack), stack.m_41613_());
        return ItemStack.f_41583_;
    }

    public static ItemStack extract(Level level, BlockPos pos, ItemStack request, int amount) {
        return extractMatching(level, pos, stack -> ItemStack.m_150942_(stack, request), amount);
    }

    public static ItemStack extractFirstByItem(Level level, BlockPos pos, Item item, int amount) {
        return extractMatching(level, pos, stack -> stack.m_150930_(item), amount);
    }

    /**
     * Takes up to amount, and at most one full stack, of the first stored variant whose sample passes the test;
     * extract takes the request's variant (item and tag), extractFirstByItem any variant of the item.
     */
    public static ItemStack extractMatching(Level level, BlockPos pos, Predicate<ItemStack> test, int amount) {
        ConnectorBlockEntity connector = connector(level, pos);
        if (connector == null || amount <= 0) {
            return ItemStack.f_41583_;
        }
        for (Map.Entry<StoredItemKey, Long> stored : connector.items.entrySet()) {
            StoredItemKey key = stored.getKey();
            ItemStack sample = key.createStack(1);
            if (test.test(sample)) {
                int taken = (int) Math.min(Math.min(amount, sample.m_41741_()), stored.getValue());
                connector.change(key, -taken);
                return key.createStack(taken);
            }
        }
        return ItemStack.f_41583_;
    }
}
