// Minecraft stand-in.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's player; its connection is the server player, reached at once. */
public class LocalPlayer extends Player {
    public final ServerPlayer connection;

    public LocalPlayer(Level level, ServerPlayer connection) {
        super(level);
        this.connection = connection;
    }

    /**
     * Unlike the game's list, which rejects null elements, this one accepts null.
     */
    @Override
    public void m_6915_() {
        connection.m_6915_();
        super.m_6915_();
        Minecraft.m_91087_().m_91152_(null);
    }
}
