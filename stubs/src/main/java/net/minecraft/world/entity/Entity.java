// Stand-in for Minecraft 1.20.1's Entity (with Forge 47's persistent data).
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Anything that lives in a level: position, motion, rotation, box, flags and removal. */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private int id = NEXT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    /** Synced data. */
    protected final SynchedEntityData f_19804_;
    /** Random source. */
    protected final RandomSource f_19796_;
    /** Ticks lived. */
    public int f_19797_;
    /** Ticks left during which damage is ignored. */
    public int f_19802_;
    /** Motion changed this tick. */
    public boolean f_19812_;
    /** Position at the start of the tick. */
    public double f_19854_, f_19855_, f_19856_;
    /** Blocks fallen since last on the ground. */
    public float fallDistance;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 motion = Vec3.f_82478_;
    private float yRot, xRot;
    private AABB box;
    private boolean onGround, shiftKeyDown, sprinting, invulnerable, invisible;
    private int remainingFireTicks, ticksFrozen;
    private int airSupply = 300;
    @Nullable private RemovalReason removalReason;
    @Nullable private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = RandomSource.m_216327_();
        this.box = makeBox();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    /** Declares this entity's synced data. */
    protected void m_8097_() {}

    /** Reads the entity's own save data. */
    protected void m_7378_(CompoundTag tag) {}

    /** Writes the entity's own save data. */
    protected void m_7380_(CompoundTag tag) {}

    public EntityType<?> getType() { return type; }

    /** Level. */
    public Level m_9236_() { return level; }

    /** Numeric id. */
    public int m_19879_() { return id; }

    /** Takes the id the server gave this entity (a client's copy). */
    public void setId(int id) { this.id = id; }

    /** Synced data. */
    public SynchedEntityData getEntityData() { return f_19804_; }

    /** UUID. */
    public UUID m_20148_() { return uuid; }

    /** Plain tick: remembers the old position, counts the tick, runs fire and the hurt timer down. */
    public void m_8119_() {
        f_19854_ = getX();
        f_19855_ = getY();
        f_19856_ = getZ();
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    /** Moves by the current motion; moving down onto a block stops on its top and lands (no other collisions). */
    public void move() {
        Vec3 to = position.m_82549_(motion);
        if (motion.f_82480_ < 0) {
            BlockPos feet = BlockPos.containing(to.f_82479_, to.f_82480_, to.f_82481_);
            onGround = !level.m_8055_(feet).m_60795_();
            if (onGround) {
                to = new Vec3(to.f_82479_, feet.m_123342_() + 1, to.f_82481_);
                motion = new Vec3(motion.f_82479_, 0, motion.f_82481_);
            }
            fallDistance += (float) Math.max(0, getY() - to.f_82480_);
        }
        m_146884_(to);
        if (onGround && fallDistance > 0) {
            causeFallDamage(fallDistance, 1.0F, m_269291_().fall());
            fallDistance = 0;
        }
    }

    /** Landing after a fall; plain entities take no damage from it. */
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        return false;
    }

    // ---- position, motion, rotation, box ---------------------------------------------------

    public double getX() { return position.f_82479_; }

    public double getY() { return position.f_82480_; }

    public double getZ() { return position.f_82481_; }

    public double m_20185_() { return getX(); }

    public double m_20186_() { return getY(); }

    public double m_20189_() { return getZ(); }

    /** Position. */
    public Vec3 m_20182_() { return position; }

    /** Block position the entity stands in. */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ()));
    }

    public float getEyeHeight() { return getBbHeight() * 0.85F; }

    /** Eye y. */
    public double m_20188_() { return getY() + getEyeHeight(); }

    /** Eye position. */
    public Vec3 m_146892_() { return new Vec3(getX(), m_20188_(), getZ()); }

    /** getEyePosition between the last tick's position and now. */
    public Vec3 m_20299_(float partialTick) {
        return new Vec3(f_19854_ + (getX() - f_19854_) * partialTick,
                f_19855_ + (getY() - f_19855_) * partialTick + getEyeHeight(),
                f_19856_ + (getZ() - f_19856_) * partialTick);
    }

    /** isInvisible. */
    public boolean m_20145_() { return invisible; }

    /** isInWater: there is no water here. */
    public boolean m_20069_() { return false; }

    /** isPassenger: nothing rides here. */
    public boolean m_20159_() { return false; }

    /** Set position. */
    public void m_6034_(double x, double y, double z) {
        m_146884_(new Vec3(x, y, z));
    }

    /** Set position. */
    public void m_146884_(Vec3 pos) {
        this.position = pos;
        this.box = makeBox();
    }

    /** Sets position and rotation, old position included (as when placed fresh). */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        setYRot(yRot);
        setXRot(xRot);
    }

    /** Motion. */
    public Vec3 m_20184_() { return motion; }

    /** Set motion. */
    public void m_20256_(Vec3 motion) { this.motion = motion; }

    public void setDeltaMovement(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    /** Yaw. */
    public float m_146908_() { return yRot; }

    /** Pitch. */
    public float m_146909_() { return xRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    /** Unit look vector. */
    public Vec3 m_20154_() { return m_20252_(1.0F); }

    /** Unit view vector from pitch and yaw. */
    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double cp = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cp, -Math.sin(pitch), Math.cos(yaw) * cp);
    }

    private AABB makeBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + getBbHeight(), getZ() + w);
    }

    /** Bounding box. */
    public AABB m_20191_() { return box; }

    /** Box used to cull rendering. */
    public AABB m_6921_() { return box; }

    /** Render at this squared distance from the camera. */
    public boolean m_6783_(double distSqr) { return distSqr < 4096; }

    /** Width. */
    public float m_20205_() { return getBbWidth(); }

    /** Height. */
    public float m_20206_() { return getBbHeight(); }

    public float getBbWidth() { return type.width(); }

    public float getBbHeight() { return type.height(); }

    /** Squared distance to an entity. */
    public double m_20280_(Entity other) { return m_20238_(other.m_20182_()); }

    /** Squared distance to a point. */
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }

    /** Squared distance to a point. */
    public double m_20275_(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- flags -----------------------------------------------------------------------------

    /** On ground. */
    public boolean m_20096_() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    /** Sneaking. */
    public boolean m_6144_() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }

    /** Sprinting. */
    public boolean m_20142_() { return sprinting; }

    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }

    /** No gravity. */
    public boolean m_20068_() { return false; }

    public boolean m_5833_() { return false; }

    /** Is on the same team as {@code other}. */
    public boolean m_7307_(Entity other) { return false; }

    /** Invulnerable flag. */
    public boolean m_20147_() { return invulnerable; }

    /** Set invulnerable. */
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }

    /** Immune to fire (from the type). */
    public boolean fireImmune() { return type.fireImmune(); }

    /** On fire. */
    public boolean m_6060_() { return remainingFireTicks > 0 && !fireImmune(); }

    public void setSecondsOnFire(int seconds) {
        if (!fireImmune()) remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    /** Put the fire out. */
    public void m_20095_() { remainingFireTicks = 0; }

    public int getAirSupply() { return airSupply; }

    /** Set air supply. */
    public void m_20301_(int air) { this.airSupply = air; }

    /** Max air supply. */
    public int m_6062_() { return 300; }

    /** Frozen ticks. */
    public int m_146888_() { return ticksFrozen; }

    /** Set frozen ticks. */
    public void m_146917_(int ticks) { this.ticksFrozen = ticks; }

    /** Forge's per-entity data that mods keep. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** The command source of this entity running a command. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(level, position, this);
    }

    /** Display name. */
    public Component m_5446_() {
        return Component.m_237115_(type.getDescriptionId());
    }

    public RandomSource m_217043_() { return f_19796_; }

    // ---- damage and removal ----------------------------------------------------------------

    /** The factory of damage sources of this entity's level. */
    public DamageSources m_269291_() { return new DamageSources(level.m_9598_()); }

    public boolean isInvulnerableTo(DamageSource source) {
        return removalReason != null || invulnerable;
    }

    /** Hurt; plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** Alive (not removed). */
    public boolean m_6084_() { return removalReason == null; }

    /** Removed. */
    public boolean m_213877_() { return removalReason != null; }

    /** Remove. */
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
    }

    /** Discard. */
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    /** Kill. */
    public void kill() { m_142687_(RemovalReason.KILLED); }

    /** Drops a stack here as an item entity; null if the stack is empty. */
    @Nullable
    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        item.setDefaultPickUpDelay();
        level.m_7967_(item);
        return item;
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
