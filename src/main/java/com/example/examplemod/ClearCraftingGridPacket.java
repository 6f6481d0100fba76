/*
 * Client-to-server packet whose only field is the container id, so encode and decode each handle
 * that one value. On the server, onTerminal runs clearCraftingGrid on the matching terminal; false
 * is passed here as in every client-to-server packet.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client-to-server: the X button; the crafting grid goes back into the system. */
public record ClearCraftingGridPacket(int containerId) {
    public static void encode(ClearCraftingGridPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.containerId);
    }

    public static ClearCraftingGridPacket decode(FriendlyByteBuf buffer) {
        return new ClearCraftingGridPacket(buffer.m_130242_());
    }

    public static void handle(ClearCraftingGridPacket packet, Supplier<NetworkEvent.Context> supplier) {
        ModNetwork.onTerminal(supplier, false, packet.containerId, TerminalMenu::clearCraftingGrid);
    }
}
