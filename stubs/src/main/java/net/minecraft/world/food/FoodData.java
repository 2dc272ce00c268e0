// Stand-in for Minecraft 1.20.1's FoodData.
package net.minecraft.world.food;

/** A player's hunger: food level and saturation (exhaustion is not kept). */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    /** Adds food; saturation grows by nutrition x modifier x 2, never past the food level. */
    public void eat(int nutrition, float saturationModifier) {
        foodLevel = Math.min(foodLevel + nutrition, 20);
        saturationLevel = Math.min(saturationLevel + nutrition * saturationModifier * 2.0F, foodLevel);
    }

    public void eat(FoodProperties food) {
        eat(food.getNutrition(), food.getSaturationModifier());
    }

    public int getFoodLevel() { return foodLevel; }

    public float getSaturationLevel() { return saturationLevel; }

    public boolean needsFood() { return foodLevel < 20; }

    /** Set food level. */
    public void m_38705_(int level) { this.foodLevel = level; }

    /** Set saturation. */
    public void m_38717_(float saturation) { this.saturationLevel = saturation; }

    /** Set exhaustion. */
    public void m_150378_(float exhaustion) {}
}
