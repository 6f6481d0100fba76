// Minecraft stand-in.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public final class BuiltInRegistries {
    /** ForgeRegistries.ITEMS itself, as in the game. */
    public static final Registry<Item> f_257033_ = ForgeRegistries.ITEMS;
}
