package com.lanletor.zunda.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

/** Plain ArmorItem subclass used as the base for the mod's armor. */
public class ZundaArmorItem extends ArmorItem {
    /**
     * Passes material, slot type and properties straight to ArmorItem.
     */
    public ZundaArmorItem(ArmorMaterial material, Type type, Properties props) {
        super(material, type, props);
    }
}
