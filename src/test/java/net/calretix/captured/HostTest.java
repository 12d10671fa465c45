/*
 * Runs the mod end to end through the host.Main console host. Each test feeds a script of console
 * lines to a fresh child JVM over standard input. It then checks the printed output, files in the
 * temporary game folder, or PNG snapshots of the HUD. assertInOrder matches the expected lines in
 * order and allows other output between them. A test that calls host twice reuses the same folder,
 * which is how saved data and the generated config are tested across restarts.
 */
package net.calretix.captured;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.world.level.storage.DimensionDataStorage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job typed into the stand-in host, run as its own process on the built mod. */
class HostTest {
    /**
     * JUnit makes a new empty folder for each test. It becomes the game folder, which holds
     * config, world/data and the HUD snapshots.
     */
    @TempDir
    Path game;

    @Test
    void pointCommandsNeedAnOp() throws Exception {
        // Alice is an op standing at 3.7, 70, -2.2, so the point lands on the floored block 3, 70,
        // -3, as the check line shows. Her second add is made from another spot and fails only
        // because the name is taken. Bob is not an op, so each admin subcommand reports an unknown
        // command rather than a permission error.
        String out = host("join Alice", "join Bob", "op Alice", "tp Alice 3.7 70 -2.2",
                "as Alice captured point add A 5 100 5", "tp Alice 9 9 9", "as Alice captured point add A 5 100 5",
                "as Bob captured point add B 5 100 5", "as Bob captured point delete A", "as Bob captured reset", "as Bob captured score set 5",
                "captured point check", "captured point delete A", "captured point check");
        assertInOrder(out, "[Alice] Point 'A' added", "[Alice] error: Point 'A' already exists!",
                "[Bob] error: Unknown or incomplete command: captured point add B 5 100 5",
                "[Bob] error: Unknown or incomplete command: captured point delete A",
                "[Bob] error: Unknown or incomplete command: captured reset",
                "[Bob] error: Unknown or incomplete command: captured score set 5",
                "[Server] A > 3, 70, -3 > neutral", "[Server] Point 'A' deleted");
        // Ending on the delete message proves that the last check printed no point at all.
        assertTrue(out.endsWith("[Server] Point 'A' deleted\n"), out);
    }

    @Test
    void statListsCaptureScoreKillsAndDeathsByTeam() throws Exception {
        // Alice (red) stands on the point alone, while Carol (blue) and teamless Bob wait at 50,
        // 64, 50. "kill Bob Alice" gives Alice a kill and Bob a death; "kill Carol" gives Carol
        // only a death.
        String out = host("join Alice", "join Bob", "join Carol", "team add red red", "team add blue blue",
                "team join red Alice", "team join blue Carol", "tp Carol 50 64 50", "tp Bob 50 64 50",
                "captured point add A 5 1000 5", "tick 41", "kill Bob Alice", "kill Carol", "captured stat");
        assertInOrder(out, "[Server] === PLAYER STATISTICS ===");
        // Each team block must appear as consecutive lines: the upper-case team header, the column
        // row and the player's line. Bob joined no team, so he is listed under NONE.
        for (String team : new String[] {"RED\n[Server] name K D score\n[Server] Alice - 1 0 3", "BLUE\n[Server] name K D score\n[Server] Carol - 0 1 0",
                "NONE\n[Server] name K D score\n[Server] Bob - 0 1 0"}) {
            assertTrue(out.contains("[Server] Team " + team + "\n"), out);
        }
    }

    @Test
    void scoresStatsAndPointsSurviveARestartUntilReset() throws Exception {
        // Alice's volume command is confirmed to her, while the same command from the console gets
        // no confirmation. A win score of 0 is below the argument's minimum of 1 and is rejected.
        String first = host("join Alice", "op Alice", "team add red", "team join red Alice", "as Alice captured sound volume 10",
                "captured sound volume 10", "captured point add A 5 2 5", "tick 21", "captured score set 0", "captured score set 50");
        assertInOrder(first, "[Alice] Your sound volume set to 10", "[Server] error: Integer must not be less than 1, found 0");
        assertFalse(first.contains("[Server] Your sound volume"), first);
        // In the second run on the same folder, the red owner and Alice's capture score of 1 come
        // back from disk. Only reset returns the point to neutral and empties the statistics.
        String second = host("captured point check", "captured stat", "captured reset", "captured point check", "captured stat");
        assertInOrder(second, "[Server] A > 0, 64, 0 > red", "[Server] Alice - 0 0 1", "[Server] Reset complete",
                "[Server] A > 0, 64, 0 > neutral", "[Server] === PLAYER STATISTICS ===\n");
        assertFalse(second.substring(second.indexOf("Reset complete")).contains("Alice"), second);
    }

    @Test
    void twoRedPlayersCaptureThenBlueFreezesDrainsAndTakesThePointFromTheNether() throws Exception {
        // Red's two players own the point after 10 ticks of a 20-tick capture time. Carol, at the
        // same coordinates but in the nether, still counts and drains it to neutral in 20 ticks.
        // Bob's 100 ticks back on the point change nothing, and after he leaves, 20 more ticks
        // make it blue.
        String out = host("join Alice", "join Bob", "join Carol", "team add red red", "team add blue blue", "team join red Alice",
                "team join red Bob", "team join blue Carol", "tp Carol 50 64 50", "captured point add A 5 20 5",
                "tick 9", "captured point check", "tick 1", "captured point check",
                "tp Alice 50 64 50", "tp Bob 50 64 50", "tp Carol 0 64 0 the_nether", "tick 19", "captured point check",
                "tick 1", "captured point check", "tp Bob 1 64 1", "tick 100", "tp Bob 50 64 50", "tick 19", "captured point check",
                "tick 1", "captured point check");
        assertInOrder(out, "A > 0, 64, 0 > neutral", "[Sound] Alice heard f_276532_ x11", "[Sound] Bob heard f_276532_ x11",
                "[Sound] Carol heard f_12644_ x11", "A > 0, 64, 0 > red", "A > 0, 64, 0 > red", "A > 0, 64, 0 > neutral",
                "A > 0, 64, 0 > neutral", "[Sound] Alice heard f_12644_ x11", "[Sound] Bob heard f_12644_ x11",
                "[Sound] Carol heard f_276532_ x11", "A > 0, 64, 0 > blue");
    }

