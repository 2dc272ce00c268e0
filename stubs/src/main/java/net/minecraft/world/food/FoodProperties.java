// Stand-in for Minecraft 1.20.1's FoodProperties (with Forge 47's supplier effects).
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffectInstance;

/** What eating a food gives: nutrition, saturation and effects with their chances. */
public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean fastFood, canAlwaysEat;
    private final List<PossibleEffect> effects;

    private FoodProperties(Builder b) {
        this.nutrition = b.nutrition;
        this.saturationModifier = b.saturationModifier;
        this.fastFood = b.fastFood;
        this.canAlwaysEat = b.canAlwaysEat;
        this.effects = List.copyOf(b.effects);
    }

    public int getNutrition() { return nutrition; }

    public float getSaturationModifier() { return saturationModifier; }

    public boolean isFastFood() { return fastFood; }

    public boolean canAlwaysEat() { return canAlwaysEat; }

    public List<PossibleEffect> getEffects() { return effects; }

    /** An effect made fresh each time it is given, with the chance to give it. */
    public record PossibleEffect(Supplier<MobEffectInstance> effect, float probability) {
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean fastFood, canAlwaysEat;
        private final List<PossibleEffect> effects = new ArrayList<>();

        /** Nutrition. */
        public Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        /** Saturation modifier. */
        public Builder m_38758_(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        /** Eaten fast. */
        public Builder m_38766_() {
            this.fastFood = true;
            return this;
        }

        /** Can be eaten when full. */
        public Builder m_38765_() {
            this.canAlwaysEat = true;
            return this;
        }

        public Builder effect(Supplier<MobEffectInstance> effect, float probability) {
            effects.add(new PossibleEffect(effect, probability));
            return this;
        }

        /** Build. */
        public FoodProperties m_38767_() {
            return new FoodProperties(this);
        }
    }
}
