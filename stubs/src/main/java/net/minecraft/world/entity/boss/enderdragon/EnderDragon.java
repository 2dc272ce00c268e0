// Stand-in for Minecraft 1.20.1's EnderDragon.
package net.minecraft.world.entity.boss.enderdragon;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

/** A boss made of parts; hits on a part go to the dragon. */
public class EnderDragon extends Mob implements Enemy {
    private final List<EnderDragonPart> parts;

    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        this.parts = List.of(new EnderDragonPart(this, "head", 1.0F, 1.0F), new EnderDragonPart(this, "body", 5.0F, 3.0F));
    }

}