    @Test
    void victoryRunsTheConfiguredCommandsAndResets() throws Exception {
        // An empty script just starts and stops the host, which is enough to write the default
        // config file.
        host();
        Path config = game.resolve("config/captured-common.toml");
        String defaults = Files.readString(config);
        assertInOrder(defaults, "#Command to execute for each player on the winning team. Use @p to target the player.",
                "winCommand = \"xp add @p 100 points\"");
        Files.writeString(config, defaults.replace("100 points", "7 points").replace("soundVolume = 50", "soundVolume = 0"));
        // With a win score of 10 and 10 points per tick, red wins within 21 ticks. The win command
        // runs with @p as Alice, Carol is killed, each player hears one sound and the point goes
        // back to neutral.
        String out = host("join Alice", "join Carol", "team add red", "team add blue", "team join red Alice", "team join blue Carol",
                "tp Carol 50 64 50", "captured point add A 5 1 10", "captured score set 10", "tick 21", "captured point check");
        assertInOrder(out, "[Chat] === FINAL STATISTICS ===", "[Chat] Winner: RED", "[Chat] Team RED", "[Chat] name K D score",
                "[Chat] Alice - 0 0 1", "[Server] Gave 7 experience points to Alice", "[Server] Killed Carol",
                "[Sound] Alice heard f_11793_ x1", "[Sound] Carol heard f_12563_ x1", "[Server] A > 0, 64, 0 > neutral");
    }

    @Test
    void hudShowsPointsScoresAndTheWinner() throws Exception {
        host("join Alice", "team add blue blue", "team join blue Alice", "captured point add A 5 40 5", "captured score set 10",
                "tick 21", "hud " + game.resolve("capturing.png"), "tick 20", "hud " + game.resolve("owned.png"),
                "tick 20", "hud " + game.resolve("won.png"));
        BufferedImage capturing = png("capturing.png"), owned = png("owned.png"), won = png("won.png");
        // 0xAAAAAA and 0x5555FF are Minecraft's gray and blue text colours. The mask drops alpha,
        // so only RGB is compared.
        assertEquals(0xAAAAAA, capturing.getRGB(240, 14) & 0xFFFFFF);
        assertEquals(0x5555FF, capturing.getRGB(230, 34) & 0xFFFFFF);
        assertEquals(0x5555FF, owned.getRGB(232, 14) & 0xFFFFFF);
        assertEquals(0x5555FF, owned.getRGB(200, 57) & 0xFFFFFF);
        assertEquals(0x000000, owned.getRGB(260, 57) & 0xFFFFFF);
        int winnerPixels = 0;
        // Counts blue pixels in rows 90 to 139 across the full 480-pixel width. More than 100 is
        // taken to mean that the winner text is drawn in blue.
        for (int x = 0; x < 480; x++) for (int y = 90; y < 140; y++) if ((won.getRGB(x, y) & 0xFFFFFF) == 0x5555FF) winnerPixels++;
        assertTrue(winnerPixels > 100, "winner text pixels: " + winnerPixels);
    }

    @Test
    void particlesMarkPointsAndCaptures() throws Exception {
        // The first tick 4, before Alice has a team, gives only the marker particles. Once she
        // joins red, a later 20-tick step adds the capture particles, and the final single tick
        // gives dust alone.
        String out = host("join Alice", "captured point add A 5 20 5", "tick 4", "team add red", "team join red Alice",
                "tick 20", "tick 20", "tick 1");
        assertInOrder(out, "[Particles] dust x12, f_123796_ x1",
                "[Particles] dust x60, f_123747_ x100, f_123767_ x100, f_123796_ x5, f_123815_ x100", "[Particles] dust x9\n");
    }

    private String host(String... lines) throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "host.Main", "target/classes", game.toString()).redirectErrorStream(true).start();
        // Closing stdin is what ends the host's read loop and makes it save. Without it, the child
        // would wait for more lines forever.
        try (OutputStream in = process.getOutputStream()) {
            in.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        }
        // All output is read before waitFor, so a full pipe cannot block the child. A non-zero
        // exit fails the test with the output as its message.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), out);
        return out;
    }

    private BufferedImage png(String name) throws Exception {
        return ImageIO.read(new File(game.resolve(name).toString()));
    }

    /**
     * Each text must occur at or after the end of the previous match. For example, expecting "ab"
     * then "b" in "abb" matches at 0 and then at 2, but in "ab" the second search, from position
     * 2, fails.
     */
    private static void assertInOrder(String out, String... expected) {
        int at = 0;
        for (String text : expected) {
            int found = out.indexOf(text, at);
            assertTrue(found >= 0, "missing \"" + text + "\" after position " + at + " of:\n" + out);
            at = found + text.length();
        }
    }
}
