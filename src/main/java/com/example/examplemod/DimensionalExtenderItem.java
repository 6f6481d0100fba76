/*
 * Item that remembers a storage system and hands it to a dimensional antenna. Used on a connector
 * or terminal, it stores that connector's position and the current dimension in its NBT. Used on a
 * dimensional antenna, it passes the stored location to the antenna and is used up. useOn handles
 * both paths. isBound, readSystemPos and readSystemDimension work over the same two tag keys, and
 * the two read helpers expect isBound to have returned true first. While a bound extender is held,
 * inventoryTick keeps showing a linked-to-system message on the action bar.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class DimensionalExtenderItem extends Item {
    /**
     * Tag keys. SystemPos holds the connector position packed into one long by BlockPos.asLong;
     * SystemDimension holds the level's dimension id as text, such as "minecraft:the_nether".
     */
    private static final String SYSTEM_POS = "SystemPos";
    private static final String SYSTEM_DIMENSION = "SystemDimension";

    public DimensionalExtenderItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos clickedPos = context.m_8083_();
        ItemStack stack = context.m_43722_();
        Player player = context.m_43723_();
        // With no player there is nobody to message, so the click is left to other handlers.
        if (player == null) return InteractionResult.PASS;

        if (level.m_8055_(clickedPos).m_60734_() instanceof DimensionalAntennaBlock) {
            // An unbound extender carries no target, so clicking an antenna passes instead of
            // consuming the item.
            if (!isBound(stack)) return InteractionResult.PASS;
            // The client answers SUCCESS so the hand swings. Binding the antenna and using up the
            // item happen only on the server.
            if (level.f_46443_) return InteractionResult.SUCCESS;
            if (level.m_7702_(clickedPos) instanceof DimensionalAntennaBlockEntity antenna) {
                antenna.bindToSystem(readSystemPos(stack), readSystemDimension(stack));
                // Shrinking by one uses up the extender; because it stacks to one, the held stack
                // becomes empty.
                stack.m_41774_(1);
                player.m_5661_(Component.m_237115_("message.easycraft.antenna_bound"), true);
                return InteractionResult.CONSUME;
            }
            return InteractionResult.CONSUME;
        }

        BlockPos connectorPos;
        // A connector counts only if its block entity is also present. A terminal instead looks up
        // its connector, and findConnector may return null.
        if (level.m_8055_(clickedPos).m_60734_() instanceof ConnectorBlock && level.m_7702_(clickedPos) instanceof ConnectorBlockEntity) {
            connectorPos = clickedPos;
        } else if (level.m_8055_(clickedPos).m_60734_() instanceof TerminalBlock) {
            connectorPos = NetworkStorage.findConnector(level, clickedPos);
            if (connectorPos == null) {
                // Only the server sends the message, so the player sees it once. The client still
                // returns CONSUME for the click.
                if (!level.f_46443_) player.m_5661_(Component.m_237115_("message.easycraft.system_unavailable"), true);
                return InteractionResult.CONSUME;
            }
        } else {
            return InteractionResult.PASS;
        }

        if (level.f_46443_) return InteractionResult.SUCCESS;
        // getOrCreateTag and the two puts replace any earlier values, so using a bound extender on
        // another connector rebinds it.
        CompoundTag tag = stack.m_41784_();
        tag.m_128356_(SYSTEM_POS, connectorPos.m_121878_());
        tag.m_128359_(SYSTEM_DIMENSION, level.m_46472_().m_135782_().toString());
        player.m_5661_(Component.m_237115_("message.easycraft.system_bound"), true);
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player && isBound(stack)) {
            // The == test compares object identity, so only the exact stack held in the main or
            // off hand matches. The message is resent on every inventory tick while it is held.
            if (player.m_21205_() == stack || player.m_21206_() == stack) {
                player.m_5661_(Component.m_237115_("message.easycraft.linked_to_system"), true);
            }
        }
    }

    static boolean isBound(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(SYSTEM_POS) && tag.m_128441_(SYSTEM_DIMENSION);
    }

    /**
     * Precondition: the tag must exist, as isBound checks. On an untagged stack getTag returns
     * null and this call fails.
     */
    static BlockPos readSystemPos(ItemStack stack) {
        return BlockPos.m_122022_(stack.m_41783_().m_128454_(SYSTEM_POS));
    }

    // Falls back to the overworld when the stored dimension id cannot be parsed.
    static ResourceKey<Level> readSystemDimension(ItemStack stack) {
        // tryParse returns null for text that is not a valid resource location, for example one
        // containing a space.
        ResourceLocation id = ResourceLocation.m_135820_(stack.m_41783_().m_128461_(SYSTEM_DIMENSION));
        return ResourceKey.m_135785_(Registries.f_256858_, id == null ? Level.f_46428_.m_135782_() : id);
    }
}
