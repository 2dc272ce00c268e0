// Stand-in for Minecraft 1.20.1's GuiGraphics.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

/** Records what a screen draws, at screen positions (the pose applied). */
public class GuiGraphics {
    public record Blit(ResourceLocation texture, float x0, float y0, float x1, float y1, int u, int v, float alpha) {}
    public record Fill(float x0, float y0, float x1, float y1, int color) {}
    public record Text(String text, float x, float y, int color, boolean shadow) {}
    public record Item(ItemStack stack, float x, float y, float size) {}

    public final List<Blit> blits = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> strings = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final List<Text> tooltips = new ArrayList<>();

    private final PoseStack pose = new PoseStack();
    private final float[] color = {1, 1, 1, 1};

    /** pose. */
    public PoseStack m_280168_() {
        return pose;
    }

    private Vector3f at(float x, float y) {
        return pose.matrix().transformPosition(x, y, 0, new Vector3f());
    }

    /** setColor: tint of the following blits. */
    public void m_280246_(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }

    /** blit of a width x height area at texture (u, v). */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        Vector3f a = at(x, y), b = at(x + width, y + height);
        blits.add(new Blit(texture, a.x, a.y, b.x, b.y, (int) u, (int) v, color[3]));
    }

    /** blit of a uWidth x vHeight texture area stretched over width x height. */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        Vector3f a = at(x, y), b = at(x + width, y + height);
        blits.add(new Blit(texture, a.x, a.y, b.x, b.y, (int) u, (int) v, color[3]));
    }

    /** bufferSource: the client's buffers, for drawing raw vertices (at pose-transformed positions). */
    public MultiBufferSource.BufferSource m_280091_() {
        return Minecraft.m_91087_().m_91269_().m_110104_();
    }

    /** flush: the buffers are recorded as they are filled, so there is nothing left to draw. */
    public void m_280262_() {}

    /** fill of the rectangle (x0, y0)-(x1, y1) with an ARGB colour. */
    public void m_280509_(int x0, int y0, int x1, int y1, int argb) {
        Vector3f a = at(x0, y0), b = at(x1, y1);
        fills.add(new Fill(a.x, a.y, b.x, b.y, argb));
    }

    /** renderItem: a 16x16 item icon (empty stacks draw nothing). */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        Vector3f a = at(x, y), b = at(x + 16, y);
        items.add(new Item(stack, a.x, a.y, b.x - a.x));
    }

    /** renderItemDecorations: the stack count when it is not 1. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41619_() || stack.m_41613_() == 1) return;
        String count = String.valueOf(stack.m_41613_());
        m_280056_(font, count, x + 17 - font.m_92895_(count), y + 9, 0xFFFFFF, true);
    }

    private int text(Font font, String text, Style style, int x, int y, int color, boolean shadow) {
        Vector3f a = at(x, y);
        strings.add(new Text(text, a.x, a.y, style.color() != null ? style.color() : color, shadow));
        return x + font.m_92895_(text);
    }

    /** drawString of a String; returns the x after it. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return text(font, text, Style.EMPTY, x, y, color, shadow);
    }

    /** drawString of a Component. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return text(font, text.getString(), text.style(), x, y, color, shadow);
    }

    /** drawString of a wrapped line. */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return text(font, text.text(), text.style(), x, y, color, shadow);
    }

    /** renderTooltip of an item: its name. */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        tooltips.add(new Text(stack.m_41786_().getString(), x, y, 0xFFFFFF, true));
    }

    /** renderTooltip of a text. */
    public void m_280557_(Font font, Component text, int x, int y) {
        tooltips.add(new Text(text.getString(), x, y, 0xFFFFFF, true));
    }

    /** guiWidth (the window's, in GUI units). */
    public int m_280182_() { return Minecraft.m_91087_().guiWidth; }

    /** guiHeight. */
    public int m_280206_() { return Minecraft.m_91087_().guiHeight; }
}
