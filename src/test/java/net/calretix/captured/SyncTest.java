/*
 * Runs the host inside the test JVM and checks that ClientData matches what the server sent after
 * each change. It covers point names, the win score, team scores, owners, a reset and a player's
 * deaths.
 */
package net.calretix.captured;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import host.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The host runs in this JVM here, so that ClientData can be read; the only test that does so, as the host starts once. */
class SyncTest {
    @Test
    void clientHoldsWhatTheServerSent(@TempDir Path game) throws Exception {
        Main.start(Path.of("target/classes"), game);
        String hud = "hud " + game.resolve("hud.png");
        Main.command("captured point add A 5 20 5");
        Main.command("join Alice");
        // The hud command makes the host run the client's queued tasks first, so ClientData is
        // read after the synced data is applied.
        Main.command(hud);
        assertEquals(List.of("A"), ClientData.getPoints().stream().map(p -> p.name).toList());
        Main.command("captured point add B 5 20 5");
        Main.command("captured score set 50");
        Main.command(hud);
        // Sorted so that the check does not depend on the order in which points arrive.
        assertEquals(List.of("A", "B"), ClientData.getPoints().stream().map(p -> p.name).sorted().toList());
        assertEquals(50, ClientData.getWinScore());
        Main.command("team add red");
        Main.command("team join red Alice");
        Main.command("tick 21");
        Main.command(hud);
        assertEquals(Map.of("red", 10), ClientData.getTeamScores());
        assertEquals(List.of("red", "red"), ClientData.getPoints().stream().map(p -> p.owner).toList());
        Main.command("captured reset");
        Main.command("kill Alice");
        Main.command(hud);
        assertEquals(Map.of(), ClientData.getTeamScores());
        assertEquals(List.of("neutral", "neutral"), ClientData.getPoints().stream().map(p -> p.owner).toList());
        assertEquals(1, ClientData.getStats().values().iterator().next().deaths);
    }
}
