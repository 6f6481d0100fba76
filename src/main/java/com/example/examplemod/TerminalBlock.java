package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/** Right-click opens the terminal of the connector beside it. */
public class TerminalBlock extends Block implements EntityBlock {
    public TerminalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TerminalBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the server opens the menu; the client just reports the click.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            openTerminal(serverPlayer, level, pos);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Opens the terminal of the system at or beside pos, in that level, for the terminal block, the antenna and
     * the remote key alike. A missing level or connector gets system_unavailable instead.
     */
    public static void openTerminal(ServerPlayer player, Level level, BlockPos pos) {
        if (level == null || NetworkStorage.findConnector(level, pos) == null) {
            // Nothing opens; the player only gets the message.
            player.m_5661_(Component.m_237115_("message.easycraft.system_unavailable"), true);
            return;
        }
        // The menu keeps the level and pos it was given, so a terminal opened from another
        // dimension still works on the system's own level.
        NetworkHooks.openScreen(player, new SimpleMenuProvider((id, inventory, opener) -> new TerminalMenu(id, inventory, pos, level),
                Component.m_237115_("container.examplemod.terminal")), pos);
    }
}
