/*
 * Client-to-server message that fills a terminal's crafting grid from a recipe's ingredient list.
 * The message carries a container id and the ingredients. decode limits the ingredient count to
 * the crafting slot count. On the server the handler applies the ingredients only to the sender's
 * terminal menu with that same container id.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.network.NetworkEvent;

public class JeiRecipeTransferPacket {
    private final int containerId;
    private final List<Ingredient> ingredients;

    public JeiRecipeTransferPacket(int containerId, List<Ingredient> ingredients) {
        this.containerId = containerId;
        // Copied into an unmodifiable list, so later changes to the caller's list do not reach the
        // packet.
        this.ingredients = Collections.unmodifiableList(new ArrayList<>(ingredients));
    }

    public static void encode(JeiRecipeTransferPacket packet, FriendlyByteBuf buffer) {
        // The container id is written as a fixed four-byte int and the count as a varint; decode
        // reads them in that order.
        buffer.writeInt(packet.containerId);
        buffer.m_130130_(packet.ingredients.size());
        for (Ingredient ingredient : packet.ingredients) {
            ingredient.m_43923_(buffer);
        }
    }

    public static JeiRecipeTransferPacket decode(FriendlyByteBuf buffer) {
        int containerId = buffer.readInt();
        int size = buffer.m_130242_();
        // A count below zero or above CRAFTING_SLOT_COUNT gives a packet with no ingredients, and
        // no ingredient data is read.
        if (size < 0 || size > TerminalMenu.CRAFTING_SLOT_COUNT) {
            return new JeiRecipeTransferPacket(containerId, List.of());
        }
        List<Ingredient> ingredients = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ingredients.add(Ingredient.m_43940_(buffer));
        }
        return new JeiRecipeTransferPacket(containerId, ingredients);
    }

    public static void handle(JeiRecipeTransferPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            if (context.getSender() != null && context.getSender().f_36096_ instanceof TerminalMenu menu) {
                // A container id that does not match, for example one from a menu the player has
                // since closed and reopened, causes the request to be ignored.
                if (menu.f_38840_ == packet.containerId) {
                    menu.transferRecipe(packet.ingredients);
                }
            }
        });
        context.setPacketHandled(true);
    }
}
