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

    /** How a block behaves: hardness and tool need (resistance, light, sound and map colour are not kept). */
    public static class Properties {
        public float hardness;
        public boolean requiresCorrectTool;

        /** of(): fresh properties (instant break). */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** copy(block): the properties of an existing block. */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties from = block.properties, p = new Properties();
            p.hardness = from.hardness;
            p.requiresCorrectTool = from.requiresCorrectTool;
            return p;
        }

        public Properties m_284180_(MapColor color) {
            return this;
        }

        /** strength(h): hardness and resistance both h. */
        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        public Properties m_60913_(float hardness, float resistance) {
            this.hardness = hardness;
            return this;
        }

        public Properties m_60999_() {
            this.requiresCorrectTool = true;
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> light) {
            return this;
        }
    }
}
