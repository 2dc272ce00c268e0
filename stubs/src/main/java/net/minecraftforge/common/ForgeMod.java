// Stand-in for Forge 47's ForgeMod.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.RegistryObject;

/** The attributes Forge adds to living things. */
public class ForgeMod {
    /** Multiplier on swimming speed. */
    public static final RegistryObject<Attribute> SWIM_SPEED = attribute("swim_speed", 1.0);
    /** Added to the height a walker steps up without jumping. */
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = attribute("step_height_addition", 0.0);
    /** How far a player reaches blocks. */
    public static final RegistryObject<Attribute> BLOCK_REACH = attribute("block_reach", 4.5);
    /** How far a player reaches entities. */
    public static final RegistryObject<Attribute> ENTITY_REACH = attribute("entity_reach", 3.0);

    private static RegistryObject<Attribute> attribute(String name, double defaultValue) {
        return RegistryObject.of(new ResourceLocation("forge", name),
                new RangedAttribute(defaultValue, 0.0, 1024.0));
    }
}
