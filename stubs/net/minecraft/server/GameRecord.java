// Stand-in game's record of what the game would show or play: each line is kept for tests and handed to the printer.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class GameRecord {
    public static final List<String> LINES = new ArrayList<>();
    public static Consumer<String> printer = line -> {
    };

    public static void add(String line) {
        LINES.add(line);
        printer.accept(line);
    }
}
