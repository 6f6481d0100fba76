// Forge stand-in.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    /** Opens the server menu, then the client menu and screen; syncs once, as the next tick does. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        if (player.f_36096_ != null) {
            player.m_6915_();
        }
        player.f_8940_ = player.f_8940_ % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(player.f_8940_, player.m_150109_(), player);
        player.f_36096_ = menu;
        Minecraft minecraft = Minecraft.m_91087_();
        // The client side opens only when this player is the local client's connection; Forge
        // sends a packet to whichever client owns the player.
        if (minecraft.f_91074_.connection == player) {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            buffer.m_130064_(pos);
            MenuType type = menu.m_6772_();
            AbstractContainerMenu clientMenu = type.create(menu.f_38840_, minecraft.f_91074_.m_150109_(), buffer);
            minecraft.f_91074_.f_36096_ = clientMenu;
            MenuScreens.getScreenFactory(type, minecraft, menu.f_38840_, provider.m_5446_())
                    .ifPresent(factory -> minecraft.m_91152_(((MenuScreens.ScreenConstructor) factory)
                            .m_96214_(clientMenu, minecraft.f_91074_.m_150109_(), provider.m_5446_())));
        }
        menu.m_38946_();
    }
}
