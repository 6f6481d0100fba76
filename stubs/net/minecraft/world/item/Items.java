// Minecraft stand-in.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air");
    public static final Item f_42415_ = register("diamond");
    public static final Item f_42398_ = register("stick");
    public static final Item f_42647_ = register("oak_planks");
    /**
     * A plain Item here; Minecraft's is a BlockItem for its block.
     */
    public static final Item f_41960_ = register("crafting_table");

    private static Item register(String name) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
        return item;
    }
}
