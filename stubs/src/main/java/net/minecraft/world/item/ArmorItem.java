// Stand-in for Minecraft 1.20.1's ArmorItem.
package net.minecraft.world.item;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/** A piece of armour of one material for one body slot. */
public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.defaultDurability(material.m_266425_(type)));
        this.material = material;
        this.type = type;
    }

    public ArmorMaterial m_40401_() {
        return material;
    }

    public Type m_266204_() {
        return type;
    }

    /**
     * Put on (or taken off) in {@code slot}: in its own slot the piece adds its material's defence for its type,
     * toughness and knockback resistance to the wearer's attributes (or takes them back); putting it on plays the
     * material's equip sound.
     */
    public void setWorn(LivingEntity wearer, EquipmentSlot slot, boolean worn) {
        if (slot != type.getSlot()) return;
        UUID id = UUID.nameUUIDFromBytes(("armor " + type).getBytes(StandardCharsets.UTF_8));
        Attribute[] attributes = {Attributes.ARMOR, Attributes.ARMOR_TOUGHNESS, Attributes.KNOCKBACK_RESISTANCE};
        double[] amounts = {material.m_7366_(type), material.m_6651_(), material.m_6649_()};
        for (int i = 0; i < attributes.length; i++) {
            AttributeInstance instance = wearer.m_21051_(attributes[i]);
            instance.m_22120_(id);
            if (worn) instance.m_22118_(new AttributeModifier(id, "Armor", amounts[i], AttributeModifier.Operation.ADDITION));
        }
        if (worn && !wearer.m_9236_().f_46443_) {
            wearer.m_9236_().m_6263_(null, wearer.getX(), wearer.getY(), wearer.getZ(), material.m_7344_(),
                    wearer instanceof Player ? SoundSource.PLAYERS : SoundSource.NEUTRAL, 1.0F, 1.0F);
        }
    }

    @Override
    public EquipmentSlot getEquipmentSlot() {
        return type.getSlot();
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        return material.m_6230_().test(repair);
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD),
        CHESTPLATE(EquipmentSlot.CHEST),
        LEGGINGS(EquipmentSlot.LEGS),
        BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) {
            this.slot = slot;
        }

        public EquipmentSlot getSlot() {
            return slot;
        }
    }
}
