// Stand-in for Minecraft 1.20.1's ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The server side of a world. Particle sends to players are recorded and reach the players' clients;
 * so do its entities (each player's own aside): added, then their data and place each tick, and their removal.
 */
public class ServerLevel extends Level {
    /** One particle send: to one player, or to every player when {@code target} is null. */
    public record ParticleSend(@Nullable ServerPlayer target, ParticleOptions options, boolean force,
                               double x, double y, double z, int count,
                               double dx, double dy, double dz, double speed) {}

    public final List<ParticleSend> particleSends = new ArrayList<>();
    /** The entities the players' clients were told of. */
    private final List<Entity> tracked = new ArrayList<>();

    public ServerLevel(RegistryAccess registryAccess, RecipeManager recipeManager) {
        super(false, registryAccess, recipeManager);
    }

    /** addFreshEntity, sent to every player's client. */
    @Override
    public boolean m_7967_(Entity entity) {
        if (!tracked.contains(entity)) {
            tracked.add(entity);
            for (ServerPlayer p : m_6907_()) p.f_8906_.m_9829_(new ClientboundAddEntityPacket(entity));
        }
        return super.m_7967_(entity);
    }

    /** Sends a newly joined player's client every entity but the player. */
    public void sendEntities(ServerPlayer player) {
        for (Entity e : entities()) if (e != player) player.f_8906_.m_9829_(new ClientboundAddEntityPacket(e));
    }

    /** One tick, then each entity's data and place (or its removal) to the other players' clients. */
    @Override
    public void tick() {
        super.tick();
        List<ServerPlayer> players = m_6907_();
        for (Entity e : new ArrayList<>(tracked)) {
            boolean gone = e.m_213877_();
            if (gone) tracked.remove(e);
            List<Packet<?>> packets = gone ? List.of(new ClientboundRemoveEntitiesPacket(e.m_19879_()))
                    : List.of(new ClientboundSetEntityDataPacket(e.m_19879_(), e.getEntityData().values()),
                    new ClientboundTeleportEntityPacket(e));
            for (ServerPlayer p : players) if (p != e) packets.forEach(p.f_8906_::m_9829_);
        }
    }

    /** players. */
    @Override
    public List<ServerPlayer> m_6907_() {
        return m_6443_(ServerPlayer.class, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), e -> true);
    }

    /**
     * sendParticles to every player: count particles spread by the offsets (with count 0, one
     * particle whose motion is the offsets times the speed). Returns how many players it reached.
     */
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        particleSends.add(new ParticleSend(null, options, false, x, y, z, count, dx, dy, dz, speed));
        var packet = new ClientboundLevelParticlesPacket(options, false, x, y, z, dx, dy, dz, speed, count);
        int reached = 0;
        for (ServerPlayer p : m_6907_()) {
            if (!inRange(p, false, x, y, z)) continue;
            p.f_8906_.m_9829_(packet);
            reached++;
        }
        return reached;
    }

    /** sendParticles to one player, if near enough (32 blocks; 512 when forced). */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T options, boolean force,
                                                       double x, double y, double z, int count,
                                                       double dx, double dy, double dz, double speed) {
        if (player.m_9236_() != this || !inRange(player, force, x, y, z)) return false;
        particleSends.add(new ParticleSend(player, options, force, x, y, z, count, dx, dy, dz, speed));
        player.f_8906_.m_9829_(new ClientboundLevelParticlesPacket(options, force, x, y, z, dx, dy, dz, speed, count));
        return true;
    }

    private static boolean inRange(ServerPlayer p, boolean force, double x, double y, double z) {
        double r = force ? 512 : 32;
        return p.m_20182_().m_82557_(new Vec3(x, y, z)) < r * r;
    }
}
