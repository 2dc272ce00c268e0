// Stand-in for Minecraft 1.20.1's TooltipFlag.
package net.minecraft.world.item;

/** Whether a tooltip is shown in advanced (F3+H) form. */
public interface TooltipFlag {
    record Default(boolean advanced) implements TooltipFlag {
        public static final Default f_256752_ = new Default(false);
    }
}
