/*
 * Draws and drives a storage terminal screen. It shows a search box above a six-column grid of
 * network entries, three rows at a time, along with a crafting grid and its result slot, and the
 * player inventory and hotbar. The grid's content comes from the menu's entries, narrowed by
 * filteredEntries, which caches its result until either the query text or the menu's
 * entriesVersion changes. Rendering, tooltips, wheel scrolling and clicks all share the scroll
 * field and the same cell geometry: each cell is 26 by 18 pixels inside a 28 by 20 pitch. Clicks
 * and buttons only send packets to the server.
 */
package com.example.examplemod;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class TerminalScreen extends AbstractContainerScreen<TerminalMenu> {
    /**
     * The grid is NETWORK_COLUMNS cells of NETWORK_CELL_WIDTH pixels, giving NETWORK_WIDTH 168.
     * NETWORK_HEIGHT 60 is three rows at the 20-pixel row pitch used by every hit test and by the
     * draw loop, so the row count also lives in each hard-coded 3 below.
     */
    private static final int NETWORK_COLUMNS = 6;
    private static final int NETWORK_CELL_WIDTH = 28;
    private static final int NETWORK_LEFT = 10;
    private static final int NETWORK_TOP = 43;
    private static final int NETWORK_WIDTH = NETWORK_COLUMNS * NETWORK_CELL_WIDTH;
    private static final int NETWORK_HEIGHT = 60;

    private EditBox search;
    private Button clearCraftingButton;
    /**
     * Index of the first visible grid row, not a pixel offset. Wheel scrolling moves it by one,
     * and renderNetworkItems pulls it back to maxScrollRows when the filtered list shrinks.
     */
    private int scroll;
    private String cachedQuery = "";
    /**
     * Starts at -1 so the first filteredEntries call builds a list rather than returning the empty
     * cachedFilteredEntries, as long as the menu does not itself report -1.
     */
    private long cachedEntriesVersion = -1L;
    private List<NetworkStorage.Entry> cachedFilteredEntries = List.of();

    public TerminalScreen(TerminalMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // f_97726_ and f_97727_ are the width and height handed to drawRoundedRect for the outer
        // background, and the fixed panel and scrollbar offsets assume this 195 by 256 size.
        this.f_97726_ = 195;
        this.f_97727_ = 256;
        this.f_97730_ = 0;
        this.f_97731_ = 0;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Each widget is placed from f_97735_ and f_97736_, the same origin added to every
        // coordinate drawn in m_7286_.
        this.search = new EditBox(this.f_96547_, this.f_97735_ + 8, this.f_97736_ + 4, 179, 14,
                Component.m_237115_("gui.examplemod.search"));
        this.search.m_94199_(64);
        this.m_142416_(this.search);
        // The clear packet carries the menu's f_38840_, while the 16 and 64 buttons send only a
        // count in a CraftRequestPacket.
        this.clearCraftingButton = Button.m_253074_(Component.m_237113_("X"),
                button -> ModNetwork.CHANNEL.sendToServer(new ClearCraftingGridPacket(this.f_97732_.f_38840_)))
                .m_252987_(this.f_97735_ + 156, this.f_97736_ + 109, 18, 18)
                .m_253136_();
        this.m_142416_(clearCraftingButton);
        this.m_142416_(Button.m_253074_(Component.m_237113_("16"),
                button -> ModNetwork.CHANNEL.sendToServer(new CraftRequestPacket(16)))
                .m_252987_(this.f_97735_ + 158, this.f_97736_ + 128, 14, 10).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("64"),
                button -> ModNetwork.CHANNEL.sendToServer(new CraftRequestPacket(64)))
                .m_252987_(this.f_97735_ + 158, this.f_97736_ + 140, 14, 10).m_253136_());
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Swallow the inventory key while typing in the search box
        if (this.search != null && this.search.m_93696_() && this.f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode)) {
            return true;
        }
        // Returning true above keeps that key from reaching the superclass; every other key, and
        // that key when the box is not m_93696_, goes on to super.
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Layer order matters: the frame and header strips come first, then the three panels, the
        // scrollbar, slot backgrounds, grid items and finally the grid tooltip, so each later
        // layer paints over the earlier ones.
        RenderSystem.setShader(GameRenderer::m_172817_);
        drawRoundedRect(graphics, this.f_97735_, this.f_97736_, this.f_97726_, this.f_97727_,
                5, 0xff0a0f15);
        graphics.m_280509_(this.f_97735_ + 1, this.f_97736_ + 1, this.f_97735_ + this.f_97726_ - 1,
                this.f_97736_ + 2, 0xffb7cde0);
        graphics.m_280509_(this.f_97735_ + 1, this.f_97736_ + 3,
                this.f_97735_ + this.f_97726_ - 1, this.f_97736_ + 34, 0xff172532);
        graphics.m_280509_(this.f_97735_ + 1, this.f_97736_ + 34,
                this.f_97735_ + this.f_97726_ - 1, this.f_97736_ + 36, 0xff3d566d);
        drawPanel(graphics, 6, 38, 189, 104);
        drawPanel(graphics, 39, 106, 177, 174);
        drawPanel(graphics, 15, 176, 179, 254);
        graphics.m_280509_(this.f_97735_ + 8, this.f_97736_ + 38, this.f_97735_ + 187,
                this.f_97736_ + 40, 0xff718da5);
        graphics.m_280509_(this.f_97735_ + 41, this.f_97736_ + 106, this.f_97735_ + 175,
                this.f_97736_ + 108, 0xff718da5);
        graphics.m_280509_(this.f_97735_ + TerminalMenu.PLAYER_INVENTORY_X, this.f_97736_ + TerminalMenu.PLAYER_INVENTORY_Y - 2,
                this.f_97735_ + TerminalMenu.PLAYER_INVENTORY_X + 9 * 18, this.f_97736_ + TerminalMenu.PLAYER_INVENTORY_Y, 0xff52697d);
        graphics.m_280509_(this.f_97735_ + 179, this.f_97736_ + 40, this.f_97735_ + 183,
                this.f_97736_ + 100, 0xff566573);
        // The track runs from y 40 to 100, matching the grid's 60-pixel height. For example, 30
        // entries give totalRows 5 and maxScroll 2; thumbHeight is max(14, min(60, 60*3/5)) = 36,
        // travel is 24, and scroll 1 puts thumbY at 40 + 24*1/2 = 52. With 18 or fewer entries
        // maxScroll is 0 and the thumb fills the track.
        int trackTop = 40;
        int trackBottom = 100;
        int trackHeight = trackBottom - trackTop;
        int totalRows = totalRows();
        int visibleRows = 3;
        int maxScroll = Math.max(0, totalRows - visibleRows);
        int thumbHeight = maxScroll == 0 ? trackHeight
                : Math.max(14, Math.min(trackHeight, trackHeight * visibleRows / totalRows));
        int thumbTravel = Math.max(0, trackHeight - thumbHeight);
        // The scroll is capped at maxScroll because it may still hold a larger value from before
        // the list shrank, and the next line keeps the thumb inside the track in any case.
        int thumbY = maxScroll == 0 ? trackTop
                : trackTop + (int) ((long) thumbTravel * Math.min(this.scroll, maxScroll) / maxScroll);
        thumbY = Math.max(trackTop, Math.min(trackBottom - thumbHeight, thumbY));
        graphics.m_280509_(this.f_97735_ + 178, this.f_97736_ + thumbY - 1,
                this.f_97735_ + 184, this.f_97736_ + thumbY + thumbHeight + 1, 0xff151a20);
        graphics.m_280509_(this.f_97735_ + 179, this.f_97736_ + thumbY,
                this.f_97735_ + 183, this.f_97736_ + thumbY + thumbHeight, 0xffdfe8f0);
        graphics.m_280509_(this.f_97735_ + 179, this.f_97736_ + thumbY,
                this.f_97735_ + 180, this.f_97736_ + thumbY + thumbHeight, 0xffffffff);
        drawSlotBackgrounds(graphics);
        renderNetworkItems(graphics, mouseX, mouseY);
        renderNetworkTooltip(graphics, mouseX, mouseY);
    }

    /**
     * The coordinates are relative to the origin; the rounded body gets a light one-pixel top and
     * left edge and a dark bottom and right edge.
     */
    private void drawPanel(GuiGraphics graphics, int x1, int y1, int x2, int y2) {
        drawRoundedRect(graphics, this.f_97735_ + x1, this.f_97736_ + y1,
                x2 - x1, y2 - y1, 4, 0xff101923);
        graphics.m_280509_(this.f_97735_ + x1, this.f_97736_ + y1, this.f_97735_ + x2,
                this.f_97736_ + y1 + 1, 0xff40576b);
        graphics.m_280509_(this.f_97735_ + x1, this.f_97736_ + y2 - 1,
                this.f_97735_ + x2, this.f_97736_ + y2, 0xff070b10);
        graphics.m_280509_(this.f_97735_ + x1, this.f_97736_ + y1,
                this.f_97735_ + x1 + 1, this.f_97736_ + y2, 0xff40576b);
        graphics.m_280509_(this.f_97735_ + x2 - 1, this.f_97736_ + y1,
                this.f_97735_ + x2, this.f_97736_ + y2, 0xff070b10);
    }

    /**
     * Builds the shape from two overlapping strips, one inset horizontally by radius and one
     * vertically, plus four corner squares inset by one pixel. Only a one-pixel notch along the
     * outer edges at each corner stays unpainted; with radius 5 and x 0, the left column stays
     * empty from y 0 to 4.
     */
    private void drawRoundedRect(GuiGraphics graphics, int x, int y, int width, int height,
                                 int radius, int color) {
        int right = x + width;
        int bottom = y + height;
        graphics.m_280509_(x + radius, y, right - radius, bottom, color);
        graphics.m_280509_(x, y + radius, right, bottom - radius, color);
        graphics.m_280509_(x + 1, y + 1, x + radius, y + radius, color);
        graphics.m_280509_(right - radius, y + 1, right - 1, y + radius, color);
        graphics.m_280509_(x + 1, bottom - radius, x + radius, bottom - 1, color);
        graphics.m_280509_(right - radius, bottom - radius, right - 1, bottom - 1, color);
    }

    /**
     * Draws the 3 by 3 crafting grid at 18-pixel spacing, the result slot, three rows of nine
     * inventory slots and the nine hotbar slots. All of them use TerminalMenu's coordinates, so
     * the backgrounds line up with its slots.
     */
    private void drawSlotBackgrounds(GuiGraphics graphics) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                drawPlayerSlot(graphics, TerminalMenu.CRAFTING_X + column * 18, TerminalMenu.CRAFTING_Y + row * 18);
            }
        }
        drawPlayerSlot(graphics, TerminalMenu.RESULT_X, TerminalMenu.RESULT_Y);

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                drawPlayerSlot(graphics, TerminalMenu.PLAYER_INVENTORY_X + column * 18, TerminalMenu.PLAYER_INVENTORY_Y + row * 18);
            }
        }
        for (int column = 0; column < 9; column++) {
            drawPlayerSlot(graphics, TerminalMenu.PLAYER_HOTBAR_X + column * 18, TerminalMenu.PLAYER_HOTBAR_Y);
        }
    }

    private void drawSlot(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(this.f_97735_ + x, this.f_97736_ + y, this.f_97735_ + x + 18,
                this.f_97736_ + y + 18, 0xff383f4a);
        graphics.m_280509_(this.f_97735_ + x + 1, this.f_97736_ + y + 1, this.f_97735_ + x + 17,
                this.f_97736_ + y + 17, 0xff191d23);
    }

    /**
     * The border starts one pixel before x and y and ends at 17, so the 16-pixel inner square sits
     * exactly at the given slot position.
     */
    private void drawPlayerSlot(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(this.f_97735_ + x - 1, this.f_97736_ + y - 1,
                this.f_97735_ + x + 17, this.f_97736_ + y + 17, 0xff383f4a);
        graphics.m_280509_(this.f_97735_ + x, this.f_97736_ + y,
                this.f_97735_ + x + 16, this.f_97736_ + y + 16, 0xff191d23);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before the superclass render and m_280072_ after it, so the first draws
        // beneath what the superclass paints and the second above it.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    private void renderNetworkItems(GuiGraphics graphics, int mouseX, int mouseY) {
        Minecraft minecraft = Minecraft.m_91087_();
        double scale = minecraft.m_91268_().m_85449_();
        // RenderSystem.enableScissor takes framebuffer pixels measured from the bottom edge. The
        // grid's bottom edge is therefore subtracted from the height read from the window, and
        // every value is multiplied by the window scale, so drawing outside the 168 by 60 area is
        // clipped.
        int clipX = (int) Math.round((this.f_97735_ + NETWORK_LEFT) * scale);
        int clipY = (int) Math.round((minecraft.m_91268_().m_85446_()
                - this.f_97736_ - NETWORK_TOP - NETWORK_HEIGHT) * scale);
        int clipWidth = (int) Math.round(NETWORK_WIDTH * scale);
        int clipHeight = (int) Math.round(NETWORK_HEIGHT * scale);
        RenderSystem.enableScissor(clipX, clipY, clipWidth, clipHeight);

        List<NetworkStorage.Entry> filtered = filteredEntries();
        // Clamping here repairs a scroll that points past the end after the query changed; start
        // is the first entry index, so scroll 2 gives start 12.
        this.scroll = Math.min(this.scroll, maxScrollRows());
        int start = this.scroll * NETWORK_COLUMNS;
        int visibleRows = 3;
        // visible is at most 18 and never negative, so a short last row draws only the entries
        // that remain.
        int visible = Math.min(Math.max(0, filtered.size() - start),
                NETWORK_COLUMNS * visibleRows);
        for (int index = 0; index < visible; index++) {
            NetworkStorage.Entry entry = filtered.get(index + start);
            int column = index % NETWORK_COLUMNS;
            int row = index / NETWORK_COLUMNS;
            int x = this.f_97735_ + NETWORK_LEFT + column * NETWORK_CELL_WIDTH;
            int y = this.f_97736_ + NETWORK_TOP + row * 20;
            graphics.m_280509_(x, y, x + NETWORK_CELL_WIDTH - 2, y + 18, 0xff222a35);
            graphics.m_280509_(x + 1, y + 1, x + NETWORK_CELL_WIDTH - 3, y + 17, 0xff151b23);
            ItemStack icon = entry.stack().m_41777_();
            icon.m_41764_(1);
            graphics.m_280480_(icon, x + 5, y + 1);
            String count = Long.toString(entry.count());
            int countWidth = this.f_96547_.m_92895_(count);
            // The count text is moved to the cell's bottom-right corner at depth 200 so it lands
            // above the icon, then shrunk to 0.7 and drawn from minus its own width so its right
            // edge meets that corner. The pop restores the pose for the next cell.
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_85837_(x + NETWORK_CELL_WIDTH - 3.0, y + 17.0, 200.0);
            graphics.m_280168_().m_85841_(0.7F, 0.7F, 1.0F);
            graphics.m_280056_(this.f_96547_, count, -countWidth, -9, 0xffffff, true);
            graphics.m_280168_().m_85849_();
        }
        RenderSystem.disableScissor();
    }

    /**
     * Uses the same hit test as m_6375_: inside the 168 by 60 area, the last 2 pixels of each
     * 28-pixel column and of each 20-pixel row are gaps. For localX 55, 55 % 28 = 27 is a gap;
     * localX 30 is column 1. Because the index adds scrolled rows, it is checked against the list
     * size.
     */
    private void renderNetworkTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        List<NetworkStorage.Entry> filtered = filteredEntries();
        int localX = mouseX - this.f_97735_ - NETWORK_LEFT;
        int localY = mouseY - this.f_97736_ - NETWORK_TOP;
        if (localX < 0 || localX >= NETWORK_WIDTH || localY < 0 || localY >= NETWORK_HEIGHT
                || localX % NETWORK_CELL_WIDTH >= NETWORK_CELL_WIDTH - 2
                || localY % 20 >= 18) {
            return;
        }
        int index = this.scroll * NETWORK_COLUMNS + localY / 20 * NETWORK_COLUMNS
                + localX / NETWORK_CELL_WIDTH;
        if (index >= 0 && index < filtered.size()) {
            graphics.m_280153_(this.f_96547_, filtered.get(index).stack(), mouseX, mouseY);
        }
    }

    /**
     * Ceiling division by six, never below 1. For example, 13 entries give (13 + 5) / 6 = 3 rows,
     * and an empty list still counts as one row.
     */
    private int totalRows() {
        return Math.max(1, (filteredEntries().size() + NETWORK_COLUMNS - 1) / NETWORK_COLUMNS);
    }

    /**
     * The highest scroll value at which the last three rows still fill the grid; it is 0 whenever
     * everything fits.
     */
    private int maxScrollRows() {
        int visibleRows = 3;
        return Math.max(0, totalRows() - visibleRows);
    }

    /**
     * The cache key is the lowercased query, including any leading "@", plus the menu's
     * entriesVersion; a match returns the same list object as last time.
     */
    private List<NetworkStorage.Entry> filteredEntries() {
        String query = this.search == null ? "" : this.search.m_94155_().toLowerCase(Locale.ROOT);
        // A query starting with "@" is matched against the m_135827_ string of the item's
        // ForgeRegistries key instead of the display name. "@" alone leaves searchText empty and
        // keeps every entry.
        boolean namespaceSearch = query.startsWith("@");
        String searchText = namespaceSearch ? query.substring(1) : query;
        long entriesVersion = this.f_97732_.entriesVersion();
        if (query.equals(this.cachedQuery) && entriesVersion == this.cachedEntriesVersion) {
            return this.cachedFilteredEntries;
        }
        List<NetworkStorage.Entry> filtered = new ArrayList<>();
        for (NetworkStorage.Entry entry : this.f_97732_.getEntries()) {
            if (searchText.isEmpty()) {
                filtered.add(entry);
            } else if (namespaceSearch) {
                ResourceLocation key = ForgeRegistries.ITEMS.getKey(entry.stack().m_41720_());
                if (key != null && key.m_135827_().toLowerCase(Locale.ROOT).contains(searchText)) {
                    filtered.add(entry);
                }
            } else if (entry.stack().m_41786_().getString().toLowerCase(Locale.ROOT)
                    .contains(searchText)) {
                filtered.add(entry);
            }
        }
        this.cachedQuery = query;
        this.cachedEntriesVersion = entriesVersion;
        this.cachedFilteredEntries = filtered;
        return this.cachedFilteredEntries;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int localX = (int) mouseX - this.f_97735_ - NETWORK_LEFT;
        int localY = (int) mouseY - this.f_97736_ - NETWORK_TOP;
        if (localX >= 0 && localX < NETWORK_WIDTH && localY >= 0 && localY < NETWORK_HEIGHT) {
            int maxScroll = maxScrollRows();
            if (delta > 0) {
                this.scroll = Math.max(0, this.scroll - 1);
            } else if (delta < 0) {
                this.scroll = Math.min(maxScroll, this.scroll + 1);
            }
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int localX = (int) mouseX - this.f_97735_ - NETWORK_LEFT;
        int localY = (int) mouseY - this.f_97736_ - NETWORK_TOP;
        if (localX >= 0 && localX < NETWORK_WIDTH && localY >= 0 && localY < NETWORK_HEIGHT) {
            // When m_41619_ is false for the menu's m_142621_ stack, any click in the grid area
            // becomes a DepositPacket for f_38840_. This check runs before the gap test, so clicks
            // on gaps deposit too.
            if (!this.f_97732_.m_142621_().m_41619_()) {
                ModNetwork.CHANNEL.sendToServer(new DepositPacket(this.f_97732_.f_38840_));
                return true;
            }
            int column = localX / NETWORK_CELL_WIDTH;
            int row = localY / 20;
            // Gap clicks return false without calling super, matching the gaps the tooltip
            // ignores.
            if (localX % NETWORK_CELL_WIDTH >= NETWORK_CELL_WIDTH - 2 || localY % 20 >= 18) {
                return false;
            }
            int index = this.scroll * NETWORK_COLUMNS + row * NETWORK_COLUMNS + column;
            List<NetworkStorage.Entry> filtered = filteredEntries();
            if (index < filtered.size()) {
                // The amount is Integer.MAX_VALUE when m_96638_ is true, 1 for the right button
                // and 64 for any other button; the same m_96638_ result is also sent as the
                // packet's last argument.
                int amount = m_96638_() ? Integer.MAX_VALUE : (button == org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_RIGHT ? 1 : 64);
                ItemStack stack = filtered.get(index).stack();
                // The request names the entry both by its id and by the item's key from
                // BuiltInRegistries.
                ModNetwork.CHANNEL.sendToServer(new ExtractItemPacket(filtered.get(index).id(),
                        BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()), amount,
                        m_96638_()));
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }
}
