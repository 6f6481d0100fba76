/*
 * Backs a storage terminal screen with a 3x3 crafting grid, a result slot and the player
 * inventory, tied to a storage network whose connector is found from the terminal position on each
 * use. Where f_46443_ is false, construction registers the menu as a viewer of the connector
 * entity, the first m_38946_ call snapshots network contents and sends an initial sync, and later
 * changes arrive through applyStorageDelta, each bumping entriesVersion. Extraction, deposit, grid
 * clearing, recipe transfer and mass crafting move items between the network, cursor, grid and
 * player inventory, then usually resend the cursor and call m_38946_. Taking a result snapshots
 * the grid first and refills consumed ingredients from the network afterwards, and m_6877_
 * unregisters the viewer and returns grid contents.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class TerminalMenu extends AbstractContainerMenu {
    /**
     * Also the menu index of the result slot, because the nine grid slots are added before it;
     * craftMass and m_150399_ rely on this.
     */
    public static final int CRAFTING_SLOT_COUNT = 9;
    public static final int CRAFTING_X = 54;
    public static final int CRAFTING_Y = 113;
    public static final int RESULT_X = 128;
    public static final int RESULT_Y = 131;
    public static final int PLAYER_INVENTORY_X = 16;
    public static final int PLAYER_INVENTORY_Y = 177;
    public static final int PLAYER_HOTBAR_X = 16;
    public static final int PLAYER_HOTBAR_Y = 235;

    private final Inventory playerInventory;
    private final Level level;
    private final BlockPos terminalPos;
    /**
     * The grid is built with this menu as its owner, and m_6199_ recomputes the result whenever it
     * is passed this grid.
     */
    private final CraftingContainer crafting = new TransientCraftingContainer(this, 3, 3);
    private final ResultContainer result = new ResultContainer();
    /**
     * Local copy of network contents: replaced wholesale by setEntries or the first-sync snapshot,
     * edited in place by applyStorageDelta.
     */
    private List<NetworkStorage.Entry> entries = new ArrayList<>();
    /**
     * Grid copy taken just before a result take; triggerAutoRefill nulls it on entry, so each
     * snapshot is used at most once.
     */
    private ItemStack[] autoRefillSnapshot;
    /**
     * Keeps the full snapshot and initial sync to one send per menu.
     */
    private boolean initialSyncSent;
    /**
     * Incremented on every change to entries, so a reader can detect updates by comparing numbers
     * instead of lists.
     */
    private long entriesVersion;

    public TerminalMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        // The buffer must carry the terminal BlockPos first, as read by m_130135_.
        this(containerId, playerInventory, extraData.m_130135_());
    }

    public TerminalMenu(int containerId, Inventory playerInventory, BlockPos terminalPos) {
        this(containerId, playerInventory, terminalPos, playerInventory.f_35978_.m_9236_());
    }

    /**
     * Slot order fixed here: grid 0-8, result 9, inventory 10-36, hotbar 37-45; quick move and
     * craftMass use these indices directly.
     */
    public TerminalMenu(int containerId, Inventory playerInventory, BlockPos terminalPos, Level level) {
        super(ExampleMod.TERMINAL_MENU.get(), containerId);
        this.playerInventory = playerInventory;
        this.level = level;
        this.terminalPos = terminalPos;

        // Row-major, so grid cell column + row * 3 sits at an 18-pixel step from the grid origin.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                this.m_38897_(new Slot(this.crafting, column + row * 3, CRAFTING_X + column * 18, CRAFTING_Y + row * 18));
            }
        }
        this.m_38897_(new ResultSlot(playerInventory.f_35978_, this.crafting, this.result, 0, RESULT_X, RESULT_Y));
        this.addPlayerInventory(playerInventory);
        // Registration happens only where f_46443_ is false; m_6877_ holds the matching
        // unregisterViewer call.
        if (!level.f_46443_) {
            ConnectorBlockEntity connector = this.connectorEntity();
            if (connector != null) {
                connector.registerViewer(this);
            }
        }
    }

    /**
     * Inventory storage indices 9-35 become menu indices 10-36 and hotbar storage 0-8 becomes
     * 37-45, so the range 10 to 46 covers both.
     */
    private void addPlayerInventory(Inventory playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                this.m_38897_(new Slot(playerInventory, column + row * 9 + 9, PLAYER_INVENTORY_X + column * 18, PLAYER_INVENTORY_Y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            this.m_38897_(new Slot(playerInventory, column, PLAYER_HOTBAR_X + column * 18, PLAYER_HOTBAR_Y));
        }
    }

    @Override
    public void m_6199_(Container container) {
        super.m_6199_(container);
        // Recomputes only for the grid and only where f_46443_ is false; other containers stop
        // after the superclass call.
        if (container != this.crafting || this.level.f_46443_) {
            return;
        }
        // The first matching crafting recipe is stored on the result container and a copy of its
        // output fills the result slot; with no match the slot is emptied.
        this.level.m_7465_().m_44015_(RecipeType.f_44107_, this.crafting, this.level)
                .ifPresentOrElse(recipe -> {
                    this.result.m_6029_(recipe);
                    this.result.m_6836_(0, recipe.m_5874_(this.crafting, this.level.m_9598_()).m_41777_());
                }, () -> this.result.m_6836_(0, ItemStack.f_41583_));
    }

    public List<NetworkStorage.Entry> getEntries() {
        return this.entries;
    }

    public void setEntries(List<NetworkStorage.Entry> entries) {
        // Copied so later in-place edits by applyStorageDelta never touch the caller's list.
        this.entries = new ArrayList<>(entries);
        this.entriesVersion++;
    }
    public long entriesVersion() { return this.entriesVersion; }

    /**
     * Only the first entry with a matching id changes. For example, count 5 with delta -2 becomes
     * 3, while delta -5 removes the entry. An unknown id is appended with a copy of the stack only
     * when delta is positive; otherwise nothing changes and the version stays the same.
     */
    public void applyStorageDelta(int itemId, ItemStack stack, long delta) {
        for (int i = 0; i < this.entries.size(); i++) {
            NetworkStorage.Entry entry = this.entries.get(i);
            if (entry.id() == itemId) {
                long next = entry.count() + delta;
                if (next <= 0) this.entries.remove(i);
                else this.entries.set(i, new NetworkStorage.Entry(entry.id(), entry.stack(), next));
                this.entriesVersion++;
                return;
            }
        }
        if (delta > 0) {
            this.entries.add(new NetworkStorage.Entry(itemId, stack.m_41777_(), delta));
            this.entriesVersion++;
        }
    }

    public void sendStorageDelta(int itemId, StoredItemKey key, long delta) {
        // Does nothing where f_46443_ is true or the player is not a ServerPlayer.
        if (!this.level.f_46443_ && this.playerInventory.f_35978_ instanceof ServerPlayer player) {
            ModNetwork.sendDelta(player, this, itemId, key, delta);
        }
    }

    @Override
    public void m_38946_() {
        super.m_38946_();
        // The superclass broadcast runs first. The first server call then swaps entries for a
        // network snapshot, or an empty list with no connector, and sets the flag only after
        // sending the sync.
        if (!this.level.f_46443_ && !this.initialSyncSent && this.playerInventory.f_35978_ instanceof ServerPlayer player) {
            BlockPos connector = this.connector();
            this.entries = connector == null ? new ArrayList<>() : NetworkStorage.snapshot(this.level, connector);
            ModNetwork.sendInitialSync(player, this);
            this.initialSyncSent = true;
        }
    }

    public BlockPos getTerminalPos() { return this.terminalPos; }

    public void extractToPlayer(ItemStack request, int requestedAmount) {
        BlockPos connector = this.connector();
        // Requires a connector, a non-empty request, an empty cursor and a server player;
        // otherwise nothing is extracted or resent.
        if (connector == null || request.m_41619_() || !this.m_142621_().m_41619_() || !(this.playerInventory.f_35978_ instanceof ServerPlayer)) {
            return;
        }
        int max = request.m_41741_();
        // Clamped to [0, max stack size]: a request of 100 with max 64 gives 64, and -3 gives 0,
        // which skips extraction but still resends the cursor and broadcasts.
        int amount = Math.min(Math.max(requestedAmount, 0), max);
        if (amount > 0) {
            ItemStack extracted = NetworkStorage.extract(this.level, connector, request, amount);
            if (!extracted.m_41619_()) {
                // Clipped again so the cursor never receives more than one stack's maximum,
                // whatever extract returned.
                extracted.m_41764_(Math.min(extracted.m_41613_(), request.m_41741_()));
                this.m_142503_(extracted);
            }
        }
        if (this.playerInventory.f_35978_ instanceof ServerPlayer player) {
            ModNetwork.sendCursor(player, this);
        }
        this.m_38946_();
    }

    public void extractToPlayer(int itemId, int requestedAmount, boolean shiftClick) {
        extractToPlayer(itemId, null, requestedAmount, shiftClick);
    }

    /**
     * Looks the item up by network id; if that yields nothing and a name is given, falls back to
     * the first network item of that registry item. Unlike the ItemStack overload, requestedAmount
     * is not clamped here.
     */
    public void extractToPlayer(int itemId, ResourceLocation itemName, int requestedAmount, boolean shiftClick) {
        ConnectorBlockEntity connector = this.connectorEntity();
        // A shift-click may proceed with something held, because its items go to the inventory,
        // not the cursor.
        if (connector == null || !(shiftClick || this.m_142621_().m_41619_()) || !(this.playerInventory.f_35978_ instanceof ServerPlayer)) {
            return;
        }
        StoredItemKey key = connector.keyForId(itemId);
        ItemStack extracted = key == null ? ItemStack.f_41583_ : NetworkStorage.extract(this.level, connector.m_58899_(), key.createStack(1), requestedAmount);
        if (extracted.m_41619_() && itemName != null) {
            Item item = BuiltInRegistries.f_257033_.m_7745_(itemName);
            // A name that resolves to Items.f_41852_ skips the fallback, leaving extracted empty.
            if (item != Items.f_41852_) {
                extracted = NetworkStorage.extractFirstByItem(this.level, connector.m_58899_(), item, requestedAmount);
            }
        }
        if (extracted.m_41619_()) {
            return;
        }
        if (shiftClick) {
            // Whatever m_36054_ leaves in extracted goes back to the network, and anything the
            // network refuses is handed to the player through m_36176_.
            this.playerInventory.m_36054_(extracted);
            if (!extracted.m_41619_()) {
                ItemStack remainder = NetworkStorage.insert(this.level, connector.m_58899_(), extracted);
                if (!remainder.m_41619_()) {
                    this.playerInventory.f_35978_.m_36176_(remainder, false);
                }
            }
        } else {
            this.m_142503_(extracted);
        }
        // Only a non-shift extraction changes the cursor, so only then is it resent.
        if (!shiftClick && this.playerInventory.f_35978_ instanceof ServerPlayer player) {
            ModNetwork.sendCursor(player, this);
        }
        this.m_38946_();
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // The rest runs only where f_46443_ is false.
        if (this.level.f_46443_) {
            return;
        }
        ConnectorBlockEntity connector = this.connectorEntity();
        if (connector != null) {
            connector.unregisterViewer(this);
        }
        BlockPos networkPos = this.connector();
        // Each slot is cleared before its copy is inserted, so an item never sits in both the grid
        // and the network. Leftovers, or everything when there is no connector, go to the player
        // through m_36176_.
        for (int slot = 0; slot < this.crafting.m_6643_(); slot++) {
            ItemStack stack = this.crafting.m_8020_(slot).m_41777_();
            if (stack.m_41619_()) {
                continue;
            }
            this.crafting.m_6836_(slot, ItemStack.f_41583_);
            if (networkPos != null) {
                stack = NetworkStorage.insert(this.level, networkPos, stack);
            }
            if (!stack.m_41619_()) {
                player.m_36176_(stack, false);
            }
        }
    }

    public void depositCarriedItem() {
        // A held central control item is never deposited.
        if (isCentralControl(this.m_142621_())) {
            return;
        }
        BlockPos connector = this.connector();
        if (connector == null || this.m_142621_().m_41619_()) {
            return;
        }
        // The cursor's leftover after insertion becomes the new cursor stack, so an item the
        // network refuses stays held.
        ItemStack remainder = NetworkStorage.insert(this.level, connector, this.m_142621_());
        this.m_142503_(remainder);
        if (this.playerInventory.f_35978_ instanceof ServerPlayer player) {
            ModNetwork.sendCursor(player, this);
        }
        this.m_38946_();
    }

    /**
     * Central control items bypass the network and go straight to the player, while others are
     * inserted first. Any remainder tries the inventory, then m_36176_. The result is then
     * recomputed and broadcast.
     */
    public void clearCraftingGrid() {
        BlockPos connector = this.connector();
        for (int i = 0; i < CRAFTING_SLOT_COUNT; i++) {
            ItemStack stack = this.crafting.m_8020_(i).m_41777_();
            if (stack.m_41619_()) {
                continue;
            }
            this.crafting.m_6836_(i, ItemStack.f_41583_);
            if (!isCentralControl(stack) && connector != null) {
                stack = NetworkStorage.insert(this.level, connector, stack);
            }
            if (!stack.m_41619_() && !this.playerInventory.m_36054_(stack)) {
                this.playerInventory.f_35978_.m_36176_(stack, false);
            }
        }
        this.m_6199_(this.crafting);
        this.m_38946_();
    }

    public void transferRecipe(List<Ingredient> pattern) {
        // The pattern must list exactly nine ingredients in grid order; any other size changes
        // nothing.
        if (pattern.size() != CRAFTING_SLOT_COUNT) return;
        BlockPos connector = this.connector();
        // First empties the whole grid into the network, or into the player's inventory without a
        // connector. Central control items are not held back here, unlike in clearCraftingGrid.
        for (int i = 0; i < CRAFTING_SLOT_COUNT; i++) {
            ItemStack old = this.crafting.m_8020_(i).m_41777_();
            if (old.m_41619_()) continue;
            this.crafting.m_6836_(i, ItemStack.f_41583_);
            ItemStack remainder = connector == null ? old : NetworkStorage.insert(this.level, connector, old);
            if (!remainder.m_41619_() && !this.playerInventory.m_36054_(remainder)) this.playerInventory.f_35978_.m_36176_(remainder, false);
        }
        for (int i = 0; i < CRAFTING_SLOT_COUNT; i++) {
            Ingredient ingredient = pattern.get(i);
            // Each non-blank cell pulls one matching item from the network, then falls back to one
            // from the player inventory. A cell with no match, or one equal to
            // Ingredient.f_43901_, stays empty.
            ItemStack stack = connector != null && ingredient != Ingredient.f_43901_
                    ? NetworkStorage.extractMatching(this.level, connector, ingredient::test, 1)
                    : ItemStack.f_41583_;
            if (stack.m_41619_() && ingredient != Ingredient.f_43901_) stack = this.removeFromPlayerInventory(ingredient);
            if (!stack.m_41619_()) this.crafting.m_6836_(i, stack);
        }
        this.m_6199_(this.crafting);
        this.m_38946_();
    }

    /**
     * Scans inventory slots in index order and takes a single item from the first matching stack,
     * returning an empty stack if none matches.
     */
    private ItemStack removeFromPlayerInventory(Ingredient ingredient) {
        for (int i = 0; i < this.playerInventory.m_6643_(); i++) {
            ItemStack stack = this.playerInventory.m_8020_(i);
            if (!stack.m_41619_() && ingredient.test(stack)) {
                ItemStack result = stack.m_41777_();
                result.m_41764_(1);
                stack.m_41774_(1);
                this.playerInventory.m_6836_(i, stack);
                return result;
            }
        }
        return ItemStack.f_41583_;
    }

    private void triggerAutoRefill() {
        // The snapshot is cleared before any early return, so a stale snapshot can never refill a
        // later, unrelated take.
        ItemStack[] snapshot = this.autoRefillSnapshot;
        this.autoRefillSnapshot = null;
        if (this.level.f_46443_ || snapshot == null) return;
        BlockPos connector = this.connector();
        if (connector == null) return;
        for (int i = 0; i < CRAFTING_SLOT_COUNT; i++) {
            ItemStack old = snapshot[i];
            ItemStack now = this.crafting.m_8020_(i);
            if (old.m_41619_() || isCentralControl(old)) continue;
            // Example: 10 planks before and 9 now gives 1 consumed and restocks 1; 10 before and
            // an empty slot gives 10, and the restock is placed into the slot.
            int consumed = old.m_41613_() - (ItemStack.m_150942_(old, now) ? now.m_41613_() : 0);
            // A slot now holding a different item is left alone, as is any slot whose count did
            // not drop.
            if (consumed <= 0 || !now.m_41619_() && !ItemStack.m_150942_(old, now)) continue;
            ItemStack restock = NetworkStorage.extract(this.level, connector, old, consumed);
            if (restock.m_41619_()) continue;
            if (now.m_41619_()) this.crafting.m_6836_(i, restock);
            else if (ItemStack.m_150942_(now, restock)) {
                now.m_41769_(restock.m_41613_());
                this.crafting.m_6836_(i, now);
            }
        }
        this.m_6199_(this.crafting);
    }

    private ItemStack[] captureCraftingGrid() {
        ItemStack[] stacks = new ItemStack[CRAFTING_SLOT_COUNT];
        // Copies each stack so later grid changes cannot alter the snapshot.
        for (int i = 0; i < CRAFTING_SLOT_COUNT; i++) stacks[i] = this.crafting.m_8020_(i).m_41777_();
        return stacks;
    }

    private boolean isCentralControl(ItemStack stack) {
        return !stack.m_41619_() && stack.m_150930_(ExampleMod.CENTRAL_CONTROL.get());
    }

    private BlockPos connector() {
        // Looked up anew on each call and never cached, so it may return null after the network
        // changes.
        return NetworkStorage.findConnector(this.level, this.terminalPos);
    }

    private ConnectorBlockEntity connectorEntity() {
        BlockPos connector = this.connector();
        // Null both without a connector and when the block entity there is not a
        // ConnectorBlockEntity.
        return connector == null ? null : this.level.m_7702_(connector) instanceof ConnectorBlockEntity entity ? entity : null;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= this.f_38839_.size()) {
            return ItemStack.f_41583_;
        }
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        // Quick-moving the result crafts up to 64 items at once through craftMass instead of
        // moving a single stack.
        if (slot instanceof ResultSlot) {
            this.craftMass(64, player);
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_().m_41777_();
        // Grid items move into player slots 10-45; player items go into the network. Indices at or
        // above 46 do nothing.
        if (index < CRAFTING_SLOT_COUNT) {
            if (!this.m_38903_(slot.m_7993_(), 10, 46, true)) {
                return ItemStack.f_41583_;
            }
        } else if (index < 46) {
            if (isCentralControl(slot.m_7993_())) {
                return ItemStack.f_41583_;
            }
            if (this.connector() == null) {
                return ItemStack.f_41583_;
            }
            ItemStack remainder = NetworkStorage.insert(this.level, this.connector(), slot.m_7993_().m_41777_());
            // An unchanged count means the network stored nothing, so the slot is left untouched
            // and empty is returned.
            if (remainder.m_41613_() == slot.m_7993_().m_41613_()) {
                return ItemStack.f_41583_;
            }
            slot.m_5852_(remainder);
        } else {
            return ItemStack.f_41583_;
        }

        if (slot.m_7993_().m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // Returns a copy of the slot's stack from before the move.
        return stack;
    }

    /**
     * Server only. Sizes a batch from the grid and the network, tops up every grid stack to that
     * size, then takes results one craft at a time up to the requested total, capped at 64.
     */
    public void craftMass(int requestedAmount, Player player) {
        if (this.level.f_46443_ || requestedAmount <= 0) {
            return;
        }
        
        int maxBatches = Math.min(requestedAmount, 64);
        BlockPos connector = this.connector();

        // Spočítat požadavky na ingredience v gridu
        Map<StoredItemKey, Integer> neededAmounts = new HashMap<>();
        Map<StoredItemKey, Integer> currentAmounts = new HashMap<>();
        
        for (int i = 0; i < CRAFTING_SLOT_COUNT; i++) {
            ItemStack stack = this.crafting.m_8020_(i);
            if (!stack.m_41619_()) {
                StoredItemKey key = StoredItemKey.of(stack);
                // neededAmounts counts the grid cells using each key, and currentAmounts keeps the
                // smallest stack among those cells.
                neededAmounts.merge(key, 1, Integer::sum);
                currentAmounts.merge(key, stack.m_41613_(), Math::min);
            }
        }
        
        // Zjistit dostupné položky v síti
        if (connector != null) {
            Map<StoredItemKey, Long> available = new HashMap<>();
            for (NetworkStorage.Entry entry : NetworkStorage.snapshot(this.level, connector)) {
                available.merge(StoredItemKey.of(entry.stack()), entry.count(), Long::sum);
            }

            // Zjistit maximální velikost dávky
            for (Map.Entry<StoredItemKey, Integer> entry : neededAmounts.entrySet()) {
                long amountInNetwork = available.getOrDefault(entry.getKey(), 0L);
                int amountInGrid = currentAmounts.get(entry.getKey());
                // Example: planks in 3 cells, smallest stack 2, 30 in the network: 30 / 3 + 2 = 12
                // batches, capped at Integer.MAX_VALUE before narrowing.
                int maxBatch = (int) Math.min(Integer.MAX_VALUE, (amountInNetwork / entry.getValue()) + amountInGrid);
                maxBatches = Math.min(maxBatches, maxBatch);
            }

            // Vytáhnout extra kusy do gridu pro maxBatches
            for (int i = 0; i < CRAFTING_SLOT_COUNT; i++) {
                Slot slot = this.f_38839_.get(i);
                ItemStack stack = slot.m_7993_();
                if (stack.m_41619_()) continue;
                // Example: 12 batches against a stack of 2 with max size 64 extracts 10 more,
                // bringing the stack to 12.
                int toExtract = Math.min(maxBatches, stack.m_41741_()) - stack.m_41613_();
                if (toExtract > 0) {
                    ItemStack extra = NetworkStorage.extract(this.level, connector, stack, toExtract);
                    if (!extra.m_41619_()) {
                        stack.m_41769_(extra.m_41613_());
                        slot.m_6654_();
                    }
                }
            }
        }
        
        // Důležité aktualizovat result slot po případném vstříknutí itemů
        this.m_6199_(this.crafting);
        
        int crafted = 0;
        // limit amount to 64
        int actualRequest = Math.min(Math.max(requestedAmount, 0), 64);
        Slot resultSlot = this.f_38839_.get(CRAFTING_SLOT_COUNT);
        
        // Craft one result at a time until the target is reached or the inventory is full
        while (resultSlot.m_6657_() && crafted < actualRequest) {
            ItemStack result = resultSlot.m_7993_();
            int resultCount = result.m_41613_();
            
            // Kontrola, zda nepřekročíme limit
            if (crafted + resultCount > actualRequest) break;
            
            ItemStack craftedStack = result.m_41777_();
            // When this returns false the loop ends before the take, so no ingredients are
            // consumed for that result. Any stack left over after a successful move goes to
            // m_36176_.
            if (!this.m_38903_(craftedStack, 10, 46, true)) {
                break;
            }
            if (!craftedStack.m_41619_()) player.m_36176_(craftedStack, false);
            
            // The grid is snapshotted before m_142406_ consumes ingredients, so triggerAutoRefill
            // can compare the two and restock only what this craft used.
            this.autoRefillSnapshot = this.captureCraftingGrid();
            resultSlot.m_142406_(player, result); // simulace odebrání výsledku
            crafted += resultCount;
            this.triggerAutoRefill();
            this.m_6199_(this.crafting);
        }
        this.triggerAutoRefill();
        this.m_6199_(this.crafting);
    }

    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Non-quick-move clicks on the result slot are wrapped in snapshot and refill. Quick moves
        // reach m_7648_ and craftMass, which refill on their own.
        if (slotId == CRAFTING_SLOT_COUNT && clickType != ClickType.QUICK_MOVE) {
            this.autoRefillSnapshot = this.captureCraftingGrid();
        }
        super.m_150399_(slotId, button, clickType, player);
        if (slotId == CRAFTING_SLOT_COUNT && clickType != ClickType.QUICK_MOVE) {
            this.triggerAutoRefill();
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // Returns true for every player; no position or block condition is checked here.
        return true;
    }
}
