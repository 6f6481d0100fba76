// Minecraft stand-in.
package net.minecraft.nbt;

/**
 * Serializable only in this stub; Minecraft's Tag is not.
 */
public interface Tag extends java.io.Serializable {
    byte f_178203_ = 10;

    Tag m_6426_();
}
