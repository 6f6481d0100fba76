/*
 * Registers a JEI plugin under the examplemod:jei_plugin id whose only addition is a transfer
 * handler for JEI's crafting recipe type, built with JEI's own transfer helper so that handler can
 * return tooltip errors.
 */
package com.example.examplemod.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.resources.ResourceLocation;

@JeiPlugin
public class ExampleModJeiPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation("examplemod", "jei_plugin");
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        registration.addRecipeTransferHandler(
                new TerminalRecipeTransferHandler(registration.getTransferHelper()),
                RecipeTypes.CRAFTING);
    }
}
