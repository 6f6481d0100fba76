/*
 * Server-to-client packet. It writes the container id and then the stack, and decode reads them
 * back in that order. With true, as in the other server-to-client packets, onTerminal hands the
 * stack to the terminal menu's m_142503_.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/** Server-to-client: the stack the terminal's cursor now carries. */
public record CursorPacket(int containerId, ItemStack stack) {
    public static void encode(CursorPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.containerId);
        buffer.m_130055_(packet.stack);
    }

    public static CursorPacket decode(FriendlyByteBuf buffer) {
        return new CursorPacket(buffer.m_130242_(), buffer.m_130267_());
    }

    public static void handle(CursorPacket packet, Supplier<NetworkEvent.Context> supplier) {
        ModNetwork.onTerminal(supplier, true, packet.containerId, menu -> menu.m_142503_(packet.stack));
    }
}
