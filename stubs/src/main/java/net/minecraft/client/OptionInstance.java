// Stand-in for Minecraft 1.20.1's OptionInstance.
package net.minecraft.client;

/** One client setting and its current value. */
public class OptionInstance<T> {
    private final T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    /** get. */
    public T m_231551_() {
        return value;
    }
}
