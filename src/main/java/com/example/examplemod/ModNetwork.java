/*
 * Owns the mod's single network channel. register assigns message ids in a fixed order, and the
 * send helpers push storage and cursor state to one player's open terminal. Two of the messages go
 * to the client and the rest to the server, and each is registered with its direction. onTerminal
 * is the common handler path: it queues work on the main thread and applies it only when the
 * relevant player has a matching TerminalMenu open. Message ids depend on registration order, so
 * client and server must run the same register sequence.
 */
package com.example.examplemod;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Both acceptance tests use VERSION::equals, so a client and server with different version
     * strings refuse each other's channel.
     */
    private static final String VERSION = "2";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(ExampleMod.MODID, "main"), () -> VERSION, VERSION::equals, VERSION::equals);
    /**
     * Static and never reset, so one call to register hands out ids 0 to 8; a second call would
     * continue counting from 9.
     */
    private static int id;

    private ModNetwork() {
    }

    /**
     * Each message's id is its position in this list. Inserting an entry shifts the ids of every
     * message after it.
     */
    public static void register() {
        CHANNEL.registerMessage(id++, InitialStorageSyncPacket.class, InitialStorageSyncPacket::encode,
                InitialStorageSyncPacket::decode, InitialStorageSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, StorageDeltaPacket.class, StorageDeltaPacket::encode,
                StorageDeltaPacket::decode, StorageDeltaPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, ExtractItemPacket.class, ExtractItemPacket::encode,
                ExtractItemPacket::decode, ExtractItemPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, DepositPacket.class, DepositPacket::encode,
                DepositPacket::decode, DepositPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, CursorPacket.class, CursorPacket::encode,
                CursorPacket::decode, CursorPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, OpenTerminalPacket.class, OpenTerminalPacket::encode,
                OpenTerminalPacket::decode, OpenTerminalPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, JeiRecipeTransferPacket.class, JeiRecipeTransferPacket::encode,
                JeiRecipeTransferPacket::decode, JeiRecipeTransferPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, ClearCraftingGridPacket.class, ClearCraftingGridPacket::encode,
                ClearCraftingGridPacket::decode, ClearCraftingGridPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(id++, CraftRequestPacket.class, CraftRequestPacket::encode,
                CraftRequestPacket::decode, CraftRequestPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    public static void sendInitialSync(ServerPlayer player, TerminalMenu menu) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), InitialStorageSyncPacket.from(menu));
    }

    public static void sendDelta(ServerPlayer player, TerminalMenu menu, int itemId, StoredItemKey key, long delta) {
        // The item is sent as a one-item sample stack and the change as a long delta, tagged with
        // the menu's container id.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new StorageDeltaPacket(menu.f_38840_, itemId, key.createStack(1), delta));
    }

    public static void sendCursor(ServerPlayer player, TerminalMenu menu) {
        // Sends the stack the player holds on the cursor in that menu.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new CursorPacket(menu.f_38840_, menu.m_142621_()));
    }

    /**
     * Queues the action for the open terminal menu with that container id (any open terminal for -1): the
     * client player's for a packet to the client, the sender's for one to the server.
     */
    static void onTerminal(Supplier<NetworkEvent.Context> supplier, boolean toClient, int containerId, Consumer<TerminalMenu> action) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            Player player = toClient ? ClientPlayer.get() : context.getSender();
            if (player != null && player.f_36096_ instanceof TerminalMenu menu && (containerId < 0 || menu.f_38840_ == containerId)) {
                action.accept(menu);
            }
        });
        // Marked handled immediately; the action runs later on the main thread.
        context.setPacketHandled(true);
    }

    /**
     * In a class of its own, so a dedicated server never loads the client classes it names.
     */
    private static final class ClientPlayer {
        static Player get() {
            // Returns null when there is no local player in a world, and onTerminal's null check
            // covers that case.
            return Minecraft.m_91087_().f_91074_;
        }
    }
}
