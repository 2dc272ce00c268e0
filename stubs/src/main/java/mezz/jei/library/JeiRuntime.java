// Stand-in for JEI's runtime: loads the mods' plugins and keeps what they registered.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.handlers.IGuiClickableArea;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.transfer.IRecipeTransferInfo;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.fml.ModLoader;

/** The client's JEI: what the plugins registered; lays recipes out and transfers them into menus. */
public class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IRecipeTransferRegistration, IGuiHandlerRegistration, IJeiHelpers, IGuiHelper {
    /** The runtime of the world the client joined last. */
    public static JeiRuntime current;

    public final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final List<IRecipeTransferInfo<?, ?>> transferHandlers = new ArrayList<>();
    public final Map<Class<?>, IGuiContainerHandler<?>> guiHandlers = new LinkedHashMap<>();

    /** Constructs every @JeiPlugin class the loader scanned and runs its registration steps in order. */
    public static JeiRuntime start() {
        JeiRuntime jei = new JeiRuntime();
        for (Class<?> c : ModLoader.SCANNED) {
            if (!c.isAnnotationPresent(JeiPlugin.class)) continue;
            IModPlugin plugin;
            try {
                plugin = (IModPlugin) c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct JEI plugin " + c, e);
            }
            plugin.registerCategories(jei);
            plugin.registerRecipes(jei);
            plugin.registerRecipeTransferHandlers(jei);
            plugin.registerRecipeCatalysts(jei);
            plugin.registerGuiHandlers(jei);
        }
        return current = jei;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        for (IRecipeCategory<?> c : added) {
            if (categories.put(c.getRecipeType(), c) != null) {
                throw new IllegalArgumentException("Two categories for " + c.getRecipeType());
            }
        }
    }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> added) {
        if (!categories.containsKey(type)) throw new IllegalArgumentException("No category for " + type);
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... types) {
        for (RecipeType<?> t : types) catalysts.computeIfAbsent(t, k -> new ArrayList<>()).add(catalyst);
    }

    @Override
    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferInfo<C, R> info) {
        transferHandlers.add(info);
    }

    @Override
    public <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> screenClass,
            IGuiContainerHandler<T> handler) {
        guiHandlers.put(screenClass, handler);
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    /** A plain drawable: its size, and the item it shows (if any). */
    public record Drawable(int width, int height, ItemStack item) implements IDrawable {
        public int getWidth() { return width; }

        public int getHeight() { return height; }

        public void draw(GuiGraphics g, int x, int y) {
            if (item != null) g.m_280480_(item, x, y);
        }
    }

    @Override
    public IDrawable createBlankDrawable(int width, int height) {
        return new Drawable(width, height, null);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) {
        return new Drawable(16, 16, stack);
    }

    @Override
    public IDrawable getSlotDrawable() {
        return new Drawable(18, 18, null);
    }

    /** One slot of a laid-out recipe: its role, position, the stacks it shows and its background. */
    public static class RecipeSlot implements IRecipeSlotBuilder {
        public final RecipeIngredientRole role;
        public final int x, y;
        public final List<ItemStack> stacks = new ArrayList<>();
        public IDrawable background;

        RecipeSlot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            stacks.addAll(List.of(ingredient.m_43908_()));
            return this;
        }

        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }

        public IRecipeSlotBuilder setBackground(IDrawable drawable, int xOffset, int yOffset) {
            background = drawable;
            return this;
        }
    }

    /** Lays the recipe out through the category of its type. */
    @SuppressWarnings("unchecked")
    public <T> List<RecipeSlot> layout(RecipeType<T> type, T recipe) {
        List<RecipeSlot> slots = new ArrayList<>();
        ((IRecipeCategory<T>) categories.get(type)).setRecipe((role, x, y) -> {
            RecipeSlot slot = new RecipeSlot(role, x, y);
            slots.add(slot);
            return slot;
        }, recipe, new IFocusGroup() {});
        return slots;
    }

    /** The clickable areas of the GUI handler registered for the screen's class (none without one). */
    @SuppressWarnings("unchecked")
    public <S extends AbstractContainerScreen<?>> List<IGuiClickableArea> clickableAreas(S screen, int mx, int my) {
        List<IGuiClickableArea> out = new ArrayList<>();
        guiHandlers.forEach((c, h) -> {
            if (c.isInstance(screen)) out.addAll(((IGuiContainerHandler<S>) h).getGuiClickableAreas(screen, mx, my));
        });
        return out;
    }

    /**
     * Moves one set of the recipe's ingredients into the player's open menu (as the transfer packet does on the
     * server): the handler for the menu's class and type and the recipe type that can handle it returns its
     * recipe slots' items to its inventory slots, then fills the i-th recipe slot for the layout's i-th input.
     * False, with no ingredient taken, when no handler fits, the inputs outnumber the recipe slots, the recipe
     * slots cannot be emptied or items are missing.
     */
    @SuppressWarnings("unchecked")
    public <R> boolean transfer(Player player, RecipeType<R> type, R recipe) {
        AbstractContainerMenu menu = player.containerMenu;
        for (IRecipeTransferInfo<?, ?> h : transferHandlers) {
            IRecipeTransferInfo<AbstractContainerMenu, R> info = (IRecipeTransferInfo<AbstractContainerMenu, R>) h;
            if (menu == null || !info.getRecipeType().equals(type) || !info.getContainerClass().isInstance(menu)
                    || info.getMenuType().map(t -> t != menu.getType()).orElse(false)
                    || !info.canHandle(menu, recipe)) continue;
            List<Slot> targets = info.getRecipeSlots(menu, recipe), sources = info.getInventorySlots(menu, recipe);
            List<RecipeSlot> inputs = layout(type, recipe).stream()
                    .filter(s -> s.role == RecipeIngredientRole.INPUT).toList();
            if (inputs.size() > targets.size()) return false;
            for (Slot t : targets) {
                for (Slot s : sources) if (t.m_6657_()) t.set(s.safeInsert(t.m_7993_(), t.m_7993_().m_41613_()));
                if (t.m_6657_()) return false;
            }
            Slot[] from = new Slot[inputs.size()];
            int[] left = sources.stream().mapToInt(s -> s.m_7993_().m_41613_()).toArray();
            for (int i = 0; i < inputs.size(); i++) {
                if (inputs.get(i).stacks.isEmpty()) continue;
                for (int j = 0; j < sources.size() && from[i] == null; j++) {
                    ItemStack have = sources.get(j).m_7993_();
                    if (left[j] > 0 && inputs.get(i).stacks.stream().anyMatch(s -> ItemStack.m_150942_(s, have))) {
                        from[i] = sources.get(j);
                        left[j]--;
                    }
                }
                if (from[i] == null) return false;
            }
            for (int i = 0; i < from.length; i++) if (from[i] != null) targets.get(i).set(from[i].m_6201_(1));
            return true;
        }
        return false;
    }
}
