/*
 * Boots the mod once in the static block, then each instance builds a fresh game around one
 * player. The static block constructs ExampleMod, posts the registry and setup events in a fixed
 * order, and puts the annotated subscribers on their buses. It then runs the JEI plugin's transfer
 * registration, keeping its handlers. The constructor registers two planks recipes and links the
 * client's player to the server player. main places a connector with a terminal beside it, stores
 * three stacks, right-clicks the terminal and prints the screen that opens.
 */
package com.example.examplemod.example;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.NetworkStorage;
import com.example.examplemod.RemoteKeybinds;
import com.example.examplemod.jei.ExampleModJeiPlugin;
import com.mojang.blaze3d.platform.Window;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandlerHelper;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/** The host's part: loads the mod as Forge does, the JEI plugin as JEI does; each instance is a new game and one player. */
public final class ExampleHost {
    /**
     * Static and filled once, by the RegisterKeyMappingsEvent below, so every host instance shares
     * the same mappings.
     */
    public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    /**
     * Receives each handler the plugin registers, in registration order; the recipe type that
     * comes with it is dropped.
     */
    public static final List<IRecipeTransferHandler<?, ?>> TRANSFER_HANDLERS = new ArrayList<>();

    static {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        // ExampleMod is built with this context before any event is posted, so whatever it
        // attaches to the context's mod bus can receive the events that follow.
        new ExampleMod(context);
        IEventBus modBus = context.getModEventBus();
        // The game's order: blocks, items, block entity types, menu types, creative tabs.
        for (ForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES,
                ForgeRegistries.MENU_TYPES, new ForgeRegistry<>(Registries.f_279569_))) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new FMLCommonSetupEvent());
        // Forge finds these by their annotation and puts each on the bus it names.
        for (Class<?> subscriber : List.of(ExampleMod.ClientModEvents.class, RemoteKeybinds.class)) {
            // RemoteKeybinds names no bus, so it takes the annotation's default and goes on
            // MinecraftForge.EVENT_BUS, where its client tick handler is called.
            boolean modBusSubscriber = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (modBusSubscriber ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        // Posted only after the subscribers are registered, so a mod-bus subscriber can receive
        // it.
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
        // JEI finds the plugin by its @JeiPlugin annotation; the mod asks its helper for user errors.
        new ExampleModJeiPlugin().registerRecipeTransferHandlers(new IRecipeTransferRegistration() {
            @Override
            public IRecipeTransferHandlerHelper getTransferHelper() {
                // Ignores the tooltip and always yields an error of type USER.
                return tooltip -> () -> IRecipeTransferError.Type.USER;
            }

            @Override
            public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> recipeType) {
                TRANSFER_HANDLERS.add(handler);
            }
        });
    }

    public final MinecraftServer server = new MinecraftServer(Level.f_46428_, Level.f_46429_);
    public final ServerLevel overworld = server.m_129880_(Level.f_46428_);
    public final ServerLevel nether = server.m_129880_(Level.f_46429_);
    public final ServerPlayer player = new ServerPlayer(overworld);
    /**
     * One client per host, separate from the server fields above.
     */
    public final Minecraft client = new Minecraft(new Window(480, 270, 4.0));
    private static final Ingredient PLANKS = Ingredient.m_43929_(Items.f_42647_);
    /**
     * A 2 by 2 shape of four PLANKS giving one item; sticks below is 1 by 2, two PLANKS, giving 4.
     */
    public final ShapedRecipe craftingTable = new ShapedRecipe(new ResourceLocation("crafting_table"), 2, 2,
            NonNullList.m_122783_(Ingredient.f_43901_, PLANKS, PLANKS, PLANKS, PLANKS), new ItemStack(Items.f_41960_));
    public final ShapedRecipe sticks = new ShapedRecipe(new ResourceLocation("stick"), 1, 2,
            NonNullList.m_122783_(Ingredient.f_43901_, PLANKS, PLANKS), new ItemStack(Items.f_42398_, 4));

    public ExampleHost() {
        // Registers both recipes with the server when the host is built.
        server.m_129894_().m_44024_(List.of(craftingTable, sticks));
        client.f_91074_ = new LocalPlayer(new Level(true, Level.f_46428_), player);
        // shiftDown is static, so it would carry over from an earlier host; each new game starts
        // with it false.
        Screen.shiftDown = false;
    }

    /** Puts the stack in the player's selected hotbar slot. */
    public void hold(ItemStack stack) {
        player.m_150109_().f_35974_.set(player.m_150109_().f_35977_, stack);
    }

    /** A right-click as the game does it: the block, then the held item if it passed; sneaking with an item skips the block. */
    public InteractionResult rightClick(BlockPos pos) {
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        BlockHitResult hit = new BlockHitResult(Direction.UP, pos);
        ItemStack held = player.m_21205_();
        // When sneaking with an empty hand, the block still gets the click; only a held item makes
        // it skip the block.
        InteractionResult result = player.m_36341_() && !held.m_41619_() ? InteractionResult.PASS
                : state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
        // The item gets the click only when the block passed and the hand is not empty. For
        // example, an unbound antenna returns PASS, so a held extender's m_6225_ runs.
        return result.m_19077_() || held.m_41619_() ? result : held.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    /** Renders the open screen; returns what it drew. */
    public List<String> render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        client.f_91080_.m_88315_(graphics, mouseX, mouseY, 0f);
        // Returns the strings the screen drew into this fresh GuiGraphics.
        return graphics.drawn;
    }

    /** The start: stores items, right-clicks a terminal, prints its screen. */
    public static void main(String[] args) {
        ExampleHost host = new ExampleHost();
        BlockPos connector = new BlockPos(0, 64, 0);
        // The terminal sits east of the connector, so findConnector reaches the connector as one
        // of the terminal's six neighbours.
        BlockPos terminal = connector.m_121945_(Direction.EAST);
        host.overworld.m_46597_(connector, ExampleMod.CONNECTOR.get().m_49966_());
        host.overworld.m_46597_(terminal, ExampleMod.TERMINAL.get().m_49966_());
        // Three different items, each inserted whole, leave the connector with three variants
        // listed in this order.
        for (ItemStack stack : List.of(new ItemStack(Items.f_42415_, 100), new ItemStack(Items.f_42647_, 64), new ItemStack(Items.f_42398_, 32))) {
            NetworkStorage.insert(host.overworld, connector, stack);
        }
        host.rightClick(terminal);
        System.out.println("Open screen: " + host.client.f_91080_.m_96636_().getString());
        host.render(0, 0).forEach(line -> System.out.println("  " + line));
    }
}
