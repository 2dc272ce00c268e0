// Stand-in for Minecraft 1.20.1's Minecraft (the client).
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The one client: its world and player, the open screen, the font, the sounds and its connection. */
public class Minecraft {
    private static Minecraft instance;

    /** level (null until a world is joined). */
    public ClientLevel f_91073_;
    /** player. */
    public LocalPlayer f_91074_;
    public final Font font = new Font();
    public Screen screen;
    public int guiWidth = 427;
    public int guiHeight = 240;
    private final SoundManager soundManager = new SoundManager();
    /** Receives what the server sends to this client. */
    public final ClientPacketListener connection = new ClientPacketListener(this);
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(new Camera());

    /** options. */
    public final Options f_91066_ = new Options();
    /** The partial tick of the frame being drawn (0..1). */
    public float frameTime;

    /** getFrameTime. */
    public float m_91296_() {
        return frameTime;
    }

    /** getInstance. */
    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** setScreen: opens a screen (sized to the window), or closes it with null. */
    public void m_91152_(Screen next) {
        if (screen != null) screen.m_7861_();
        screen = next;
        if (next != null) next.init(this, guiWidth, guiHeight);
    }

    /** getSoundManager. */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /**
     * Joins the server's world as its player: a client level with a local player (of the player's id), connected
     * both ways with the server, which sends it the world's entities.
     */
    public void join(MinecraftServer server, ServerPlayer player) {
        m_91152_(null);
        if (f_91073_ != null) {
            // Leaving the old world: one tick with no world, as between two worlds in the game.
            f_91073_ = null;
            f_91074_ = null;
            runTick();
        }
        f_91073_ = new ClientLevel(server.registryAccess, server.recipeManager);
        f_91074_ = new LocalPlayer(f_91073_, player.getName());
        f_91074_.setId(player.m_19879_());
        f_91073_.m_7967_(f_91074_);
        particleEngine.particles.clear();
        player.f_8906_.client = connection;
        connection.server = player.f_8906_;
        server.level.sendEntities(player);
        mezz.jei.library.JeiRuntime.start();
    }

    /** One client tick: the open screen, the world (its entities, the local player among them) and the particles. */
    public void tick() {
        if (screen != null) screen.m_86600_();
        if (f_91073_ != null) f_91073_.tick();
        particleEngine.tick();
    }

    // ---- rendering ----
    private final RenderBuffers renderBuffers = new RenderBuffers();

    /** renderBuffers. */
    public RenderBuffers m_91269_() { return renderBuffers; }

    /** isPaused: a screen that pauses the game is open. */
    public boolean m_91104_() { return screen != null && screen.m_7043_(); }

    // ---- game loop: client tick events and a drawn frame ----
    /** The last frame's field of view, camera roll and overlay, as Forge's events left them. */
    public double fov;
    public float cameraRoll;
    public GuiGraphics gui;

    /** One client tick of the game loop: tick() between Forge's ClientTickEvent START and END. */
    public void runTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Where screen input last put the mouse. */
    public double mouseX, mouseY;

    /** Screen input: a click at a point, to the open screen. */
    public boolean click(double x, double y, int button) {
        mouseX = x;
        mouseY = y;
        return screen != null && screen.m_6375_(x, y, button);
    }

    /** Screen input: a scroll at a point, to the open screen. */
    public boolean scroll(double x, double y, double delta) {
        mouseX = x;
        mouseY = y;
        return screen != null && screen.m_6050_(x, y, delta);
    }

    /** Screen input: a key press, to the open screen. */
    public boolean key(int key) {
        return screen != null && screen.m_7933_(key, 0, 0);
    }

    /** One frame: the world (if one is joined), then the open screen at the mouse. */
    public void renderFrame(float partialTick) {
        frameTime = partialTick;
        gui = new GuiGraphics();
        if (f_91073_ != null) renderWorld(partialTick);
        if (screen != null) screen.m_88315_(gui, (int) mouseX, (int) mouseY, partialTick);
    }

    /**
     * The camera at the player's eyes (angles and field of view through Forge's viewport events), every
     * entity but the first-person player through its renderer, the particles, the AFTER_PARTICLES stage,
     * the batches ended, then the overlay's RenderGuiEvent.Post.
     */
    private void renderWorld(float partialTick) {
        LocalPlayer player = f_91074_;
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(partialTick,
                player.m_146908_(), player.m_146909_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        Camera camera = entityRenderDispatcher.f_114358_;
        camera.set(player.m_20299_(partialTick), angles.getYaw(), angles.getPitch());
        cameraRoll = angles.getRoll();
        ViewportEvent.ComputeFov fovEvent = new ViewportEvent.ComputeFov(partialTick, 70.0); // the default field of view
        MinecraftForge.EVENT_BUS.post(fovEvent);
        fov = fovEvent.getFOV();
        MultiBufferSource.BufferSource buffers = renderBuffers.m_110104_();
        for (Entity e : f_91073_.entities()) {
            if (e == player && f_91066_.m_92176_().m_90612_()) continue;
            entityRenderDispatcher.render(e, partialTick, new PoseStack(), buffers);
        }
        particleEngine.render(camera, partialTick);
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES,
                new PoseStack(), partialTick, camera));
        buffers.endBatch();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
    }
}
