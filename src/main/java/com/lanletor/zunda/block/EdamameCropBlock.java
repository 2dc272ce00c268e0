/*
 * Crop block that inherits all growth, ticking and drop behaviour from CropBlock and changes only
 * the one item hook below.
 */
package com.lanletor.zunda.block;

import com.lanletor.zunda.registry.ModItems;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** 枝豆の作物。種となるアイテム（{@link CropBlock#m_6404_}）は {@link ModItems#EDAMAME}。 */
public class EdamameCropBlock extends CropBlock {

    public EdamameCropBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected ItemLike m_6404_() {
        return ModItems.EDAMAME.get();
    }
}
