// Minecraft stand-in.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public final class RenderSystem {
    /**
     * Empty bodies; Minecraft's set shader and scissor state.
     */
    public static void setShader(Supplier<ShaderInstance> shader) {}

    public static void enableScissor(int x, int y, int width, int height) {}

    public static void disableScissor() {}
}
