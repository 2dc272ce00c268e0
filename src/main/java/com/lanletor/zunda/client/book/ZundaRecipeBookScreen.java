/*
 * Shows a two-page recipe book built from the loaded recipes whose id namespace is "zunda". On
 * first init, collect() turns each shaped, shapeless, custom table or single-cooking-type recipe
 * into an Entry. Each Entry holds its ingredients laid out on a square board, and the list is
 * sorted by tab category, item order and id. Input handlers only change the page through turnTo(),
 * which records the old page and starts a tick-counted page-turn animation. The render pass reads
 * that state, scales the whole book for the opening effect and sets hovered so the tooltip can be
 * drawn last, outside the scaled pose.
 */
package com.lanletor.zunda.client.book;

import com.lanletor.zunda.client.screen.vfx.Curves;
import com.lanletor.zunda.crafting.ZundaCraftingRecipe;
import com.lanletor.zunda.registry.ModItems;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * 「作り方ノート」の本 UI：本体 256x200 + タブ + 捲り音。左ページ＝材料盤面、右ページ＝完成品。
 * 材料・出力は読み込まれている実レシピから動的に拾う。
 */
public class ZundaRecipeBookScreen extends Screen {

    private static final ResourceLocation TEX = new ResourceLocation("zunda", "textures/gui/zunda_recipe_book.png");
    // テクスチャ上の本体サイズと左右ページの領域
    private static final int BW = 256, BH = 200;
    /**
     * Page bounds are texture pixels measured from the book's top-left corner; both pages are 114
     * pixels wide, the same width the turning sheet reaches at its widest.
     */
    private static final int LP_X0 = 12, LP_X1 = 126;
    private static final int RP_X0 = 130, RP_X1 = 244;
    private static final int PAGE_Y0 = 8, PAGE_Y1 = 191;
    private static final int INK = 0x3D5A2A, INK_SOFT = 0x6F7F55, GOLD_TEXT = 0xF2CF5A;
    private static final int TURN = 8;   // 捲りアニメ tick 数
    private static final int OPEN = 6;   // 開き演出 tick

    /** レシピの作業台。board は材料を描く正方グリッドの辺 */
    enum Station {
        /**
         * The third argument is the board side used for the ingredient grid; custom tables map to
         * ZUNDA, KIWAMI or KAMI by their table tier in collect(), and cooking recipes use a 1x1
         * board.
         */
        CRAFTING(() -> new ItemStack(Items.f_41960_), "crafting", 3),
        ZUNDA_TABLE(() -> new ItemStack(ModItems.ZUNDA_TABLE.get()), "zunda_table", 5),
        KIWAMI_TABLE(() -> new ItemStack(ModItems.KIWAMI_TABLE.get()), "kiwami_table", 7),
        KAMI_TABLE(() -> new ItemStack(ModItems.KAMI_TABLE.get()), "kami_table", 9),
        COOKING(() -> new ItemStack(Items.f_41962_), "cooking", 1);

        final Supplier<ItemStack> icon;
        final String key;
        /** その盤面を描く正方グリッドの辺 */
        final int board;
        Station(Supplier<ItemStack> icon, String key, int board) {
            this.icon = icon;
            this.key = key;
            this.board = board;
        }
    }

    /** タブの並び順 */
    enum Category {
        /**
         * Declaration order matters: the ordinal sets each tab's x position (22 + ordinal*30) and
         * is the first sort key of the entries.
         */
        FOOD("food", () -> new ItemStack(ModItems.ZUNDA_MOCHI.get())),
        MATERIAL("material", () -> new ItemStack(ModItems.ZUNDA_INGOT.get())),
        GEAR("gear", () -> new ItemStack(ModItems.ZUNDA_SWORD.get())),
        BLOCK("block", () -> new ItemStack(ModItems.ZUNDA_TABLE.get()));

        final String key;
        final Supplier<ItemStack> icon;
        Category(String key, Supplier<ItemStack> icon) {
            this.key = key;
            this.icon = icon;
        }
    }

