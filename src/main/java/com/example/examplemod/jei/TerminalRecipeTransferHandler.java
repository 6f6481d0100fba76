/*
 * Lets JEI's crafting transfer button work on a terminal menu by checking network storage instead
 * of the player's inventory. transferRecipe lays the recipe out as grid slots with
 * getCraftingIngredients, then hasIngredientsInNetwork matches those slots against the menu's
 * entries through assignIngredient, so each slot gets its own item unit. Only when that passes and
 * JEI asks for a real transfer is a packet sent to the server.
 */
package com.example.examplemod.jei;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.JeiRecipeTransferPacket;
import com.example.examplemod.ModNetwork;
import com.example.examplemod.NetworkStorage;
import com.example.examplemod.TerminalMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class TerminalRecipeTransferHandler implements IRecipeTransferHandler<TerminalMenu, CraftingRecipe> {
    private final IRecipeTransferHandlerHelper transferHelper;

    public TerminalRecipeTransferHandler(IRecipeTransferHandlerHelper transferHelper) {
        this.transferHelper = transferHelper;
    }

    @Override
    public Class<? extends TerminalMenu> getContainerClass() {
        return TerminalMenu.class;
    }

    @Override
    public Optional<MenuType<TerminalMenu>> getMenuType() {
        return Optional.of(ExampleMod.TERMINAL_MENU.get());
    }

    @Override
    public RecipeType<CraftingRecipe> getRecipeType() {
        return RecipeTypes.CRAFTING;
    }

    /**
     * The network check runs on every call, including the doTransfer=false queries JEI makes to
     * decide how to show the button; a null return tells JEI there is no error.
     */
    @Override
    public IRecipeTransferError transferRecipe(TerminalMenu menu, CraftingRecipe recipe,
            IRecipeSlotsView recipeSlots, Player player, boolean maxTransfer, boolean doTransfer) {
        List<Ingredient> ingredients = getCraftingIngredients(recipe);
        if (!hasIngredientsInNetwork(menu, ingredients)) {
            return transferHelper.createUserErrorWithTooltip(Component.m_237115_("jei.examplemod.missing_network_items"));
        }
        if (!doTransfer) {
            return null;
        }
        // The client only sends the menu's f_38840_ and the laid-out slot list; the items are
        // moved on the server.
        ModNetwork.CHANNEL.sendToServer(new JeiRecipeTransferPacket(menu.f_38840_, ingredients));
        return null;
    }

    private static List<Ingredient> getCraftingIngredients(CraftingRecipe recipe) {
        // Unfilled grid cells keep Ingredient.f_43901_, which hasIngredientsInNetwork skips.
        List<Ingredient> slots = new ArrayList<>(Collections.nCopies(TerminalMenu.CRAFTING_SLOT_COUNT, Ingredient.f_43901_));
        NonNullList<Ingredient> list = recipe.m_7527_();

        if (recipe instanceof ShapedRecipe shaped) {
            // Center the shaped pattern inside the 3x3 grid
            int offsetX = (3 - shaped.m_44220_()) / 2;
            int offsetY = (3 - shaped.m_44221_()) / 2;
            for (int y = 0; y < shaped.m_44221_(); y++) {
                for (int x = 0; x < shaped.m_44220_(); x++) {
                    // Ingredients are read row by row with m_44220_() as the row length; the
                    // bounds check skips positions past the end of the list.
                    int ingredientIndex = x + y * shaped.m_44220_();
                    if (ingredientIndex < list.size()) {
                        // Example: if m_44220_() returns 2 and m_44221_() returns 1, the offsets
                        // are 0 and 1, so x=0 lands at index 3 and x=1 at index 4.
                        int craftingIndex = offsetX + x + (offsetY + y) * 3;
                        slots.set(craftingIndex, list.get(ingredientIndex));
                    }
                }
            }
        } else {
            // Other recipes fill slots in list order, dropping any ingredients beyond the slot
            // count.
            for (int index = 0; index < Math.min(list.size(), slots.size()); index++) {
                slots.set(index, list.get(index));
            }
        }
        return slots;
    }

    private static boolean hasIngredientsInNetwork(TerminalMenu menu, List<Ingredient> ingredients) {
        List<ItemStack> availableItems = new ArrayList<>();
        // Each unit becomes its own element so the matching can give different slots different
        // units of one stack.
        for (NetworkStorage.Entry entry : menu.getEntries()) {
            // A grid never needs more than 9 of one item
            int copies = (int) Math.min(TerminalMenu.CRAFTING_SLOT_COUNT, Math.max(0L, entry.count()));
            for (int copy = 0; copy < copies; copy++) {
                availableItems.add(entry.stack());
            }
        }

        // Each element holds the index of the ingredient using that unit, or -1 while it is free.
        int[] assignedIngredients = new int[availableItems.size()];
        Arrays.fill(assignedIngredients, -1);
        for (int ingredientIndex = 0; ingredientIndex < ingredients.size(); ingredientIndex++) {
            Ingredient ingredient = ingredients.get(ingredientIndex);
            if (ingredient == Ingredient.f_43901_) {
                continue;
            }
            // A fresh visited array per ingredient lets each search reconsider units; one slot
            // with no free or freeable unit fails the check.
            if (!assignIngredient(ingredientIndex, ingredient, ingredients, availableItems, assignedIngredients,
                    new boolean[availableItems.size()])) {
                return false;
            }
        }
        return true;
    }

    // Augmenting-path step of a bipartite matching between ingredients and available items
    private static boolean assignIngredient(int ingredientIndex, Ingredient ingredient, List<Ingredient> ingredients,
            List<ItemStack> availableItems, int[] assignedIngredients, boolean[] visitedItems) {
        // Example: slot 0 accepts units A and B, slot 1 only A. Slot 0 takes A first; slot 1 then
        // finds A taken and recursively moves slot 0 to B before claiming A.
        for (int itemIndex = 0; itemIndex < availableItems.size(); itemIndex++) {
            if (visitedItems[itemIndex] || !ingredient.test(availableItems.get(itemIndex))) {
                continue;
            }
            // Marking before recursing stops one search from reusing a unit, which bounds the
            // recursion.
            visitedItems[itemIndex] = true;
            int previousIngredient = assignedIngredients[itemIndex];
            if (previousIngredient == -1 || assignIngredient(previousIngredient, ingredients.get(previousIngredient),
                    ingredients, availableItems, assignedIngredients, visitedItems)) {
                assignedIngredients[itemIndex] = ingredientIndex;
                return true;
            }
        }
        return false;
    }
}
