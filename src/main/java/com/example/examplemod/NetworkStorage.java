package com.example.examplemod;

import java.util.ArrayList;
import java.util.List;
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
        // The order of Direction.values() decides which connector wins when more than one is
        // adjacent.
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.m_121945_(direction);
            if (isConnector(level, neighbour)) {
                return neighbour;
            }
        }
        return null;
    }

    private static boolean isConnector(Level level, BlockPos pos) {
        // Both the block and its entity are required, so the cast in connector() always matches.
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
            // Variants not yet given an id get one here; the order follows the connector's map.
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
        // An empty stack is returned unchanged and stores nothing.
        if (connector == null || stack.m_41619_()) {
            return stack;
        }
        // No capacity limit: the whole count goes in at once, so a stack of 100 adds 100.
        connector.change(StoredItemKey.of(stack), stack.m_41613_());
        return ItemStack.f_41583_;
    }

    /** Takes up to amount of the request's variant (item and tag), and at most one full stack. */
    public static ItemStack extract(Level level, BlockPos pos, ItemStack request, int amount) {
        ConnectorBlockEntity connector = connector(level, pos);
        StoredItemKey key = StoredItemKey.of(request);
        // The tag is part of the key, so the same item with a different tag finds nothing and
        // returns empty.
        return connector == null || !connector.items.containsKey(key) ? ItemStack.f_41583_ : take(connector, key, amount);
    }

    public static ItemStack extractFirstByItem(Level level, BlockPos pos, Item item, int amount) {
        // Matches by item alone, whatever the tag; the first match in insertion order is taken.
        return extractMatching(level, pos, stack -> stack.m_150930_(item), amount);
    }

    /** Like extract, for the first stored variant whose one-item sample passes the test. */
    public static ItemStack extractMatching(Level level, BlockPos pos, Predicate<ItemStack> test, int amount) {
        ConnectorBlockEntity connector = connector(level, pos);
        if (connector != null) {
            for (StoredItemKey key : connector.items.keySet()) {
                if (test.test(key.createStack(1))) {
                    return take(connector, key, amount);
                }
            }
        }
        return ItemStack.f_41583_;
    }

    private static ItemStack take(ConnectorBlockEntity connector, StoredItemKey key, int amount) {
        // The smallest of request, max stack size and stored amount. Asking 100 of an item that
        // stacks to 64 gives 30 when 30 are stored, 64 when 500 are.
        int taken = (int) Math.min(Math.min(amount, key.createStack(1).m_41741_()), connector.items.get(key));
        // A zero or negative request returns empty and changes nothing.
        if (taken <= 0) {
            return ItemStack.f_41583_;
        }
        // A negative delta; reaching zero removes the variant.
        connector.change(key, -taken);
        return key.createStack(taken);
    }
}
