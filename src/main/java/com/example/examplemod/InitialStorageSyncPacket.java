/*
 * Server-to-client packet carrying a terminal's full storage list. The server builds it from the
 * menu; on the client, setEntries replaces the menu's list with it.
 */
package com.example.examplemod;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server-to-client: the whole list of a terminal's stored items, sent once when it opens. Later changes follow
 * as StorageDeltaPacket.
 */
public record InitialStorageSyncPacket(int containerId, List<NetworkStorage.Entry> entries) {
    public static InitialStorageSyncPacket from(TerminalMenu menu) {
        return new InitialStorageSyncPacket(menu.f_38840_, menu.getEntries());
    }

    public static void encode(InitialStorageSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.containerId);
        // Each entry is written as id, stack, then count. The count goes as a long because stored
        // amounts can pass an int. The decode line below must read the fields in this same order.
        buffer.m_236828_(packet.entries, (out, entry) -> {
            out.m_130130_(entry.id());
            out.m_130055_(entry.stack());
            out.m_130103_(entry.count());
        });
    }

    public static InitialStorageSyncPacket decode(FriendlyByteBuf buffer) {
        return new InitialStorageSyncPacket(buffer.m_130242_(),
                buffer.m_236845_(in -> new NetworkStorage.Entry(in.m_130242_(), in.m_130267_(), in.m_130258_())));
    }

    public static void handle(InitialStorageSyncPacket packet, Supplier<NetworkEvent.Context> supplier) {
        ModNetwork.onTerminal(supplier, true, packet.containerId, menu -> menu.setEntries(packet.entries));
    }
}
