// Stand-in for Minecraft 1.20.1's PlayerModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** A player's model; the mod reads its body part. */
public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    /** body. */
    public final ModelPart f_102810_ = new ModelPart();
}
