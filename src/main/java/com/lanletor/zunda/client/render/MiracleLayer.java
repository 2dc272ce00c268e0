package com.lanletor.zunda.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;

/**
 * The Miracle rig, drawn on the armored player. Parametric atlas geometry
 * (MiracleGeo) pivoted on the torso so it follows the body.
 */
@SuppressWarnings({"null", "unchecked", "rawtypes"})

public class MiracleLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    // This one instance is reused for every player the layer draws. Each call must run begin
    // through both flushes before the next player.
    private final MiracleGeo bodyGeo = new MiracleGeo();

    public MiracleLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> p) {
        super(p);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource bufferSource, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (player.m_20145_() || !MiracleAnimator.hasMiracle(player)) return; // skip invisible players and those without the armor
        // The state may be new if no tick has run yet, in which case the rig draws at rest.
        MiracleAnimator.State st = MiracleAnimator.get(player);

        boolean kami = MiracleAnimator.isKami(player);      // read DIRECTLY each frame so the upgrade flips instantly
        MiracleGeo.In in = MiracleAnimator.input(st, partialTick);
        // Attack progress from 0 to 1 becomes a pulse that peaks at mid-swing.
        in.atk = Mth.m_14031_(3.1415927f * player.m_21324_(partialTick)); // attack -> small energy pulse

        // Push and pop keep the torso transform out of the rest of the player's rendering.
        pose.m_85836_();
        // follow the torso
        this.m_117386_().f_102810_.m_104299_(pose);
        // Geometry is built against the torso matrix taken before the pop. The flushes below then
        // need no pose.
        bodyGeo.begin(pose.m_85850_().m_252922_());
        bodyGeo.backArray(in, kami);
        bodyGeo.core(in, kami);
        pose.m_85849_();

        // one batch per render type: emissive glow first, then crisp fill.
        VertexConsumer gv = bufferSource.m_6299_(MiracleRenderTypes.glow(kami));
        bodyGeo.flushGlow(gv);
        VertexConsumer cv = bufferSource.m_6299_(MiracleRenderTypes.crisp(kami));
        bodyGeo.flushCrisp(cv);
    }
}
