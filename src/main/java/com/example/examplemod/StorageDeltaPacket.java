/*
 * Server-to-client packet for a change to one variant. The delta is signed: a store adds, and take
 * sends minus the amount taken. On the client, applyStorageDelta receives the id, the sample stack
 * and the delta.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/** Server-to-client: one stored variant changed by delta; the stack is a one-item sample of it. */
public record StorageDeltaPacket(int containerId, int itemId, ItemStack stack, long delta) {
    public static void encode(StorageDeltaPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.containerId);
        buffer.m_130130_(packet.itemId);
        buffer.m_130055_(packet.stack);
        buffer.m_130103_(packet.delta);
    }

    public static StorageDeltaPacket decode(FriendlyByteBuf buffer) {
        // Java evaluates arguments left to right, so these reads match the encode order: container
        // id, item id, stack, delta.
        return new StorageDeltaPacket(buffer.m_130242_(), buffer.m_130242_(), buffer.m_130267_(), buffer.m_130258_());
    }

    public static void handle(StorageDeltaPacket packet, Supplier<NetworkEvent.Context> supplier) {
        ModNetwork.onTerminal(supplier, true, packet.containerId, menu -> menu.applyStorageDelta(packet.itemId, packet.stack, packet.delta));
    }
}
