/*
 * Client-to-server packet carrying only the requested amount. Having no container id, its handler
 * passes -1 in that place, and craftMass receives the sending player along with the amount.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client-to-server: the 16 and 64 buttons; craft that many from the grid of the open terminal. */
public record CraftRequestPacket(int amount) {
    public static void encode(CraftRequestPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.amount);
    }

    public static CraftRequestPacket decode(FriendlyByteBuf buffer) {
        return new CraftRequestPacket(buffer.m_130242_());
    }

    public static void handle(CraftRequestPacket packet, Supplier<NetworkEvent.Context> supplier) {
        ModNetwork.onTerminal(supplier, false, -1, menu -> menu.craftMass(packet.amount, supplier.get().getSender()));
    }
}
