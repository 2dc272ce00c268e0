// Stand-in for Minecraft 1.20.1's EquipmentSlot.
package net.minecraft.world.entity;

/** Where a living thing holds or wears an item; {@code index} is the place within its group. */
public enum EquipmentSlot {
    MAINHAND(false, 0), OFFHAND(false, 1), FEET(true, 0), LEGS(true, 1), CHEST(true, 2), HEAD(true, 3);

    private final boolean armor;
    private final int index;

    EquipmentSlot(boolean armor, int index) {
        this.armor = armor;
        this.index = index;
    }

    public int index() { return index; }
}
