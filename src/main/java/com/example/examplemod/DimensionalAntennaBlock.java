package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Once an extender has bound it, right-click opens the bound system's terminal in the system's own level, from
 * any dimension.
 */
public class DimensionalAntennaBlock extends Block implements EntityBlock {
    public DimensionalAntennaBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DimensionalAntennaBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // An unbound antenna passes, so the item in hand (a bound extender) gets the click and can bind it.
        if (!(level.m_7702_(pos) instanceof DimensionalAntennaBlockEntity antenna) || antenna.getSystemPos() == null) {
            return InteractionResult.PASS;
        }
        // Only the server opens the menu; the client just returns a result.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // The level is looked up by the stored dimension, so the player may stand anywhere. An
            // unknown dimension gives a null level, and openTerminal reports system_unavailable.
            TerminalBlock.openTerminal(serverPlayer, level.m_7654_().m_129880_(antenna.getSystemDimension()), antenna.getSystemPos());
        }
        // Same call on both sides, keyed on the side flag, so client and server agree the block
        // took the click.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
