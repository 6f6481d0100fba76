// Minecraft stand-in.
package net.minecraft.world.entity;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public abstract class Entity {
    public Level f_19853_;
    private boolean shiftKeyDown;

    protected Entity(Level level) { this.f_19853_ = level; }

    public Level m_9236_() { return f_19853_; }

    public boolean m_6144_() { return shiftKeyDown; }

    public void m_20260_(boolean down) { shiftKeyDown = down; }

    public MinecraftServer m_20194_() { return f_19853_.m_7654_(); }
}
