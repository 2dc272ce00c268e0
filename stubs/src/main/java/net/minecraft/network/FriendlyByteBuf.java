// Stand-in for Minecraft 1.20.1's FriendlyByteBuf.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** A growable byte buffer with separate write and read positions. */
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writeIndex;
    private int readIndex;

    public int readableBytes() {
        return writeIndex - readIndex;
    }

    public FriendlyByteBuf writeByte(int b) {
        if (writeIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writeIndex++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (readIndex >= writeIndex) throw new IndexOutOfBoundsException("read past the end of the buffer");
        return data[readIndex++];
    }

    public FriendlyByteBuf writeBoolean(boolean b) {
        return writeByte(b ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf writeInt(int v) {
        for (int s = 24; s >= 0; s -= 8) writeByte(v >>> s);
        return this;
    }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = v << 8 | (readByte() & 0xFF);
        return v;
    }

    public FriendlyByteBuf writeLong(long v) {
        writeInt((int) (v >>> 32));
        return writeInt((int) v);
    }

    public long readLong() {
        return (long) readInt() << 32 | (readInt() & 0xFFFFFFFFL);
    }

    /** writeVarInt: 7 bits a byte, high bit set while more follow. */
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    /** readVarInt. */
    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    public FriendlyByteBuf writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        for (byte b : bytes) writeByte(b);
        return this;
    }

    public String readUtf() {
        byte[] bytes = new byte[m_130242_()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = readByte();
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) {
        return writeUtf(id.toString());
    }

    public ResourceLocation readResourceLocation() {
        return new ResourceLocation(readUtf());
    }

    /** Writes a tag (or null) entry by entry, each value with a type byte. */
    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        if (tag == null) return m_130130_(-1);
        m_130130_(tag.getAllKeys().size());
        for (String key : tag.getAllKeys()) {
            writeUtf(key);
            Object v = tag.get(key);
            if (v instanceof Byte b) writeByte(1).writeByte(b);
            else if (v instanceof Short s) writeByte(2).writeInt(s);
            else if (v instanceof Integer i) writeByte(3).writeInt(i);
            else if (v instanceof Long l) writeByte(4).writeLong(l);
            else if (v instanceof Float f) writeByte(5).writeInt(Float.floatToIntBits(f));
            else if (v instanceof Double d) writeByte(6).writeLong(Double.doubleToLongBits(d));
            else if (v instanceof String s) writeByte(8).writeUtf(s);
            else if (v instanceof CompoundTag t) writeByte(10).writeNbt(t);
            else throw new IllegalArgumentException("cannot write tag value " + v);
        }
        return this;
    }

    public CompoundTag readNbt() {
        int size = m_130242_();
        if (size < 0) return null;
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < size; i++) {
            String key = readUtf();
            int type = readByte();
            tag.put(key, switch (type) {
                case 1 -> readByte();
                case 2 -> (short) readInt();
                case 3 -> readInt();
                case 4 -> readLong();
                case 5 -> Float.intBitsToFloat(readInt());
                case 6 -> Double.longBitsToDouble(readLong());
                case 8 -> readUtf();
                case 10 -> readNbt();
                default -> throw new IllegalStateException("unknown tag type " + type);
            });
        }
        return tag;
    }

    /** writeItem: present flag, then the item's registry key, count and tag. */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) return writeBoolean(false);
        writeBoolean(true);
        writeResourceLocation(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        m_130130_(stack.m_41613_());
        return writeNbt(stack.m_41783_());
    }

    /** readItem. */
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        Item item = ForgeRegistries.ITEMS.getValue(readResourceLocation());
        ItemStack stack = new ItemStack(item, m_130242_());
        CompoundTag tag = readNbt();
        if (tag != null) for (String key : tag.getAllKeys()) stack.m_41784_().put(key, tag.get(key));
        return stack;
    }
}
