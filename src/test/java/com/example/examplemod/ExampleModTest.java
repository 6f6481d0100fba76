/*
 * Plays the mod's features end to end on an ExampleHost: the constructor puts a connector and, one
 * block east, a terminal into the overworld. Each test stores items through NetworkStorage, opens
 * or binds things by right-clicking, then drives the open screen with clicks and keys offset by
 * LEFT and TOP. Results are read back from NetworkStorage.snapshot, the player's inventory list,
 * the menu's carried stack and slots, and the lines the host records when it renders. JUnit builds
 * a new instance, and so a new host, for every test, but static fields such as Screen.shiftDown
 * keep their values between tests.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.example.ExampleHost;

import java.util.List;

import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** Each job of the mod, run through the example host as a player would. */
class ExampleModTest {
    /**
     * The terminal stands next to the connector; every test that opens TERMINAL expects it to list
     * what is stored at CONNECTOR.
     */
    static final BlockPos CONNECTOR = new BlockPos(0, 64, 0);
    static final BlockPos TERMINAL = new BlockPos(1, 64, 0);
    /**
     * The antenna spot is used in either level, so placeAntenna serves the overworld and the
     * nether alike.
     */
    static final BlockPos ANTENNA = new BlockPos(8, 70, 8);
    // The 195x256 screen, centred in the 480x270 window.
    static final int LEFT = 142;
    /**
     * With integer division LEFT is (480 - 195) / 2 = 142 and TOP is (270 - 256) / 2 = 7, the same
     * way AbstractContainerScreen centres a screen; every coordinate the helpers take is relative
     * to this corner.
     */
    static final int TOP = 7;
    final ExampleHost host = new ExampleHost();

    /**
     * Both blocks are placed in their default state before any test runs, so each test starts with
     * a one-connector system and a terminal that reaches it.
     */
    ExampleModTest() {
        host.overworld.m_46597_(CONNECTOR, ExampleMod.CONNECTOR.get().m_49966_());
        host.overworld.m_46597_(TERMINAL, ExampleMod.TERMINAL.get().m_49966_());
    }

    /** Stores the stacks and opens the terminal; returns its server menu. */
    TerminalMenu open(ItemStack... stored) {
        for (ItemStack stack : stored) {
            // Inserting before the right click means the terminal's first listing already holds
            // these stacks.
            NetworkStorage.insert(host.overworld, CONNECTOR, stack);
        }
        host.rightClick(TERMINAL);
        // Throws ClassCastException if the click left anything other than a TerminalMenu open on
        // the server player.
        return (TerminalMenu) host.player.f_36096_;
    }

    long stored(Item item) {
        // Adds up every snapshot entry of the item whatever its tag, so 100 plain and 5 tagged
        // diamonds count as 105.
        return NetworkStorage.snapshot(host.overworld, CONNECTOR).stream().filter(entry -> entry.stack().m_150930_(item)).mapToLong(NetworkStorage.Entry::count).sum();
    }

