// Minecraft stand-in.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A pattern that matches anywhere in the grid (not mirrored), with every other cell empty. */
public class ShapedRecipe implements CraftingRecipe {
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public ShapedRecipe(ResourceLocation id, int width, int height, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    public int m_44220_() { return width; }

    public int m_44221_() { return height; }

    @Override
    public NonNullList<Ingredient> m_7527_() { return ingredients; }

    @Override
    public boolean m_5818_(CraftingContainer grid, Level level) {
        for (int left = 0; left <= grid.m_39347_() - width; left++) {
            for (int top = 0; top <= grid.m_39346_() - height; top++) {
                if (matchesAt(grid, left, top)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Minecraft's shaped recipes also try the mirrored pattern at each offset; this stub tests
     * only the pattern as laid out.
     */
    private boolean matchesAt(CraftingContainer grid, int left, int top) {
        for (int x = 0; x < grid.m_39347_(); x++) {
            for (int y = 0; y < grid.m_39346_(); y++) {
                int px = x - left;
                int py = y - top;
                boolean inPattern = px >= 0 && py >= 0 && px < width && py < height;
                Ingredient ingredient = inPattern ? ingredients.get(px + py * width) : Ingredient.f_43901_;
                if (!ingredient.test(grid.m_8020_(x + y * grid.m_39347_()))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer grid, RegistryAccess registryAccess) { return result.m_41777_(); }
}
