/*
 * Attaches a ConnectorBlockEntity to each connector block. NetworkStorage counts a position as a
 * connector only when both this block and that entity are present there.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** The heart of a storage system: its block entity holds the items. */
public class ConnectorBlock extends Block implements EntityBlock {
    public ConnectorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ConnectorBlockEntity(pos, state);
    }
}