    int inInventory(Item item) {
        // Counts only the f_35974_ list; the stack on the cursor is left out, which is why a
        // picked-up table is missing from the count until the screen closes.
        return host.player.m_150109_().f_35974_.stream().filter(stack -> stack.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    void click(int x, int y, int button) {
        // Throws NullPointerException when no screen is open, since f_91080_ is then null.
        host.client.f_91080_.m_6375_(LEFT + x, TOP + y, button);
    }

    /** Clicks the index-th cell of the item grid (6 columns of 28x20 from 10,43). */
    void clickCell(int index, int button) {
        // Worked example: index 7 is column 7 % 6 = 1 and row 7 / 6 = 1, so the click lands at 15
        // + 28 = 43, 48 + 20 = 68, five pixels into that cell.
        click(15 + index % 6 * 28, 48 + index / 6 * 20, button);
    }

    List<String> drawnItems() {
        // Renders with the mouse at 0,0, left of the screen, and keeps only item lines, dropping
        // counts and tooltips.
        return host.render(0, 0).stream().filter(line -> line.startsWith("item ")).toList();
    }

    @SuppressWarnings("unchecked")
    IRecipeTransferError jeiTransfer(CraftingRecipe recipe) {
        // Uses the single handler modLoads checks for, on the client player's menu, with no slot
        // view, maxTransfer false and doTransfer true; tests read null as success and a USER error
        // as missing items.
        return ((IRecipeTransferHandler<TerminalMenu, CraftingRecipe>) ExampleHost.TRANSFER_HANDLERS.get(0))
                .transferRecipe((TerminalMenu) host.client.f_91074_.f_36096_, recipe, null, host.client.f_91074_, false, true);
    }

    /** Binds the held item to the overworld system; the player goes to the nether. */
    ItemStack boundInTheNether(Item item) {
        ItemStack stack = new ItemStack(item);
        // The same stack object stays in hand, so the caller can later read its tag and count.
        host.hold(stack);
        // Right-clicking the connector binds the item to that system, which the messages record as
        // system_bound.
        host.rightClick(CONNECTOR);
        // Only the player's f_19853_ changes; the bound data still names the overworld system.
        host.player.f_19853_ = host.nether;
        return stack;
    }

    DimensionalAntennaBlockEntity placeAntenna(Level level) {
        // The block entity is read back right after the block is set, so the cast expects placing
        // the antenna to create one.
        level.m_46597_(ANTENNA, ExampleMod.DIMENSIONAL_ANTENNA.get().m_49966_());
        return (DimensionalAntennaBlockEntity) level.m_7702_(ANTENNA);
    }

    void pressRemoteKey() {
        // Each click queues one press; the END-phase client tick lets listeners on the Forge bus
        // act on it, so a second press needs a second call.
        RemoteKeybinds.OPEN_REMOTE_TERMINAL.click();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** The screen lists the overworld system's 10 diamonds; a click takes them. */
    void assertSystemTerminalIsOpen() {
        // A single entry means the view shows the overworld system's stock and nothing else.
        assertEquals(List.of("item minecraft:diamond", "text 10"), host.render(0, 0));
        clickCell(0, 0);
        // All 10 are carried, since a left click takes up to 64.
        assertEquals(10, ((TerminalMenu) host.player.f_36096_).m_142621_().m_41613_());
    }

    @Test
    void modLoads() {
        for (RegistryObject<?> entry : List.of(ExampleMod.CONNECTOR, ExampleMod.TERMINAL, ExampleMod.DIMENSIONAL_ANTENNA,
                ExampleMod.CONNECTOR_ITEM, ExampleMod.TERMINAL_ITEM, ExampleMod.DIMENSIONAL_ANTENNA_ITEM, ExampleMod.DIMENSIONAL_EXTENDER,
                ExampleMod.CENTRAL_CONTROL, ExampleMod.EASY_CRAFT_TAB, ExampleMod.CONNECTOR_ENTITY, ExampleMod.TERMINAL_ENTITY,
                ExampleMod.DIMENSIONAL_ANTENNA_ENTITY, ExampleMod.TERMINAL_MENU)) {
            assertNotNull(entry.get());
        }
        // The central control must be found under the id examplemod:controle_central as written.
        assertEquals(ExampleMod.CENTRAL_CONTROL.get(), BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("examplemod:controle_central")));
        // Nine message types must be registered on the channel; adding or removing a packet
        // changes this count.
        assertEquals(9, ModNetwork.CHANNEL.messageTypes().size());
        // The stub lookup ignores the client, id and null title, so this only checks that a
        // factory was registered for the terminal menu.
        assertTrue(MenuScreens.getScreenFactory(ExampleMod.TERMINAL_MENU.get(), host.client, 1, null).isPresent());
        assertTrue(ExampleHost.KEY_MAPPINGS.contains(RemoteKeybinds.OPEN_REMOTE_TERMINAL));
        // jeiTransfer relies on this handler being at index 0.
        assertEquals(1, ExampleHost.TRANSFER_HANDLERS.size());
    }

    @Test
    void extenderBindsToASystemAndIsSpentOnAnAntenna() {
        // A terminal with no connector beside it, so binding there fails with system_unavailable.
        BlockPos lone = new BlockPos(20, 64, 20);
        host.overworld.m_46597_(lone, ExampleMod.TERMINAL.get().m_49966_());
        ItemStack extender = new ItemStack(ExampleMod.DIMENSIONAL_EXTENDER.get());
        host.hold(extender);
        // Sneaking: the extender, not the terminal, gets the click.
        host.player.m_20260_(true);
        // The failed bind writes no tag at all.
        host.rightClick(lone);
        assertNull(extender.m_41783_());
        // The extender stores the connector's packed position under SystemPos, not the terminal's.
        host.rightClick(TERMINAL);
        assertEquals(CONNECTOR.m_121878_(), extender.m_41783_().m_128454_("SystemPos"));
        host.player.m_20260_(false);
        extender.m_41720_().m_6883_(extender, host.overworld, host.player, 0, true);
        DimensionalAntennaBlockEntity antenna = placeAntenna(host.overworld);
        // An unbound extender must leave the antenna alone and return PASS.
        host.hold(new ItemStack(ExampleMod.DIMENSIONAL_EXTENDER.get()));
        assertEquals(InteractionResult.PASS, host.rightClick(ANTENNA));
        assertNull(antenna.getSystemPos());
        host.hold(extender);
        // The bound extender binds the antenna to CONNECTOR and is spent.
        host.rightClick(ANTENNA);
        assertEquals(CONNECTOR, antenna.getSystemPos());
        assertTrue(extender.m_41619_());
        assertEquals(List.of("message.easycraft.system_unavailable", "message.easycraft.system_bound",
                "message.easycraft.linked_to_system", "message.easycraft.antenna_bound"), host.player.messages);
    }

    @Test
    void terminalListsTheItemsAndFollowsChanges() {
        open(new ItemStack(Items.f_42415_, 100), new ItemStack(Items.f_42398_, 32));
        assertEquals(List.of("item minecraft:diamond", "text 100", "item minecraft:stick", "text 32"), host.render(0, 0));
        // Changes made straight in storage after opening must show on the next render: 32 + 8 = 40
        // sticks, 100 - 64 = 36 diamonds.
        NetworkStorage.insert(host.overworld, CONNECTOR, new ItemStack(Items.f_42398_, 8));
        NetworkStorage.extract(host.overworld, CONNECTOR, new ItemStack(Items.f_42415_), 64);
        assertEquals(List.of("item minecraft:diamond", "text 36", "item minecraft:stick", "text 40"), host.render(0, 0));
        // Asking for 64 of the remaining 36 empties the entry, and the diamond row disappears
        // rather than showing 0.
        NetworkStorage.extract(host.overworld, CONNECTOR, new ItemStack(Items.f_42415_), 64);
        assertEquals(List.of("item minecraft:stick", "text 40"), host.render(0, 0));
    }

    @Test
    void itemsAreTakenFromTheGridAndPutBack() {
        TerminalMenu menu = open(new ItemStack(Items.f_42415_, 200));
        // A left click on 200 stored takes one full stack of 64.
        clickCell(0, 0);
        assertEquals(64, ((TerminalMenu) host.client.f_91074_.f_36096_).m_142621_().m_41613_());
        // Clicking the empty sixth cell while carrying returns the stack to storage.
        clickCell(5, 0);
        assertTrue(menu.m_142621_().m_41619_());
        assertEquals(200, stored(Items.f_42415_));
        // A right click takes a single item.
        clickCell(0, 1);
        assertEquals(1, menu.m_142621_().m_41613_());
        // Clicking again with that one carried puts it back; the shift-click then moves 64 into
        // the inventory, leaving 200 - 64 = 136.
        clickCell(0, 0);
        Screen.shiftDown = true;
        clickCell(0, 0);
        assertEquals(64, inInventory(Items.f_42415_));
        assertEquals(136, stored(Items.f_42415_));
        // Hotbar slot 0 is menu slot 37.
        menu.m_150399_(37, 0, ClickType.QUICK_MOVE, host.player);
        assertEquals(0, inInventory(Items.f_42415_));
        assertEquals(200, stored(Items.f_42415_));
    }

    @Test
    void searchScrollAndTooltip() {
        // Each of the 20 diamonds gets its own variant tag, making 20 separate entries; with the
        // stick and the connector there are 22.
        ItemStack[] stored = new ItemStack[22];
        for (int i = 0; i < 20; i++) {
            stored[i] = new ItemStack(Items.f_42415_);
            stored[i].m_41784_().m_128405_("variant", i);
        }
        stored[20] = new ItemStack(Items.f_42398_);
        stored[21] = new ItemStack(ExampleMod.CONNECTOR_ITEM.get());
        open(stored);
        // The grid shows 6 columns by 3 rows, 18 of the 22 entries.
        assertEquals(18, drawnItems().size());
        // One notch down scrolls one row of 6, leaving entries 6 to 21 visible, so position 15 is
        // the 22nd entry, the connector.
        host.client.f_91080_.m_6050_(LEFT + 20, TOP + 50, -1);
        assertEquals("item examplemod:connector", drawnItems().get(15));
        assertTrue(host.render(LEFT + 15, TOP + 48).contains("tooltip item.minecraft.diamond"));
        // A point 27 pixels from the grid's left edge is expected to show no tooltip.
        assertTrue(host.render(LEFT + 10 + 27, TOP + 48).stream().noneMatch(line -> line.startsWith("tooltip")));
        for (String query : List.of("stick", "@examplemod")) {
            // Reopening the terminal means the second query is not appended to the first.
            host.rightClick(TERMINAL);
            // Clicking at 10,6 focuses the search box; typed characters reach it through the
            // screen's focused child.
            click(10, 6, 0);
            query.chars().forEach(character -> host.client.f_91080_.m_5534_((char) character, 0));
            // Plain text finds the stick, and @examplemod only the mod's connector.
            assertEquals(List.of(query.equals("stick") ? "item minecraft:stick" : "item examplemod:connector"), drawnItems());
        }
    }

    @Test
    void craftingGridCraftsFromTheSystem() {
        TerminalMenu menu = open(new ItemStack(Items.f_42647_, 64));
        assertNull(jeiTransfer(host.craftingTable));
        assertEquals(Items.f_41960_, menu.f_38839_.get(9).m_7993_().m_41720_());
        // Taking one table leaves a cell at 1, so the grid was refilled: 64 - 56 = 8 items are
        // out, one set used and one set in the grid.
        menu.m_150399_(9, 0, ClickType.PICKUP, host.player);
        assertEquals(Items.f_41960_, menu.m_142621_().m_41720_());
        assertEquals(1, menu.f_38839_.get(0).m_7993_().m_41613_());
        assertEquals(56, stored(Items.f_42647_));
        // Shift-click on the result crafts all that the system allows.
        menu.m_150399_(9, 0, ClickType.QUICK_MOVE, host.player);
        // The 56 stored plus the set in the grid make 60, expected as 15 tables, so 4 per table;
        // the carried one is not counted.
        assertEquals(15, inInventory(Items.f_41960_));
        NetworkStorage.insert(host.overworld, CONNECTOR, new ItemStack(Items.f_42647_, 64));
        assertNull(jeiTransfer(host.sticks));
        // The button at 160,130 brings the inventory to 16 sticks and the one at 160,142 adds 64
        // more.
        click(160, 130, 0);
        assertEquals(16, inInventory(Items.f_42398_));
        click(160, 142, 0);
        assertEquals(80, inInventory(Items.f_42398_));
        // The button at 160,112 returns the grid to the system: 40 of the 64 went into 80 sticks,
        // leaving 24.
        click(160, 112, 0);
        assertTrue(menu.f_38839_.get(4).m_7993_().m_41619_());
        assertEquals(24, stored(Items.f_42647_));
        // Closing returns the grid and the carried table.
        assertNull(jeiTransfer(host.sticks));
        // Key 256 goes through the screen's close path, which also closes the menu.
        host.client.f_91080_.m_7933_(256, 0, 0);
        assertNull(host.player.f_36096_);
        // The carried table lands in the inventory (15 + 1 = 16) and the just-transferred grid
        // returns, keeping storage at 24.
        assertEquals(16, inInventory(Items.f_41960_));
        assertEquals(24, stored(Items.f_42647_));
    }

    @Test
    void massCraftingKeepsStackLimitsAndEveryItem() {
        Item extender = ExampleMod.DIMENSIONAL_EXTENDER.get();
        // One extender (stacks to one) gives 16 sticks and leaves a diamond in its cell.
        ShapedRecipe recipe = new ShapedRecipe(new ResourceLocation("sticks"), 1, 1,
                NonNullList.m_122783_(Ingredient.f_43901_, Ingredient.m_43929_(extender)), new ItemStack(Items.f_42398_, 16)) {
            @Override
            public NonNullList<ItemStack> m_7457_(CraftingContainer grid) {
                NonNullList<ItemStack> left = NonNullList.m_122780_(9, ItemStack.f_41583_);
                // The remainder puts a diamond in cell 4 of the nine, so that cell stays occupied
                // after crafting.
                left.set(4, new ItemStack(Items.f_42415_));
                return left;
            }
        };
        // Gives the server this recipe so the terminal can find it for the transfer.
        host.server.m_129894_().m_44024_(List.of(recipe));
        // Three extenders stored; the transfer moves one into the grid, leaving 2.
        TerminalMenu menu = open(new ItemStack(extender, 3));
        assertNull(jeiTransfer(recipe));
        // Room for 2 of the 16 sticks.
        host.player.m_150109_().f_35974_.replaceAll(stack -> new ItemStack(Items.f_42398_, 64));
        // Every slot holds 64 sticks except the first at 62, so exactly 2 more fit.
        host.player.m_150109_().f_35974_.get(0).m_41764_(62);
        click(160, 130, 0);
        // The other 14 of the 16 sticks are dropped rather than lost.
        assertEquals(14, host.player.dropped.get(0).m_41613_());
        // The diamond remainder stays in cell 4 and nothing more is drawn from the system, so 2
        // extenders remain.
        assertEquals(Items.f_42415_, menu.f_38839_.get(4).m_7993_().m_41720_());
        assertEquals(2, stored(extender));
    }

    @Test
    void jeiTransferNeedsTheItemsInTheSystem() {
        open(new ItemStack(Items.f_42647_, 3));
        // Three are too few for the table recipe, so a USER error comes back and nothing is taken.
        assertEquals(IRecipeTransferError.Type.USER, jeiTransfer(host.craftingTable).getType());
        assertEquals(3, stored(Items.f_42647_));
    }

    @Test
    void antennaOpensItsSystemFromAnotherDimension() {
        NetworkStorage.insert(host.overworld, CONNECTOR, new ItemStack(Items.f_42415_, 10));
        boundInTheNether(ExampleMod.DIMENSIONAL_EXTENDER.get());
        placeAntenna(host.nether);
        // With the bound extender in hand this binds the nether antenna; the empty-handed click
        // then opens the overworld system.
        host.rightClick(ANTENNA);
        host.hold(ItemStack.f_41583_);
        host.rightClick(ANTENNA);
        assertSystemTerminalIsOpen();
    }

    @Test
    void remoteKeyOpensTheSystemOfTheCentralControl() {
        NetworkStorage.insert(host.overworld, CONNECTOR, new ItemStack(Items.f_42415_, 10));
        host.hold(new ItemStack(ExampleMod.CENTRAL_CONTROL.get()));
        // An unbound control opens nothing.
        pressRemoteKey();
        assertNull(host.client.f_91080_);
        ItemStack control = boundInTheNether(ExampleMod.CENTRAL_CONTROL.get());
        placeAntenna(host.nether);
        // Unlike the extender, the bound control returns PASS on the antenna and is not used up.
        assertEquals(InteractionResult.PASS, host.rightClick(ANTENNA));
        assertEquals(1, control.m_41613_());
        // The key then opens the system the control is bound to, from the nether.
        pressRemoteKey();
        assertSystemTerminalIsOpen();
    }

    @Test
    void connectorKeepsItsItemsAcrossSaveAndLoad() {
        ItemStack tagged = new ItemStack(Items.f_42415_, 5);
        tagged.m_41784_().m_128359_("name", "special");
        // The tag makes the 5 a separate entry from the 100.
        open(new ItemStack(Items.f_42415_, 100), tagged);
        CompoundTag saved = host.overworld.m_7702_(CONNECTOR).m_187480_();
        ExampleHost loaded = new ExampleHost();
        loaded.overworld.m_46597_(CONNECTOR, ExampleMod.CONNECTOR.get().m_49966_());
        // A second host loads the saved tag; saving again must give an equal tag and the same 2
        // entries.
        loaded.overworld.m_7702_(CONNECTOR).m_142466_(saved);
        assertEquals(saved, loaded.overworld.m_7702_(CONNECTOR).m_187480_());
        assertEquals(2, NetworkStorage.snapshot(loaded.overworld, CONNECTOR).size());
    }

    @Test
    void missingSystemIsUnavailable() {
        ItemStack control = boundInTheNether(ExampleMod.CENTRAL_CONTROL.get());
        host.hold(ItemStack.f_41583_);
        // The control sits in inventory slot 5, not the hand; the messages show the key still
        // finds it.
        host.player.m_150109_().f_35974_.set(5, control);
        // A broken connector, then an unknown dimension.
        host.overworld.m_46597_(CONNECTOR, new Block(BlockBehaviour.Properties.m_284310_()).m_49966_());
        // The connector is now a plain block, so this press reports system_unavailable.
        pressRemoteKey();
        // An unknown dimension id in SystemDimension also gives system_unavailable.
        control.m_41783_().m_128359_("SystemDimension", "examplemod:unknown");
        pressRemoteKey();
        assertNull(host.client.f_91080_);
        assertEquals(List.of("message.easycraft.system_bound", "message.easycraft.system_unavailable", "message.easycraft.system_unavailable"),
                host.player.messages);
    }

    @Test
    void staleItemIdFallsBackToTheItemName() {
        TerminalMenu menu = open(new ItemStack(Items.f_42415_, 10));
        // Id 99 is stale per the test name, so the server falls back to the name and hands over
        // all 10, fewer than the 64 asked.
        ModNetwork.CHANNEL.sendToServer(new ExtractItemPacket(99, new ResourceLocation("minecraft:diamond"), 64, false));
        assertEquals(10, menu.m_142621_().m_41613_());
    }

    @Test
    void centralControlIsKeptOutOfTheSystem() {
        TerminalMenu menu = open();
        host.hold(new ItemStack(ExampleMod.CENTRAL_CONTROL.get()));
        // Shift-clicking the held control must not move it into the system.
        menu.m_150399_(37, 0, ClickType.QUICK_MOVE, host.player);
        menu.m_150399_(37, 0, ClickType.PICKUP, host.player);
        // The deposit is refused: the control stays on the cursor.
        ModNetwork.CHANNEL.sendToServer(new DepositPacket(menu.f_38840_));
        assertTrue(menu.m_142621_().m_150930_(ExampleMod.CENTRAL_CONTROL.get()));
        // Placed in grid slot 0 instead, the clear button sends it to the inventory, not the
        // system.
        menu.m_150399_(0, 0, ClickType.PICKUP, host.player);
        click(160, 112, 0);
        assertEquals(1, inInventory(ExampleMod.CENTRAL_CONTROL.get()));
        assertTrue(NetworkStorage.snapshot(host.overworld, CONNECTOR).isEmpty());
    }
}
