/*
 * Client-to-server request to move an item out of terminal storage. It carries an item id, the
 * item's registry name, an amount and a shift flag. On the server it asks the sender's open
 * TerminalMenu to extract that amount to the player.
 */
package com.example.examplemod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class ExtractItemPacket {
    private final int itemId;
    private final ResourceLocation itemName;
    private final int amount;
    private final boolean shift;

    public ExtractItemPacket(int itemId, ResourceLocation itemName, int amount, boolean shift) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.amount = amount;
        this.shift = shift;
    }

    public static void encode(ExtractItemPacket packet, FriendlyByteBuf buffer) {
        // The field order here (varint id, resource location, varint amount, boolean) must match
        // decode exactly.
        buffer.m_130130_(packet.itemId);
        buffer.m_130085_(packet.itemName);
        buffer.m_130130_(packet.amount);
        buffer.writeBoolean(packet.shift);
    }

    public static ExtractItemPacket decode(FriendlyByteBuf buffer) {
        // Java evaluates constructor arguments left to right, so the reads follow the same order
        // as encode.
        return new ExtractItemPacket(buffer.m_130242_(), buffer.m_130281_(), buffer.m_130242_(), buffer.readBoolean());
    }

    public static void handle(ExtractItemPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Network handlers run off the main thread, so the menu is only touched inside
        // enqueueWork. The packet acts on whatever terminal menu the sender has open and is
        // dropped if none is open.
        context.enqueueWork(() -> {
            if (context.getSender() != null && context.getSender().f_36096_ instanceof TerminalMenu menu) {
                menu.extractToPlayer(packet.itemId, packet.itemName, packet.amount, packet.shift);
            }
        });
        // Marked handled right away, before the queued work runs.
        context.setPacketHandled(true);
    }

    public int itemId() {
        return itemId;
    }

    public ResourceLocation itemName() {
        return itemName;
    }

    public int amount() {
        return amount;
    }
}
