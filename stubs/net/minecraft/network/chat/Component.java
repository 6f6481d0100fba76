// Minecraft stand-in.
package net.minecraft.network.chat;

/** No language is loaded here: a translatable component shows its key. */
public interface Component {
    String getString();

    static Component m_237113_(String text) { return () -> text; }

    static Component m_237115_(String key) { return () -> key; }
}
