// Stand-in for Minecraft 1.20.1's MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Hands out a vertex buffer per render type. */
public interface MultiBufferSource {
    /** getBuffer. */
    VertexConsumer m_6299_(RenderType type);

    /** One open recording buffer per render type; ending a batch moves its vertices to {@link #drawn}. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, VertexConsumer> open = new LinkedHashMap<>();
        public final Map<RenderType, List<VertexConsumer.Vertex>> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return open.computeIfAbsent(type, t -> new VertexConsumer());
        }

        /** endBatch of one render type. */
        public void m_109912_(RenderType type) {
            VertexConsumer buffer = open.remove(type);
            if (buffer != null) drawn.computeIfAbsent(type, t -> new ArrayList<>()).addAll(buffer.vertices);
        }

        /** Ends every open batch. */
        public void endBatch() {
            new ArrayList<>(open.keySet()).forEach(this::m_109912_);
        }
    }
}