    /** 実レシピを正規化した 1 ページ分（left = 材料盤面 / right = 完成品） */
    record Entry(ItemStack result, Station station, int board, Ingredient[] cells,
                 boolean shapeless, Category category, int order, String id) {}

    /**
     * Filled once by collect() and then only read; page always indexes into it, so every get(page)
     * is guarded by an emptiness check.
     */
    private final List<Entry> entries = new ArrayList<>();
    private int page;
    private int shownLeft, shownRight;        // 捲り中、まだ見せている側
    private int ticks;
    private int turnAge = -1;                 // -1=待機、>=0=捲り中の経過 tick
    private int turnDir;                      // +1=次ページ / -1=前ページ
    private int openAge;                      // 開き演出の経過 tick
    /**
     * Reset to empty at the start of each render and set by whichever slot is under the mouse, so
     * the tooltip follows only the current frame.
     */
    private ItemStack hovered = ItemStack.f_41583_;

    public ZundaRecipeBookScreen() {
        super(Component.m_237115_("item.zunda.zunda_recipe_book"));
    }

    @Override
    protected void m_7856_() {
        // Collecting only while empty avoids rebuilding on later inits; if the level was not
        // available the list stays empty and the next call tries again.
        if (entries.isEmpty()) collect();
    }

    private void collect() {
        Minecraft mc = Minecraft.m_91087_();
        // Without a loaded level there are no recipes or registry access to read, so the book
        // stays empty.
        if (mc.f_91073_ == null) return;
        var registryAccess = mc.f_91073_.m_9598_();
        // 並び順は ModItems の登録順
        Map<Item, Integer> order = new HashMap<>();
        int i = 0;
        // Gives each mod item its index in ModItems.ITEMS iteration order, used as the second sort
        // key.
        for (var e : ModItems.ITEMS.getEntries()) order.put(e.get(), i++);

        for (Recipe<?> r : mc.f_91073_.m_7465_().m_44051_()) {
            // Only recipes whose id namespace is "zunda" are listed, whatever station they use.
            if (!r.m_6423_().m_135827_().equals("zunda")) continue;
            ItemStack result = r.m_8043_(registryAccess);
            if (result.m_41619_()) continue;
            Station station;
            int w, h;
            boolean shapeless = false;
            NonNullList<Ingredient> ings = r.m_7527_();
            if (r instanceof ZundaCraftingRecipe zr) {
                // Tier thresholds: a table value of 9 or more gives KAMI_TABLE, 7 or 8 gives
                // KIWAMI_TABLE and anything lower gives ZUNDA_TABLE; e.g. 8 picks the 7x7 board.
                station = zr.getTable() >= 9 ? Station.KAMI_TABLE
                        : zr.getTable() >= 7 ? Station.KIWAMI_TABLE : Station.ZUNDA_TABLE;
                w = zr.getWidth();
                h = zr.getHeight();
            } else if (r instanceof ShapedRecipe sr) {
                station = Station.CRAFTING;
                w = sr.m_44220_();
                h = sr.m_44221_();
            } else if (r instanceof ShapelessRecipe) {
                station = Station.CRAFTING;
                // Shapeless recipes have no layout, so they are treated as a full 3x3 and filled
                // in reading order below.
                w = h = 3;
                shapeless = true;
            } else if (r instanceof AbstractCookingRecipe cr && cr.m_6671_() == RecipeType.f_44108_) {
                station = Station.COOKING;
                w = h = 1;
            } else continue;
            int board = station.board;
            Ingredient[] cells = new Ingredient[board * board];
            // Unused cells hold the empty ingredient, which has no matching stacks, so the
            // renderer draws a bare slot there.
            Arrays.fill(cells, Ingredient.f_43901_);
            if (shapeless) {
                // Ingredients beyond the board's cell count are dropped rather than overflowing
                // the array.
                for (int idx = 0; idx < ings.size() && idx < cells.length; idx++) cells[idx] = ings.get(idx);
            } else {
                // 盤面の中央に寄せる
                int ox = (board - w) / 2, oy = (board - h) / 2;
                // The recipe is centred on the board: on a 5 board a 3-wide, 2-tall recipe gets ox
                // = 1 and oy = 1, so source index 4 (col 1, row 1) lands in cell 2 + 2*5 = 12.
                for (int row = 0; row < h; row++)
                    for (int col = 0; col < w; col++) {
                        int si = col + row * w;
                        // The size check keeps a recipe whose ingredient list is shorter than w*h
                        // from throwing; missing cells stay empty.
                        if (si < ings.size()) cells[(ox + col) + (oy + row) * board] = ings.get(si);
                    }
            }
            // The result is copied so later use of the book cannot change the recipe's own stack;
            // items not in ModItems sort after all mod items with order 9999.
            entries.add(new Entry(result.m_41777_(), station, board, cells, shapeless,
                    categorize(result.m_41720_()), order.getOrDefault(result.m_41720_(), 9999), r.m_6423_().toString()));
        }
        // カテゴリ → 登録順 → id の順に並べる
        entries.sort(Comparator.comparingInt((Entry e) -> e.category.ordinal())
                .thenComparingInt(Entry::order).thenComparing(Entry::id));
    }

