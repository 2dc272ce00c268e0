/*
 * Connects the crafting tables to JEI by giving each grid size (5, 7, 9) its own recipe category,
 * with SIZES and TYPES as parallel arrays that index() maps any size onto. Recipes are read from
 * the client level's recipe manager and sorted into the category for their table size. Each table
 * item is a catalyst for every category up to its size. Transfer handlers are registered for every
 * table/recipe size pair where the recipe fits. Clicking the screen's arrow opens the same set of
 * categories the table can craft.
 */
package com.lanletor.zunda.client.compat.jei;

import com.lanletor.zunda.client.screen.ZundaCraftingScreen;
import com.lanletor.zunda.crafting.ZundaCraftingRecipe;
import com.lanletor.zunda.menu.ZundaCraftingMenu;
import com.lanletor.zunda.registry.ModItems;
import com.lanletor.zunda.registry.ModMenus;
import com.lanletor.zunda.registry.ModRecipes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.handlers.IGuiClickableArea;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * JEI integration for the Zunda tables.
 *
 * <p>One {@link RecipeType} per grid size ({@code zunda:table_5/7/9}); each recipe is listed under the
 * category for its table size. Each table is a catalyst for every category up to its own size, and
 * recipes can be transferred into any table at least as large as the recipe.
 */
@JeiPlugin
public class ZundaJeiPlugin implements IModPlugin {

    /**
     * Must stay in the same order as TYPES, since both are read by position.
     */
    static final int[] SIZES = {5, 7, 9};
    static final RecipeType<ZundaCraftingRecipe>[] TYPES = new RecipeType[]{
            RecipeType.create("zunda", "table_5", ZundaCraftingRecipe.class),
            RecipeType.create("zunda", "table_7", ZundaCraftingRecipe.class),
            RecipeType.create("zunda", "table_9", ZundaCraftingRecipe.class)};

    /**
     * Rounds a size up to the nearest category: 3 gives 0, 6 gives 1, and anything above 7,
     * including 8 or 11, gives 2.
     */
    static int index(int size) {
        return size <= 5 ? 0 : (size <= 7 ? 1 : 2);
    }

    /**
     * Collects every category from the smallest up to the one for size, e.g. 7 gives table_5 and
     * table_7.
     */
    static RecipeType<?>[] typesUpTo(int size) {
        List<RecipeType<?>> out = new ArrayList<>();
        for (int i = 0; i <= index(size); i++) out.add(TYPES[i]);
        return out.toArray(new RecipeType[0]);
    }

    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation("zunda", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        for (int i = 0; i < SIZES.length; i++) {
            registration.addRecipeCategories(new ZundaTableCategory(
                    registration.getJeiHelpers().getGuiHelper(), TYPES[i], SIZES[i]));
        }
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // With no client level there is no recipe manager to read, so no recipes are registered.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;

        // Three lists, one per entry in TYPES; a bucket left empty is still registered below with
        // an empty list.
        List<List<ZundaCraftingRecipe>> buckets = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        for (ZundaCraftingRecipe r : level.m_7465_()
                .m_44013_(ModRecipes.ZUNDA_CRAFTING.get())) {
            // A table-5 recipe lands in bucket 0, a table-9 recipe in bucket 2.
            buckets.get(index(r.getTable())).add(r);
        }
        for (int i = 0; i < TYPES.length; i++) {
            registration.addRecipes(TYPES[i], buckets.get(i));
        }
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(new ItemStack(ModItems.ZUNDA_TABLE.get()), typesUpTo(5));
        registration.addRecipeCatalyst(new ItemStack(ModItems.KIWAMI_TABLE.get()), typesUpTo(7));
        registration.addRecipeCatalyst(new ItemStack(ModItems.KAMI_TABLE.get()), typesUpTo(9));
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // Only pairs where the recipe fits are kept, giving six handlers: (5,5), (7,5), (7,7),
        // (9,5), (9,7), (9,9).
        for (int table : SIZES) {
            for (int recipe : SIZES) {
                if (recipe <= table) {
                    registration.addRecipeTransferHandler(new Transfer(table, recipe));
                }
            }
        }
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // Clicking the crafting arrow opens every category this table can craft.
        registration.addGuiContainerHandler(ZundaCraftingScreen.class,
                new IGuiContainerHandler<ZundaCraftingScreen>() {
                    @Override
                    public Collection<IGuiClickableArea> getGuiClickableAreas(
                            ZundaCraftingScreen screen, double mouseX, double mouseY) {
                        ZundaCraftingMenu m = screen.m_6262_();
                        // The clickable region is 24 by 16 pixels at the menu's arrow position and
                        // lists every category up to the menu's grid size.
                        return List.of(IGuiClickableArea.createBasic(
                                m.arrowX, m.arrowY, 24, 16, typesUpTo(m.size)));
                    }
                });
    }

    /** Moves a recipe of the given size into the centre of a table's grid. */
    private record Transfer(int table, int recipe) implements IRecipeTransferInfo<ZundaCraftingMenu, ZundaCraftingRecipe> {

        @Override
        public Class<? extends ZundaCraftingMenu> getContainerClass() {
            return ZundaCraftingMenu.class;
        }

        @Override
        public Optional<MenuType<ZundaCraftingMenu>> getMenuType() {
            return Optional.of(ModMenus.forSize(table));
        }

        @Override
        public RecipeType<ZundaCraftingRecipe> getRecipeType() {
            return TYPES[index(recipe)];
        }

        @Override
        public boolean canHandle(ZundaCraftingMenu menu, ZundaCraftingRecipe r) {
            // Matches the menu's exact size, so a table only uses the handlers registered for its
            // own size.
            return menu.size == table;
        }

        @Override
        public List<Slot> getRecipeSlots(ZundaCraftingMenu menu, ZundaCraftingRecipe r) {
            // Centres the smaller grid: a 5 recipe in a 9 table gets offset 2, and a recipe the
            // same size as the table gets 0.
            int offset = (table - recipe) / 2;
            List<Slot> slots = new ArrayList<>(recipe * recipe);
            for (int row = 0; row < recipe; row++) {
                for (int col = 0; col < recipe; col++) {
                    // Grid slots follow slot 0 in row-major order; for table 9, recipe 5, the
                    // first cell is 1 + 2 + 2 * 9 = 21.
                    int idx = 1 + (col + offset) + (row + offset) * table;
                    slots.add(menu.m_38853_(idx));
                }
            }
            return slots;
        }

        @Override
        public List<Slot> getInventorySlots(ZundaCraftingMenu menu, ZundaCraftingRecipe r) {
            // The 36 inventory slots follow the whole grid, so for table 9 they start at 82.
            int start = 1 + table * table;
            List<Slot> slots = new ArrayList<>(36);
            for (int i = 0; i < 36; i++) slots.add(menu.m_38853_(start + i));
            return slots;
        }
    }
}
