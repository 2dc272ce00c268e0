// Stand-in for Minecraft 1.20.1's BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

/** What every block has: its properties. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() { return properties; }

    /** How a block behaves: hardness, blast resistance, light, sound, map colour, tool need. */
    public static class Properties {
        public float hardness;
        public float resistance;
        public ToIntFunction<BlockState> lightEmission = state -> 0;
        public SoundType sound = SoundType.DEFAULT;
        public MapColor mapColor = MapColor.NONE;
        public boolean requiresCorrectTool;

        /** of(): fresh properties (instant break, no light). */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** copy(block): the properties of an existing block. */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties from = block.properties, p = new Properties();
            p.hardness = from.hardness;
            p.resistance = from.resistance;
            p.lightEmission = from.lightEmission;
            p.sound = from.sound;
            p.mapColor = from.mapColor;
            p.requiresCorrectTool = from.requiresCorrectTool;
            return p;
        }

        public Properties m_284180_(MapColor color) {
            this.mapColor = color;
            return this;
        }

        /** strength(h): hardness and resistance both h. */
        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        public Properties m_60913_(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = Math.max(0, resistance);
            return this;
        }

        public Properties m_60999_() {
            this.requiresCorrectTool = true;
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            this.sound = sound;
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> light) {
            this.lightEmission = light;
            return this;
        }
    }
}
