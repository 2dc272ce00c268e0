// Stand-in for Minecraft 1.20.1's CropBlock.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A crop on farmland; picking it gives its seed item. It has one state per age, 0 (planted) to 7
 * (ripe), and grows one age at a time as the world ticks.
 */
public class CropBlock extends Block {
    public static final int MAX_AGE = 7;
    /** The chance each world tick that a crop grows one age. */
    private static final float GROWTH_CHANCE = 0.01F;
    private final List<BlockState> ages = new ArrayList<>(List.of(defaultBlockState()));

    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties);
        while (ages.size() <= MAX_AGE) ages.add(new BlockState(this));
    }

    /** getBaseSeedId: the item that plants this crop. */
    protected ItemLike m_6404_() {
        return Items.AIR;
    }

    /** The item a player picks from the crop: its seed. */
    public ItemStack getCloneItemStack() {
        return new ItemStack(m_6404_());
    }

    public int getAge(BlockState state) {
        return ages.indexOf(state);
    }

    /** The state's age, as a loot table's block_state_property condition reads it. */
    @Override
    public String propertyValue(BlockState state, String name) {
        return name.equals("age") ? String.valueOf(getAge(state)) : null;
    }

    /** Crops stand only on farmland. */
    @Override
    public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        return level.m_8055_(pos.below()).m_60713_(Blocks.FARMLAND);
    }

    /** An unripe crop grows one age at its chance. */
    @Override
    public void tick(BlockState state, Level level, BlockPos pos) {
        int age = getAge(state);
        if (age < MAX_AGE && level.f_46441_.m_188501_() < GROWTH_CHANCE) level.setBlock(pos, ages.get(age + 1), 2);
    }
}
