// Stand-in for Minecraft 1.20.1's LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Quaternionf;

/** Draws a living thing with its model and layers. */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>>
        extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M model;
    private final float scale;
    public final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float scale) {
        super(context);
        this.model = model;
        this.scale = scale;
    }

    @Override
    public M getModel() { return model; }

    /** addLayer. */
    public void m_115326_(RenderLayer<T, M> layer) {
        layers.add(layer);
    }

    /** render: each layer in model space (turned by 180 - body yaw, scaled, flipped on X and Y about 1.501 up). */
    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        float body = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        pose.m_85836_();
        pose.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180.0F - body)));
        pose.m_85841_(-scale, -scale, scale);
        pose.m_252880_(0.0F, -1.501F, 0.0F);
        // Only the layers are drawn here, and limbSwing is always 0; Minecraft's renderer also
        // draws the model itself and passes the walk animation's position.
        for (RenderLayer<T, M> layer : layers) {
            layer.m_6494_(pose, buffers, light, entity, 0.0F, entity.f_267362_.m_267731_(), partialTick,
                    entity.f_19797_ + partialTick, entity.m_146908_() - body, entity.m_146909_());
        }
        pose.m_85849_();
    }
}
