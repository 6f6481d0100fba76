package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server, no fields: opens the terminal of the system recorded on the first bound central control in
 * the sender's inventory. Without one nothing opens.
 */
public record OpenTerminalPacket() {
    public static void encode(OpenTerminalPacket packet, FriendlyByteBuf buffer) {
    }

    public static OpenTerminalPacket decode(FriendlyByteBuf buffer) {
        return new OpenTerminalPacket();
    }

    public static void handle(OpenTerminalPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The work runs later on the server thread, not on the thread that received the packet.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A packet with no sending player does nothing.
            if (player == null) {
                return;
            }
            Inventory inventory = player.m_150109_();
            // Inventory slot order decides which central control is used; unbound ones are
            // skipped.
            for (int slot = 0; slot < inventory.m_6643_(); slot++) {
                ItemStack stack = inventory.m_8020_(slot);
                if (stack.m_150930_(ExampleMod.CENTRAL_CONTROL.get()) && DimensionalExtenderItem.isBound(stack)) {
                    // An unknown or unloaded dimension gives a null level: system_unavailable.
                    TerminalBlock.openTerminal(player, player.m_20194_().m_129880_(DimensionalExtenderItem.readSystemDimension(stack)),
                            DimensionalExtenderItem.readSystemPos(stack));
                    // Only the first bound central control is used.
                    return;
                }
            }
        });
        // Marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
    }
}
