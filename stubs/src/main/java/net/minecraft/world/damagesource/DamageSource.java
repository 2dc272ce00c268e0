// Stand-in for Minecraft 1.20.1's DamageSource.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** One instance of damage: its type, the entity that dealt it directly and the one behind it. */
public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity directEntity;
    @Nullable private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    /** The entity behind the damage (a shooter, an attacker). */
    @Nullable
    public Entity m_7639_() { return causingEntity; }

    /** The entity that touched the victim (an arrow, an attacker). */
    @Nullable
    public Entity m_7640_() { return directEntity; }

    /** Where the damage came from, if anywhere. */
    @Nullable
    public Vec3 m_7270_() { return directEntity == null ? null : directEntity.m_20182_(); }

    /** Is of a type in this tag. */
    public boolean m_269533_(TagKey<DamageType> tag) { return type.is(tag); }

    /** Is of this type. */
    public boolean m_276093_(ResourceKey<DamageType> key) { return type.is(key); }
}
