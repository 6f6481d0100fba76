/*
 * Entry point of the mod. It declares each block, item, block entity type, menu type and creative
 * tab through DeferredRegister lists and attaches those lists to the mod event bus when the mod is
 * constructed. Registry objects are suppliers that Forge resolves during registration, so items,
 * block entity types and the tab fetch their blocks and items through get() inside lambdas. Common
 * setup registers the network messages. A client-only nested subscriber binds the terminal menu to
 * its screen and registers the remote-terminal key mapping.
 */
package com.example.examplemod;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ExampleMod.MODID)
public class ExampleMod {
    /**
     * Namespace of every id registered here (for example examplemod:connector) and of the network
     * channel examplemod:main.
     */
    public static final String MODID = "examplemod";
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);
    /**
     * Creative tabs are registered against the vanilla registry key, not a ForgeRegistries entry.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, MODID);

    /**
     * All three blocks share a map color and a strength of 2.5, which sets both hardness and blast
     * resistance.
     */
    public static final RegistryObject<Block> CONNECTOR = BLOCKS.register("connector",
            () -> new ConnectorBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(2.5f)));
    public static final RegistryObject<Block> TERMINAL = BLOCKS.register("terminal",
            () -> new TerminalBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(2.5f)));
    /**
     * noOcclusion stops the antenna from hiding the faces of neighbouring blocks.
     */
    public static final RegistryObject<Block> DIMENSIONAL_ANTENNA = BLOCKS.register("dimensional_antenna",
            () -> new DimensionalAntennaBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60978_(2.5f)
                    .m_60955_()));
    /**
     * CONNECTOR.get() must stay inside the supplier, because the block exists only once the block
     * registry has been filled, and that happens before items are registered.
     */
    public static final RegistryObject<Item> CONNECTOR_ITEM = ITEMS.register("connector",
            () -> new BlockItem(CONNECTOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> TERMINAL_ITEM = ITEMS.register("terminal",
            () -> new BlockItem(TERMINAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> DIMENSIONAL_ANTENNA_ITEM = ITEMS.register("dimensional_antenna",
            () -> new BlockItem(DIMENSIONAL_ANTENNA.get(), new Item.Properties()));
    /**
     * stacksTo(1) keeps each extender in its own stack, so every binding stored in stack NBT
     * belongs to one item.
     */
    public static final RegistryObject<Item> DIMENSIONAL_EXTENDER = ITEMS.register("dimensional_extender",
            () -> new DimensionalExtenderItem(new Item.Properties().m_41487_(1)));
    /**
     * The registry id "controle_central" differs from the field name; models and translation keys
     * follow the id, as in examplemod:controle_central.
     */
    public static final RegistryObject<Item> CENTRAL_CONTROL = ITEMS.register("controle_central",
            () -> new CentralControlItem(new Item.Properties().m_41487_(1)));
    /**
     * The title comes from the translation key itemGroup.examplemod.easy_craft, the icon is a
     * default connector stack, and the tab lists items in the order they are accepted below.
     */
    public static final RegistryObject<CreativeModeTab> EASY_CRAFT_TAB = CREATIVE_MODE_TABS.register("easy_craft",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup." + MODID + ".easy_craft"))
                    .m_257737_(() -> CONNECTOR_ITEM.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(CONNECTOR_ITEM.get());
                        output.m_246326_(TERMINAL_ITEM.get());
                        output.m_246326_(DIMENSIONAL_ANTENNA_ITEM.get());
                        output.m_246326_(DIMENSIONAL_EXTENDER.get());
                        output.m_246326_(CENTRAL_CONTROL.get());
                    })
                    .m_257652_());

    /**
     * build(null) supplies no data-fixer type. Each block entity type is valid only on its single
     * block.
     */
    public static final RegistryObject<BlockEntityType<ConnectorBlockEntity>> CONNECTOR_ENTITY = BLOCK_ENTITIES.register(
            "connector", () -> BlockEntityType.Builder.m_155273_(ConnectorBlockEntity::new, CONNECTOR.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<TerminalBlockEntity>> TERMINAL_ENTITY = BLOCK_ENTITIES.register(
            "terminal", () -> BlockEntityType.Builder.m_155273_(TerminalBlockEntity::new, TERMINAL.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<DimensionalAntennaBlockEntity>> DIMENSIONAL_ANTENNA_ENTITY = BLOCK_ENTITIES.register(
            "dimensional_antenna", () -> BlockEntityType.Builder.m_155273_(DimensionalAntennaBlockEntity::new, DIMENSIONAL_ANTENNA.get()).m_58966_(null));
    /**
     * IForgeMenuType.create lets TerminalMenu::new read the extra buffer data that the server
     * sends when it opens the menu.
     */
    public static final RegistryObject<MenuType<TerminalMenu>> TERMINAL_MENU = MENUS.register("terminal",
            () -> IForgeMenuType.create(TerminalMenu::new));

    public ExampleMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        // Every DeferredRegister has to be attached in the constructor, before Forge fires its
        // registry events; a list attached later would never be filled.
        modEventBus.addListener(this::commonSetup);
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        MENUS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        // Registers this instance on the game event bus, where instance @SubscribeEvent methods
        // would receive game events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Registering messages in common setup runs on both client and server, so the two sides
        // assign the same ids.
        ModNetwork.register();
    }

    /**
     * Dist.CLIENT keeps this class, and the screen and key classes it names, from loading on a
     * dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // enqueueWork defers the screen registration to the main thread, because setup events
            // run in parallel.
            event.enqueueWork(() -> MenuScreens.m_96206_(TERMINAL_MENU.get(),
                    (menu, inventory, title) -> new TerminalScreen(menu, inventory, title)));
        }

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            // Key mappings must be registered on the mod bus through this event before the game
            // options load them.
            event.register(RemoteKeybinds.OPEN_REMOTE_TERMINAL);
        }
    }
}
