/*
 * Client-to-server packet with only the container id. The server runs depositCarriedItem on that
 * terminal, with false as in the other client-to-server packets.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Client-to-server: store the stack the terminal's cursor carries. */
public record DepositPacket(int containerId) {
    public static void encode(DepositPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.containerId);
    }

    public static DepositPacket decode(FriendlyByteBuf buffer) {
        return new DepositPacket(buffer.m_130242_());
    }

    public static void handle(DepositPacket packet, Supplier<NetworkEvent.Context> supplier) {
        ModNetwork.onTerminal(supplier, false, packet.containerId, TerminalMenu::depositCarriedItem);
    }
}
