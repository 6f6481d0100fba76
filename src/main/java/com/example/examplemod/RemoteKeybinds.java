package com.example.examplemod;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/** The remote-terminal key: each press opens the system bound to the first central control in the inventory. */
@Mod.EventBusSubscriber(modid = ExampleMod.MODID, value = Dist.CLIENT)
public final class RemoteKeybinds {
    /**
     * Default key R; the two strings are translation keys for the name and its category.
     */
    public static final KeyMapping OPEN_REMOTE_TERMINAL = new KeyMapping("key.examplemod.open_remote_terminal",
            GLFW.GLFW_KEY_R, "key.categories.examplemod");

    private RemoteKeybinds() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Presses are taken once a tick, at its end; each one asks the server to open the terminal.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Drains every press buffered since the last tick, so two quick presses send two packets.
        while (OPEN_REMOTE_TERMINAL.m_90859_()) {
            ModNetwork.CHANNEL.sendToServer(new OpenTerminalPacket());
        }
    }
}
