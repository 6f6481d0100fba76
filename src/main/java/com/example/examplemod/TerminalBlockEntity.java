package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The terminal's block entity; the items stay in the connector, so it keeps nothing. */
public class TerminalBlockEntity extends BlockEntity {
    public TerminalBlockEntity(BlockPos pos, BlockState state) {
        // Needs the registered TERMINAL_ENTITY type, so it can only be built after the registry
        // events have run.
        super(ExampleMod.TERMINAL_ENTITY.get(), pos, state);
    }
}
