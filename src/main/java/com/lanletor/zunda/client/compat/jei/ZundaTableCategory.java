package com.lanletor.zunda.client.compat.jei;

import com.lanletor.zunda.crafting.ZundaCraftingRecipe;
import com.lanletor.zunda.registry.ModBlocks;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

/**
 * The JEI category of one table size: a size x size board with the output to its right. The
 * recipe's pattern sits at the board's top-left, one input slot per cell row by row, as the
 * plugin's transfer maps the slots onto the table's grid.
 */
public class ZundaTableCategory implements IRecipeCategory<ZundaCraftingRecipe> {
    private final RecipeType<ZundaCraftingRecipe> type;
    private final int size;
    private final Block table;
    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable slot;

    public ZundaTableCategory(IGuiHelper gui, RecipeType<ZundaCraftingRecipe> type, int size) {
        this.type = type;
        this.size = size;
        this.table = (size >= 9 ? ModBlocks.KAMI_TABLE : size >= 7 ? ModBlocks.KIWAMI_TABLE : ModBlocks.ZUNDA_TABLE).get();
        // The grid, 32 px for the arrow, then the 18 px output slot.
        this.background = gui.createBlankDrawable(18 * size + 32 + 18, 18 * size);
        this.icon = gui.createDrawableItemStack(new ItemStack(table));
        this.slot = gui.getSlotDrawable();
    }

    @Override
    public RecipeType<ZundaCraftingRecipe> getRecipeType() { return type; }

    @Override
    public Component getTitle() { return table.m_49954_(); }

    @Override
    public IDrawable getBackground() { return background; }

    @Override
    public IDrawable getIcon() { return icon; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ZundaCraftingRecipe recipe, IFocusGroup focuses) {
        int w = recipe.getWidth(), h = recipe.getHeight();
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                Ingredient ingredient = col < w && row < h ? recipe.m_7527_().get(col + row * w) : Ingredient.f_43901_;
                builder.addSlot(RecipeIngredientRole.INPUT, col * 18 + 1, row * 18 + 1)
                        .addIngredients(ingredient).setBackground(slot, -1, -1);
            }
        }
        builder.addSlot(RecipeIngredientRole.OUTPUT, 18 * size + 24 + 9, 18 * size / 2 - 8)
                .addItemStack(recipe.m_8043_(Minecraft.m_91087_().f_91073_.m_9598_()))
                .setBackground(slot, -1, -1);
    }
}