    /** 完成品のカテゴリ分類：食べ物 → 道具・防具 → ブロック → それ以外は素材 */
    private static Category categorize(Item item) {
        // The first test wins, so an item that passes it is FOOD even if it is also a block or
        // tool item.
        if (item.m_41472_()) return Category.FOOD;
        if (item instanceof TieredItem || item instanceof ArmorItem) return Category.GEAR;
        if (item instanceof BlockItem) return Category.BLOCK;
        return Category.MATERIAL;
    }

    /**
     * Single entry point for page changes; keys, scroll, arrow clicks and tabs all route through
     * here.
     */
    private void turnTo(int target) {
        if (entries.isEmpty()) return;
        // Out-of-range targets are clamped, so on the last of 10 pages a request for page 10
        // becomes 9, equals page, and returns without sound or animation.
        target = Mth.m_14045_(target, 0, entries.size() - 1);
        if (target == page) return;
        turnDir = target > page ? 1 : -1;
        // Both sides remember the old page, and render uses only the one matching turnDir.
        shownLeft = shownRight = page;
        page = target;
        turnAge = 0;
        Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 1.0F)); // 紙めくり音
    }

    @Override
    public void m_86600_() {
        // ticks drives the ingredient cycling, glow and bobbing; openAge stops at OPEN so the
        // opening scale settles.
        ticks++;
        if (openAge < OPEN) openAge++;
        // turnAge runs 1..8 and is reset to -1 on the ninth call, ending the turn; render clamps
        // its progress at 1 from 8 on.
        if (turnAge >= 0 && ++turnAge > TURN) turnAge = -1;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // 262 and 263 are the GLFW right and left arrow key codes; both are consumed even when the
        // page cannot move.
        if (key == 262) { turnTo(page + 1); return true; } // →
        if (key == 263) { turnTo(page - 1); return true; } // ←
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // A negative scroll delta moves forward, a positive one back, and the event is always
        // consumed.
        turnTo(page + (delta < 0 ? 1 : -1));
        return true;
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        int ox = bookX(), oy = bookY();
        // These hit boxes match the arrow positions drawn in renderNav, but they respond even when
        // that arrow is hidden; turnTo's clamp makes such clicks a no-op.
        if (inside(mx, my, ox + LP_X0 + 4, oy + 178, 13, 9)) { turnTo(page - 1); return true; }
        if (inside(mx, my, ox + RP_X1 - 17, oy + 178, 13, 9)) { turnTo(page + 1); return true; }
        for (Category cat : Category.values()) {
            // Same tab rectangles as renderTabs: 26x16 pixels above the book, 30 pixels apart.
            int tx = ox + 22 + cat.ordinal() * 30, ty = oy - 16;
            if (inside(mx, my, tx, ty, 26, 16)) {
                // Jumps to the first entry of that category, which the sort makes the start of its
                // block; a tab with no entries does nothing but still consumes the click.
                for (int i = 0; i < entries.size(); i++)                 // そのタブの先頭ページへ
                    if (entries.get(i).category == cat) { turnTo(i); break; }
                return true;
            }
        }
        return super.m_6375_(mx, my, button);
    }

    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private int bookX() { return (this.f_96543_ - BW) / 2; }
    /**
     * The extra 6 pixels leave room for the tabs hanging above the book's top edge.
     */
    private int bookY() { return (this.f_96544_ - BH) / 2 + 6; } // 上のタブの分だけ下にずらす

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        hovered = ItemStack.f_41583_;
        int ox = bookX(), oy = bookY();
        // 開き演出：本の中心を軸に少し小さい所から拡大
        float open = 0.90F + 0.10F * Curves.easeOutBack(Curves.clamp01((openAge + partialTick) / OPEN));
        // Scaling is applied about the book's centre by translating there, scaling, then
        // translating back, so the book grows in place instead of from the screen corner.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(ox + BW / 2f, oy + BH / 2f, 0);
        g.m_280168_().m_85841_(open, open, 1);
        g.m_280168_().m_252880_(-(ox + BW / 2f), -(oy + BH / 2f), 0);
        // レイヤー順：タブ背面 → 本体 → タブ前面
        renderTabs(g, ox, oy, mouseX, mouseY, false);
        // Drawing tab plates before the body and icons after it lets the body hide the plates'
        // lower edge while icons stay on top.
        g.m_280163_(TEX, ox, oy, 0, 0, BW, BH, 256, 256);
        renderTabs(g, ox, oy, mouseX, mouseY, true);

        // With no entries only the empty message is drawn, which also avoids calling get(page) on
        // an empty list.
        if (entries.isEmpty()) {
            drawCentered(g, Component.m_237115_("zunda.book.empty"), ox + (LP_X0 + LP_X1) / 2, oy + 90, INK_SOFT);
        } else {
            // t is the turn progress from 0 to 1, fixed at 1 when idle.
            float t = turnAge < 0 ? 1F : Curves.clamp01((turnAge + partialTick) / TURN);
            int lPage = page, rPage = page;
            if (turnAge >= 0) {
                // Moving forward, the left page keeps showing the old page until halfway, while
                // the right already shows the new page under the sheet; backward turns mirror this
                // on the right.
                if (turnDir > 0) lPage = t < 0.5F ? shownLeft : page;  // 捲り中は今も表面の側を描く
                else rPage = t < 0.5F ? shownRight : page;
            }
            renderLeftPage(g, entries.get(lPage), ox, oy, mouseX, mouseY);
            renderRightPage(g, entries.get(rPage), ox, oy, partialTick);
            // The sheet is drawn after both pages so it covers whichever half is still being
            // turned.
            if (turnAge >= 0) renderTurningSheet(g, ox, oy, t);
            renderNav(g, ox, oy, mouseX, mouseY);
        }
        // The pose is popped before the tooltip so the tooltip is drawn at normal scale at the
        // true mouse position.
        g.m_280168_().m_85849_();
        // ツールチップは拡大のポーズを戻してから描く
        if (!hovered.m_41619_()) g.m_280153_(this.f_96547_, hovered, mouseX, mouseY);
    }

    private void renderTabs(GuiGraphics g, int ox, int oy, int mouseX, int mouseY, boolean foreground) {
        // The tab of the current page's category is marked active; with no entries none is.
        Category current = entries.isEmpty() ? null : entries.get(page).category;
        for (Category cat : Category.values()) {
            int tx = ox + 22 + cat.ordinal() * 30;
            boolean active = cat == current;
            boolean hov = inside(mouseX, mouseY, tx, oy - 16, 26, 16);
            int liftTop = active ? 16 : hov ? 14 : 12;   // 吊り下がるタブ：選択中＞ホバー＞静止
            if (!foreground) {
                // 背面＝タブ板。選択中は高さ 20、非選択は 16
                if (active) g.m_280163_(TEX, tx, oy - liftTop, 118, 200, 26, 20, 256, 256);
                else g.m_280163_(TEX, tx, oy - liftTop, 92, 200, 26, 16, 256, 256);
            } else {
                // 前面＝アイコン（本体より上に描く）
                g.m_280168_().m_85836_();
                // The icon is centred on the tab and drawn at 0.75 scale, so the 16-pixel item
                // fits inside the 26-pixel tab.
                g.m_280168_().m_252880_(tx + 13, oy - liftTop + 7, 0);
                g.m_280168_().m_85841_(0.75F, 0.75F, 1);
                g.m_280480_(cat.icon.get(), -8, -8);
                g.m_280168_().m_85849_();
                if (hov) g.m_280557_(this.f_96547_,
                        Component.m_237115_("zunda.book.tab." + cat.key), mouseX, mouseY);
            }
        }
    }

    /** 左ページ：作業台ヘッダ、材料盤面、完成品スロット */
    private void renderLeftPage(GuiGraphics g, Entry e, int ox, int oy, int mouseX, int mouseY) {
        int cx = ox + (LP_X0 + LP_X1) / 2; // 69
        // 上段（y 13）：盤面ヘッダ＝アイコン + 名前
        Component station = Component.m_237115_("zunda.book.station." + e.station.key);
        // Header width is the 16-pixel icon plus a 4-pixel gap plus the text, centred on the page.
        int headW = 20 + f_96547_.m_92852_(station);
        int hx = cx - headW / 2;
        g.m_280480_(e.station.icon.get(), hx, oy + 13);
        g.m_280614_(f_96547_, station, hx + 20, oy + 17, INK, false);
        g.m_280509_(ox + LP_X0 + 10, oy + 33, ox + LP_X1 - 10, oy + 34, 0x40604A2A); // ヘッダ罫
        // 盤面：セル幅 18（5 幅まで）/ 14（7 幅）/ 11（9 幅）を pose のスケールで収める＝テクスチャは常に 18px
        int cell = e.board <= 5 ? 18 : e.board <= 7 ? 14 : 11;
        // Slot texture and item coordinates stay in 18-pixel units and this scale shrinks them,
        // e.g. a 7 board uses cell 14, scale about 0.78, and 98 pixels in all.
        float scale = cell / 18f;
        int boardPx = e.board * cell;
        int bx = cx - boardPx / 2;
        // Boards up to 5 keep a fixed top and shift down 9 pixels per missing row (a 3 board
        // starts at oy + 58); larger boards are centred in a 98-pixel band, and a 9 board (99
        // pixels) gets (98 - 99) / 2 = 0 in integer division.
        int by = e.board <= 5 ? oy + 40 + (5 - e.board) * 9 : oy + 38 + (98 - boardPx) / 2;
        int frame = ticks / 20; // 候補が複数ある材料は 1 秒ごとに切り替え
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(bx, by, 0);
        g.m_280168_().m_85841_(scale, scale, 1);
        for (int row = 0; row < e.board; row++)
            for (int col = 0; col < e.board; col++) {
                g.m_280163_(TEX, col * 18, row * 18, 0, 200, 18, 18, 256, 256); // スロット（常時 18px＝スケールで実寸化）
                // Some ingredients match several stacks; frame picks one of them, so with 3
                // options each one shows for 20 ticks in turn.
                ItemStack[] opts = e.cells[col + row * e.board].m_43908_();
                if (opts.length > 0) {
                    ItemStack show = opts[frame % opts.length];
                    g.m_280480_(show, col * 18 + 1, row * 18 + 1); // アイテムは 16 のまま（各辺 1px 余白）
                    // The hit test uses unscaled screen cells (bx + col*cell), since the mouse is
                    // not transformed by the pose.
                    if (inside(mouseX, mouseY, bx + col * cell, by + row * cell, cell, cell)) hovered = show;
                }
            }
        g.m_280168_().m_85849_();
        // 盤面の下（y 138）：種別ラベル＋矢印
        if (e.shapeless) drawCentered(g, Component.m_237115_("zunda.book.shapeless"), cx, oy + 138, INK_SOFT);
        // Only one of the two labels can show, since shapeless recipes are never put on the
        // COOKING station.
        if (e.station == Station.COOKING) drawCentered(g, Component.m_237115_("zunda.book.fuel"), cx, oy + 138, INK_SOFT);
        g.m_280163_(TEX, cx - 26, oy + 153, 44, 200, 22, 15, 256, 256);   // 矢印
        // 完成品スロット（26，y 147）
        g.m_280163_(TEX, cx + 2, oy + 147, 18, 200, 26, 26, 256, 256);
        g.m_280480_(e.result, cx + 7, oy + 152);
        // Draws the stack decorations such as the count over the result icon.
        g.m_280370_(this.f_96547_, e.result, cx + 7, oy + 152); // 個数表示
        if (inside(mouseX, mouseY, cx + 7, oy + 152, 16, 16)) hovered = e.result;
    }

    /** 右ページ：完成品の大きいアイコン、名前帯、説明 */
    private void renderRightPage(GuiGraphics g, Entry e, int ox, int oy, float partialTick) {
        // Right-page centre is fixed at 187 pixels from the book edge.
        int cx = ox + (RP_X0 + RP_X1) / 2; // 187
        float t = ticks + partialTick;
        // 完成品の後光（明滅）
        RenderSystem.enableBlend();
        // Alpha swings between 0.5 and 1.0 with the sine, and the colour is reset straight after
        // so later drawing is not tinted.
        float alpha = 0.75F + 0.25F * Mth.m_14031_(t * 0.12F);
        g.m_280246_(1, 1, 1, alpha);
        g.m_280163_(TEX, cx - 26, oy + 22, 144, 200, 52, 52, 256, 256);
        g.m_280246_(1, 1, 1, 1);
        RenderSystem.disableBlend();
        // 完成品アイコン（3 倍・ふわっと浮遊）
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(cx, oy + 48 + Mth.m_14031_(t * 0.1F) * 1.5F, 50);
        g.m_280168_().m_85841_(3, 3, 1);
        g.m_280480_(e.result, -8, -8);
        g.m_280168_().m_85849_();
        // 名前帯：帯本体 → 上縁ハイライト → 下縁影 の順
        int by = oy + 80, bandX0 = ox + RP_X0 + 4, bandX1 = ox + RP_X1 - 4;
        g.m_280509_(bandX0, by, bandX1, by + 14, 0xFF2A5229);        // 帯本体
        g.m_280509_(bandX0, by, bandX1, by + 1, 0xFFD9A52E);         // 上縁ハイライト
        g.m_280509_(bandX0, by + 13, bandX1, by + 14, 0xFF7E5110);   // 下縁の影
        Rarity rarity = e.result.m_41791_();
        // Common items are shown in white on the dark band; other rarities use their own colour.
        ChatFormatting rarityColor = rarity == Rarity.COMMON ? ChatFormatting.WHITE : rarity.f_43022_;
        MutableComponent name = e.result.m_41786_().m_6881_().m_130940_(rarityColor);
        g.m_280614_(f_96547_, name, cx - f_96547_.m_92852_(name) / 2, by + 3, 0xFFFFFF, true);
        if (e.result.m_41613_() > 1) {
            drawCentered(g, Component.m_237110_("zunda.book.count", e.result.m_41613_()), cx, by + 18, INK);
        }
        // 説明：ツールチップの 2 行目以降を折り返して並べる（空行は 4px の隙間）
        List<Component> tip = e.result.m_41651_(Minecraft.m_91087_().f_91074_, TooltipFlag.Default.f_256752_);
        // The description starts lower when the count line is shown under the band.
        int y = by + (e.result.m_41613_() > 1 ? 30 : 22);
        int wrapW = 94;        // 折り返し幅
        // Index 0 is skipped as the item name already shown in the band; text stops before oy +
        // 172, even in the middle of a wrapped line.
        for (int i = 1; i < tip.size() && y < oy + 172; i++) {
            Component line = tip.get(i);
            if (line.getString().isBlank()) { y += 4; continue; }
            for (FormattedCharSequence seq : f_96547_.m_92923_(line, wrapW)) {
                if (y >= oy + 172) break;
                g.m_280649_(f_96547_, seq, ox + RP_X0 + 10, y, INK, false);
                y += 10;
            }
        }
    }

    /** 捲れているページ 1 枚：幅は |cos(πt)| で開閉し、縦線ごとに陰影を付ける */
    private void renderTurningSheet(GuiGraphics g, int ox, int oy, float t) {
        // The sheet is hinged at the spine in the book's centre.
        int spine = ox + BW / 2;
        float c = Mth.m_14089_(t * 3.1415927F);  // 1 → 0 → -1
        // Width follows |cos(pi*t)|, e.g. t = 0.25 gives about 0.707 and 81 pixels; at t = 0.5 it
        // is 0 and nothing is drawn.
        int width = Math.round(Math.abs(c) * 114);
        if (width <= 0) return;
        // The sheet sits on the side it is leaving while c is positive and crosses to the other
        // side once c turns negative: right then left for a forward turn, left then right going
        // back.
        boolean fromRight = (turnDir > 0) == (c > 0);
        float curl = 1.0F - Math.abs(c); // 折り返し付近で影を強める
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, 0, 200);
        for (int i = 0; i < width; i++) {
            float gx = (float) i / width;
            // Darkness grows with distance from the spine and with curl, reaching at most 0.04 +
            // 0.25 + 0.18 = 0.47 at the far edge of a nearly vertical sheet.
            float dark = 0.04F + 0.25F * gx * gx + 0.18F * curl; // 背から離れるほど暗い
            int vr = Math.round(243 * (1 - dark));
            int vg = Math.round(236 * (1 - dark)), vb = Math.round(210 * (1 - dark));
            // Columns go outward from the spine on either side; the left side starts at spine - 1
            // so the two sides never share the spine column.
            int x = fromRight ? spine + i : spine - 1 - i;
            // The outer edge rises by up to 4 pixels, only while the sheet is tilted (curl > 0).
            int lift = Math.round(gx * 4 * curl); // 捲れる端が少し浮く
            g.m_280509_(x, oy + PAGE_Y0 - lift, x + 1, oy + PAGE_Y1 + 1 - lift,
                    0xFF000000 | (vr << 16) | (vg << 8) | vb);
        }
        g.m_280168_().m_85849_();
    }

    private void renderNav(GuiGraphics g, int ox, int oy, int mouseX, int mouseY) {
        int lx = ox + LP_X0 + 4, rx = ox + RP_X1 - 17, ny = oy + 178;
        // hop lies in -1..1, so a hovered arrow moves outward by round(1 + hop), between 0 and 2
        // pixels.
        float hop = Mth.m_14031_(ticks * 0.25F); // 小さく弾む
        // 無い方向は出さない
        if (page > 0) {
            boolean hover = inside(mouseX, mouseY, lx, ny, 13, 9);
            g.m_280163_(TEX, lx - (hover ? Math.round(1 + hop) : 0), ny, 79, hover ? 209 : 200, 13, 9, 256, 256);
        }
        if (page < entries.size() - 1) {
            boolean hover = inside(mouseX, mouseY, rx, ny, 13, 9);
            g.m_280163_(TEX, rx + (hover ? Math.round(1 + hop) : 0), ny, 66, hover ? 209 : 200, 13, 9, 256, 256);
        }
        // The page counter is 1-based and drawn just below the book, e.g. "3 / 10".
        String num = (page + 1) + " / " + entries.size();
        g.m_280056_(f_96547_, num, ox + BW / 2 - f_96547_.m_92895_(num) / 2, oy + BH + 3, GOLD_TEXT, true);
    }

    private void drawCentered(GuiGraphics g, Component text, int cx, int y, int color) {
        g.m_280614_(f_96547_, text, cx - f_96547_.m_92852_(text) / 2, y, color, false);
    }
}
