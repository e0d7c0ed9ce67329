/*
 * Drives timed natural encounters and ambient music for each running server, plus a /creepymickey
 * command tree for summoning, despawning, testing music and inspecting or resetting timers. Timers
 * live in one EncounterState per MinecraftServer, created lazily by the tick handler, the status
 * and reset commands and the chase-music hook, and removed when the server stops. Every 20 server
 * ticks the handler reads the time of the level from m_129783_, counts live Creepy Mickey entities
 * there, and decides whether to play music near a random player or spawn one near a random player.
 * While any such entity is present, music is postponed and spawning waits.
 */
package com.beltefen.creepymickey.world;

import com.beltefen.creepymickey.entity.CreepyMickeyEntity;
import com.beltefen.creepymickey.registry.ModEntities;
import com.beltefen.creepymickey.registry.ModSounds;
import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "creepymickey", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EncounterManager {
    /**
     * Weak keys keep a discarded server from being held reachable by its state; onServerStopped
     * also removes the entry explicitly.
     */
    private static final Map<MinecraftServer, EncounterState> STATES = new WeakHashMap<>();
    private static final RandomSource RANDOM = RandomSource.m_216327_();

    /**
     * Delays are in ticks: at 20 per second, spawns come 10 to 30 minutes apart and music 15 to 30
     * minutes apart.
     */
    private static final long MIN_SPAWN_DELAY = 12_000L;
    private static final long MAX_SPAWN_DELAY = 36_000L;
    private static final long MIN_MUSIC_DELAY = 18_000L;
    private static final long MAX_MUSIC_DELAY = 36_000L;

    private EncounterManager() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so each server tick counts once instead of twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Only evaluate the encounter logic once per second.
        MinecraftServer server = event.getServer();
        if (server.m_129921_() % 20 != 0) {
            return;
        }

        ServerLevel level = server.m_129783_();
        EncounterState state = STATES.computeIfAbsent(server, ignored -> new EncounterState());
        long now = level.m_46467_();

        // A negative value means unscheduled, so the first evaluation starts both timers from now
        // instead of firing at once.
        if (state.nextSpawnTick < 0L) {
            scheduleSpawn(state, now);
        }

        if (state.nextMusicTick < 0L) {
            state.lastMusicTick = now;
            scheduleMusic(state, now);
        }

        int entityCount = countEntities(level);
        boolean entityPresent = entityCount > 0;

        // Restart the spawn timer whenever an entity newly appears.
        if (!state.entityWasPresent && entityPresent) {
            scheduleSpawn(state, now);
        }
        // Updated on every evaluation, so only a false-to-true change restarts the timer. For
        // example, an entity summoned at time 50000 moves the next natural spawn to 62000–86000;
        // if it lives past that, the spawn fires at the first evaluation after it is gone.
        state.entityWasPresent = entityPresent;

        // Music that comes due while an entity is present is skipped and pushed back by a full
        // 18000–36000 delay. If no listener qualifies, it retries after 1200 ticks.
        if (now >= state.nextMusicTick) {
            if (entityPresent) {
                scheduleMusic(state, now);
            } else if (playMusicForRandomPlayer(level)) {
                recordMusicPlayed(state, now);
            } else {
                state.nextMusicTick = now + 1_200L;
            }
        }

        // Spawning waits while any entity is present, even with an overdue timer. On success
        // entityWasPresent is set so the next evaluation does not treat the new entity as a fresh
        // appearance and reschedule again; a failed attempt retries after 400 ticks.
        if (!entityPresent && now >= state.nextSpawnTick) {
            if (trySpawnEncounter(level)) {
                state.entityWasPresent = true;
                scheduleSpawn(state, now);
            } else {
                state.nextSpawnTick = now + 400L;
            }
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        registerCommands(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        STATES.remove(event.getServer());
    }

    private static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // summon, despawn and resetspawn are gated by m_6761_(2), while music, ambience and status
        // are open to any source. music and ambience share one handler, and each handler's int
        // return becomes the command result.
        dispatcher.register(
                Commands.m_82127_("creepymickey")
                        .then(Commands.m_82127_("summon")
                                .requires(source -> source.m_6761_(2))
                                .executes(context -> summonForPlayer(context.getSource())))
                        .then(Commands.m_82127_("despawn")
                                .requires(source -> source.m_6761_(2))
                                .executes(context -> despawnAll(context.getSource())))
                        .then(Commands.m_82127_("music")
                                .executes(context -> playMusicCommand(context.getSource())))
                        .then(Commands.m_82127_("ambience")
                                .executes(context -> playMusicCommand(context.getSource())))
                        .then(Commands.m_82127_("status")
                                .executes(context -> showStatus(context.getSource())))
                        .then(Commands.m_82127_("resetspawn")
                                .requires(source -> source.m_6761_(2))
                                .executes(context -> resetSpawnTimer(context.getSource())))
        );
    }

    private static int summonForPlayer(CommandSourceStack source) {
        ServerPlayer player;
        // Any exception from m_81375_ is reported as a non-player caller and yields 0.
        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            source.m_81352_(Component.m_237113_("This command must be run by a player."));
            return 0;
        }

        CreepyMickeyEntity entity = ModEntities.CREEPY_MICKEY.get().m_20615_(player.m_284548_());
        if (entity == null) {
            source.m_81352_(Component.m_237113_("Creepy Mickey could not be created."));
            return 0;
        }

        // Aim for a spot about five blocks in front of the player.
        double yawRadians = Math.toRadians(player.m_146908_() + 180.0F);
        // With yaw 0 the angle is π, giving an x offset of 0 and a z offset of +5; with yaw 90 it
        // is 3π/2, giving an x offset of −5 and a z offset of 0.
        double xPos = player.m_20185_() + Math.sin(yawRadians) * 5.0;
        double zPos = player.m_20189_() - Math.cos(yawRadians) * 5.0;
        BlockPos safePos = findSafePosition(player.m_284548_(), BlockPos.m_274561_(xPos, player.m_20186_(), zPos));
        // The fallback is two blocks diagonally from the player at the same height, and it is not
        // checked for free space.
        if (safePos == null) {
            safePos = player.m_20183_().m_7918_(2, 0, 2);
        }

        entity.m_7678_(safePos.m_123341_() + 0.5, safePos.m_123342_(), safePos.m_123343_() + 0.5, player.m_146908_(), 0.0F);
        // Uses MobSpawnType.COMMAND here, where natural encounters use EVENT.
        entity.m_6518_(player.m_284548_(), player.m_284548_().m_6436_(safePos), MobSpawnType.COMMAND, null, null);
        entity.m_21530_();
        entity.m_6710_(player);
        player.m_284548_().m_7967_(entity);

        source.m_288197_(() -> Component.m_237113_("Creepy Mickey spawned and is targeting you."), false);
        return 1;
    }

    private static int despawnAll(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        int removed = 0;

        // Scans only the source's level and removes every CreepyMickeyEntity there, without the
        // m_6084_ check that countEntities applies.
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof CreepyMickeyEntity) {
                entity.m_146870_();
                removed++;
            }
        }

        // Copied into an effectively final local because the lambda cannot capture removed, which
        // changes in the loop. A count of 1 prints "entity." and any other count prints
        // "entities."
        int count = removed;
        source.m_288197_(() -> Component.m_237113_("Removed " + count + " Creepy Mickey entit" + (count == 1 ? "y." : "ies.")), false);
        return removed;
    }

    private static int playMusicCommand(CommandSourceStack source) {
        ServerPlayer player;
        try {
            player = source.m_81375_();
        } catch (Exception exception) {
            source.m_81352_(Component.m_237113_("This command must be run by a player."));
            return 0;
        }

        // Plays at volume 2.0, louder than the 1.35 used for ambient music, and leaves the music
        // timer untouched.
        player.m_284548_().m_5594_(null, player.m_20183_(), ModSounds.MUSIC.get(), SoundSource.MASTER, 2.0F, 1.0F);
        source.m_288197_(() -> Component.m_237113_("Played the Creepy Mickey music test."), false);
        return 1;
    }

    private static int showStatus(CommandSourceStack source) {
        MinecraftServer server = source.m_81377_();
        ServerLevel level = server.m_129783_();
        EncounterState state = STATES.computeIfAbsent(server, ignored -> new EncounterState());
        long now = level.m_46467_();

        // Same lazy initialization as the tick handler, so running status before the first
        // evaluation sets the timers that the tick then uses.
        if (state.nextSpawnTick < 0L) {
            scheduleSpawn(state, now);
        }
        if (state.nextMusicTick < 0L) {
            state.lastMusicTick = now;
            scheduleMusic(state, now);
        }

        int count = countEntities(level);
        // Clamped at zero because a timer can be overdue, for example a spawn time that passed
        // while an entity was present.
        String spawnTimer = formatTicks(Math.max(0L, state.nextSpawnTick - now));
        String musicTimer = formatTicks(Math.max(0L, state.nextMusicTick - now));

        source.m_288197_(() -> Component.m_237113_(
                "Creepy Mickey count: " + count
                        + " | Next spawn: " + spawnTimer
                        + " | Next music: " + musicTimer
        ), false);
        // The entity count doubles as the command result.
        return count;
    }

    private static int resetSpawnTimer(CommandSourceStack source) {
        EncounterState state = STATES.computeIfAbsent(source.m_81377_(), ignored -> new EncounterState());
        // Only the spawn timer is set, so in a state created here music stays unscheduled until
        // the next evaluation. Spawning still waits while an entity is present, and checks run
        // only every 20 ticks.
        state.nextSpawnTick = source.m_81372_().m_46467_() + 100L;
        source.m_288197_(() -> Component.m_237113_("Natural spawn attempt reset to about 5 seconds."), false);
        return 1;
    }

    private static boolean trySpawnEncounter(ServerLevel level) {
        List<ServerPlayer> candidates = new ArrayList<>();
        // Candidates must pass m_6084_ and fail both m_7500_ and m_5833_. With no candidates the
        // caller retries after 400 ticks.
        for (ServerPlayer player : level.m_6907_()) {
            if (!player.m_6084_() || player.m_7500_() || player.m_5833_()) {
                continue;
            }
            candidates.add(player);
        }

        if (candidates.isEmpty()) {
            return false;
        }

        ServerPlayer target = candidates.get(RANDOM.m_188503_(candidates.size()));
        // Try a ring 28 to 48 blocks around the chosen player.
        for (int attempt = 0; attempt < 16; attempt++) {
            // The distance is 28 plus up to 20. For example, angle 0 with a fraction of 0.1 gives
            // a point 30 blocks along +x from the target.
            double angle = RANDOM.m_188500_() * Math.PI * 2.0;
            double distance = 28.0 + RANDOM.m_188500_() * 20.0;
            int x = floor(target.m_20185_() + Math.cos(angle) * distance);
            int z = floor(target.m_20189_() + Math.sin(angle) * distance);
            // The search starts from the surface of the column rather than the target's height,
            // then probes from 4 above it to 6 below.
            BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, target.m_20183_().m_123342_(), z));
            BlockPos safePosition = findSafePosition(level, surface);
            if (safePosition == null) {
                continue;
            }

            CreepyMickeyEntity entity = ModEntities.CREEPY_MICKEY.get().m_20615_(level);
            // A null entity ends all remaining attempts instead of trying another spot.
            if (entity == null) {
                return false;
            }

            entity.m_7678_(safePosition.m_123341_() + 0.5, safePosition.m_123342_(), safePosition.m_123343_() + 0.5, RANDOM.m_188501_() * 360.0F, 0.0F);
            entity.m_6518_(level, level.m_6436_(safePosition), MobSpawnType.EVENT, null, null);
            entity.m_21530_();
            entity.m_6710_(target);
            level.m_7967_(entity);
            return true;
        }

        // All 16 spots failed.
        return false;
    }

    // Scans from 4 blocks above to 6 below for a dry spot with a sturdy floor and three blocks of air.
    private static BlockPos findSafePosition(ServerLevel level, BlockPos origin) {
        // The scan runs top-down, so the highest of the 11 heights that qualifies wins. On null,
        // summonForPlayer uses its fallback and trySpawnEncounter moves to the next attempt.
        for (int offset = 4; offset >= -6; offset--) {
            BlockPos pos = origin.m_7918_(0, offset, 0);
            boolean solidFloor = level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
            boolean openSpace = level.m_8055_(pos).m_60795_()
                    && level.m_8055_(pos.m_7494_()).m_60795_()
                    && level.m_8055_(pos.m_6630_(2)).m_60795_();
            boolean dry = level.m_6425_(pos).m_76178_();
            if (solidFloor && openSpace && dry) {
                return pos;
            }
        }
        return null;
    }

    private static boolean playMusicForRandomPlayer(ServerLevel level) {
        // This filter omits the m_7500_ check used for spawn candidates, so those players can be
        // chosen to hear music.
        List<ServerPlayer> players = level.m_6907_().stream()
                .filter(player -> player.m_6084_() && !player.m_5833_())
                .toList();
        if (players.isEmpty()) {
            return false;
        }

        ServerPlayer player = players.get(RANDOM.m_188503_(players.size()));
        level.m_5594_(null, player.m_20183_(), ModSounds.MUSIC.get(), SoundSource.MASTER, 1.35F, 1.0F);
        return true;
    }

    /**
     * Restarts the ambient music delay from now, so natural music waits a full 18000–36000 ticks
     * after a chase starts. The level's server is the map key, the same one the tick handler uses.
     */
    public static void onChaseMusicStarted(ServerLevel level) {
        EncounterState state = STATES.computeIfAbsent(level.m_7654_(), ignored -> new EncounterState());
        long now = level.m_46467_();
        state.lastMusicTick = now;
        scheduleMusic(state, now);
    }

    private static void recordMusicPlayed(EncounterState state, long now) {
        state.lastMusicTick = now;
        scheduleMusic(state, now);
    }

    /**
     * The tick handler and status always pass the level from m_129783_, so entities in other
     * levels are not counted.
     */
    private static int countEntities(ServerLevel level) {
        int count = 0;
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof CreepyMickeyEntity && entity.m_6084_()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Math.floor keeps negative coordinates in the right block: −2.5 becomes −3, where a plain
     * cast would give −2.
     */
    private static int floor(double value) {
        return (int) Math.floor(value);
    }

    /**
     * Leftover ticks are dropped. For example, 1234 ticks is 61 seconds, shown as "1m 1s", and
     * 36000 ticks is shown as "30m 0s".
     */
    private static String formatTicks(long ticks) {
        long seconds = ticks / 20L;
        long minutes = seconds / 60L;
        long remainingSeconds = seconds % 60L;
        return minutes + "m " + remainingSeconds + "s";
    }

    private static void scheduleSpawn(EncounterState state, long now) {
        state.nextSpawnTick = now + randomBetween(MIN_SPAWN_DELAY, MAX_SPAWN_DELAY);
    }

    private static void scheduleMusic(EncounterState state, long now) {
        state.nextMusicTick = now + randomBetween(MIN_MUSIC_DELAY, MAX_MUSIC_DELAY);
    }

    private static long randomBetween(long min, long max) {
        // Scaling the fraction by the span plus one lets truncation reach max itself. For example,
        // 18000 to 36000 covers 18001 possible values.
        return min + (long) ((max - min + 1L) * RANDOM.m_188500_());
    }

    /**
     * Per-server timers in level time, shared by the tick handler, the commands and the chase
     * hook.
     */
    private static final class EncounterState {
        /**
         * −1 marks an unscheduled timer; scheduled values are now plus at least 12000.
         */
        private long nextSpawnTick = -1L;
        private long nextMusicTick = -1L;
        private long lastMusicTick = Long.MIN_VALUE;
        /**
         * Starts false, so an entity already present at the first evaluation restarts the spawn
         * timer.
         */
        private boolean entityWasPresent;
    }
}
