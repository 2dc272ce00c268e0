// Stand-in for Minecraft 1.20.1's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * A plain world: blocks in a map (missing = air), a list of entities, game and day time, a rain
 * flag, a random source and the registries. Sounds, particles and level events are recorded.
 */
public abstract class Level {
    /** isClientSide. */
    public final boolean f_46443_;
    /** random. */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final RegistryAccess registryAccess;
    private final RecipeManager recipeManager;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    private long dayTime;
    private boolean raining;

    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public record Sound(@Nullable Player except, double x, double y, double z, SoundEvent sound,
                        SoundSource source, float volume, float pitch) {}

    public record Particle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {}

    protected Level(boolean clientSide, RegistryAccess registryAccess, RecipeManager recipeManager) {
        this.f_46443_ = clientSide;
        this.registryAccess = registryAccess;
        this.recipeManager = recipeManager;
    }

    // ---- blocks ----

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    /** Puts the state at the position (air clears it); flags are accepted and ignored. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (m_8055_(pos).equals(state)) return false;
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    /** removeBlock. */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** levelEvent: a numbered world effect (2001 = block break); nothing here shows it. */
    public void m_46796_(int type, BlockPos pos, int data) {}

    /** mayInteract: no protected areas here. */
    public boolean m_7966_(Player player, BlockPos pos) {
        return true;
    }

    /** canSeeSky: no non-air block anywhere above the position. */
    public boolean m_45527_(BlockPos pos) {
        for (BlockPos p : blocks.keySet())
            if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() >= pos.m_123342_())
                return false;
        return true;
    }

    /** clip: marches the ray block by block; every non-air block is a full cube. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.from(), to = ctx.to();
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
        int[] cell = {(int) Math.floor(o[0]), (int) Math.floor(o[1]), (int) Math.floor(o[2])};
        int[] step = new int[3];
        double[] tNext = new double[3], tDelta = new double[3];
        for (int i = 0; i < 3; i++) {
            step[i] = d[i] > 0 ? 1 : d[i] < 0 ? -1 : 0;
            tDelta[i] = step[i] == 0 ? Double.MAX_VALUE : Math.abs(1 / d[i]);
            double edge = step[i] > 0 ? cell[i] + 1 : cell[i];
            tNext[i] = step[i] == 0 ? Double.MAX_VALUE : (edge - o[i]) / d[i];
        }
        Direction face = null;
        double t = 0;
        while (t <= 1) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (!m_8055_(pos).m_60795_()) {
                Vec3 at = new Vec3(o[0] + d[0] * t, o[1] + d[1] * t, o[2] + d[2] * t);
                return new BlockHitResult(at, face == null ? facing(d).m_122424_() : face, pos, face == null);
            }
            int a = tNext[0] < tNext[1] ? (tNext[0] < tNext[2] ? 0 : 2) : (tNext[1] < tNext[2] ? 1 : 2);
            t = tNext[a];
            tNext[a] += tDelta[a];
            cell[a] += step[a];
            face = a == 0 ? (step[a] > 0 ? Direction.WEST : Direction.EAST)
                    : a == 1 ? (step[a] > 0 ? Direction.DOWN : Direction.UP)
                    : (step[a] > 0 ? Direction.NORTH : Direction.SOUTH);
        }
        return BlockHitResult.miss(to, facing(d), BlockPos.containing(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    private static Direction facing(double[] d) {
        double ax = Math.abs(d[0]), ay = Math.abs(d[1]), az = Math.abs(d[2]);
        if (ax >= ay && ax >= az) return d[0] > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return d[1] > 0 ? Direction.UP : Direction.DOWN;
        return d[2] > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    // ---- entities ----

    /** addFreshEntity. */
    public boolean m_7967_(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    /** The live entities (removed ones are dropped from the list). */
    public List<Entity> entities() {
        entities.removeIf(Entity::m_213877_);
        return new ArrayList<>(entities);
    }

    /** getEntity by id. */
    @Nullable
    public Entity m_6815_(int id) {
        for (Entity e : entities()) if (e.m_19879_() == id) return e;
        return null;
    }

    /** Entities other than {@code except} whose box meets the area and that pass the test. */
    public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> test) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities())
            if (e != except && e.m_20191_().intersects(area) && test.test(e)) out.add(e);
        return out;
    }

    /** getEntitiesOfClass with a test. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> test) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities())
            if (type.isInstance(e) && e.m_20191_().intersects(area) && test.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    /** getEntitiesOfClass. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return m_6443_(type, area, e -> true);
    }

    /** players. */
    public List<? extends Player> m_6907_() {
        return m_6443_(Player.class, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), e -> true);
    }

    /**
     * An explosion at a point: every entity within twice the radius is hurt, the more the nearer
     * (Forge's Detonate event may take some out first). Blocks are left alone.
     */
    public void explode(@Nullable Entity source, double x, double y, double z, float radius) {
        Vec3 center = new Vec3(x, y, z);
        double reach = radius * 2.0;
        List<Entity> hit = getEntities(source, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach),
                e -> e.m_20182_().m_82554_(center) <= reach);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(hit));
        DamageSources sources = new DamageSources(registryAccess);
        for (Entity e : hit) {
            double f = 1.0 - e.m_20182_().m_82554_(center) / reach;
            e.m_6469_(sources.source(DamageTypes.GENERIC, source, source), (float) ((f * f + f) / 2.0 * 7.0 * reach + 1.0));
        }
    }

    /** One game tick: time moves on, on the server every block ticks, and every live entity ticks. */
    public void tick() {
        gameTime++;
        dayTime++;
        if (!f_46443_) new HashMap<>(blocks).forEach((pos, state) -> state.m_60734_().tick(state, this, pos));
        for (Entity e : entities()) if (!e.m_213877_()) e.m_8119_();
    }

    // ---- time, weather, services ----

    /** getGameTime. */
    public long m_46467_() { return gameTime; }

    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    /** isDay: the first half of each 24000-tick day. */
    public boolean m_46461_() { return Math.floorMod(dayTime, 24000L) < 12000L; }

    /** isRaining. */
    public boolean m_46471_() { return raining; }

    public void setRaining(boolean raining) { this.raining = raining; }

    /** getRandom. */
    public RandomSource m_213780_() { return f_46441_; }

    /** registryAccess. */
    public RegistryAccess m_9598_() { return registryAccess; }

    /** getRecipeManager. */
    public RecipeManager m_7465_() { return recipeManager; }

    // ---- sounds and particles (recorded) ----

    /** playSound at a point, heard by all but {@code except}. */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound,
                        SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(except, x, y, z, sound, source, volume, pitch));
    }

    /** playSound at a block's centre. */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** playLocalSound: a sound only this (client) side hears. */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch, boolean distanceDelay) {
        if (f_46443_) sounds.add(new Sound(null, x, y, z, sound, source, volume, pitch));
    }

    /** addParticle: shows a particle on the client side; the server side ignores it. */
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        if (f_46443_) particles.add(new Particle(options, x, y, z, dx, dy, dz));
    }

    /** addParticle, shown at any distance when forced; there is no distance limit here, so the same. */
    public void m_6493_(ParticleOptions options, boolean force, double x, double y, double z, double dx, double dy, double dz) {
        m_7106_(options, x, y, z, dx, dy, dz);
    }
}
