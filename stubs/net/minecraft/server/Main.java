// Stand-in for the game's start: loads the mod as a client, runs a flat world at 20 ticks a second and takes typed lines.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModLoader;

public final class Main {
    private static final String END_OF_INPUT = "\u0000end";

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void main(String[] args) throws InterruptedException {
        GameRecord.printer = System.out::println;
        ModLoader.load(true);
        Map<EntityType<?>, EntityRenderer> renderers = new HashMap<>();
        EntityRenderersEvent.RegisterRenderers.PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(new EntityRendererProvider.Context())));

        MinecraftServer server = new MinecraftServer(63);
        ServerPlayer player = server.addPlayer("Player", 4);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(lines::add);
            lines.add(END_OF_INPUT);
        });
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.nanoTime();
        while (true) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.equals(END_OF_INPUT)) {
                    server.stop();
                    System.out.println("Server stopped");
                    return;
                }
                if (line.startsWith("/")) {
                    server.runCommand(player.createCommandSourceStack(), line.substring(1));
                } else if (!line.isBlank()) {
                    server.runCommand(server.createCommandSourceStack(), line);
                }
            }
            server.tick();
            for (Entity entity : server.m_129783_().m_8583_()) {
                EntityRenderer renderer = renderers.get(entity.getType());
                if (renderer != null) {
                    renderer.render(entity);
                }
            }
            nextTick += TimeUnit.MILLISECONDS.toNanos(50);
            TimeUnit.NANOSECONDS.sleep(nextTick - System.nanoTime());
        }
    }
}
