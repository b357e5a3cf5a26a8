/*
 * Plays a networked game between two windows in one JVM, both driven through Player. PingPong.main
 * runs with no arguments as the server on its own thread, then with "localhost" as the client. The
 * test follows one served ball to the client and back, lets the client miss, and checks the score
 * and who serves next. Last, it checks that setOthersPosition waits for the game's monitor.
 */
package de.obtavan.quincunx.pingpong;

import static de.obtavan.quincunx.pingpong.Player.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import org.junit.jupiter.api.Test;

class NetworkTest {

    @Test
    void ballCrossesToThePeerMirroredComesBackAndAMissScores() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is copied into a buffer so the test can see when the server prints its
        // "Server: " line, while the output still reaches the console.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                out.write(b);
                printed.write(b);
            }
        }, true));
        // Windows already open are counted so that windows left by earlier tests in the same JVM
        // are skipped; the first new window is taken as the server's.
        int before = Player.games().size();
        Thread serverStart = new Thread(() -> PingPong.main(new String[0]));
        try {
            serverStart.start();
            waitFor(() -> printed.toString().contains("Server: "), "the server listens");
            // The client's main runs on the test thread; the server's thread is joined afterwards,
            // once the two have connected.
            PingPong.main(new String[] {"localhost"});
            serverStart.join(15000);
        } finally {
            System.setOut(out);
        }
        List<PingPong> games = Player.games();
        Player server = new Player(games.get(before));
        Player client = new Player(games.get(before + 1));
        assertTrue(server.is("startRound"));
        assertFalse(client.is("myBall"));

        // The server serves from a bat moved up, so the ball flies off the middle.
        server.moveBat(-0.05f);
        waitFor(() -> client.f("othersBatY") == server.f("myBatY"), "the client sees the server's bat");
        // The bat moved up by a twentieth of the height: 0.5 - 0.05 = 0.45.
        assertEquals(0.45f, server.f("myBatY"), 0.01f);
        waitFor(() -> client.f("ballX") > 0.3f, "the ball moves on the client");
        // The client sees the ball mirrored in y: with the server's bat at 0.45, the straight
        // serve travels at y = 1 - 0.45 = 0.55 on the client.
        assertEquals(1f - server.f("myBatY"), client.f("ballY"), 1e-5f);

        waitFor(() -> !server.is("myBall"), "the ball crosses to the client");
        waitFor(() -> server.is("myBall") && server.f("ballX") > 0.6f, "the client's return reaches the server's side");
        // A positive ballVX means the ball is heading for the server's own bat, as in SoloTest,
        // where the bat turns vx 1 into -1.
        assertTrue(server.f("ballVX") > 0);

        // Moving the client's bat half the height away from the ball makes the client miss, which
        // scores for the server and gives the server the next serve.
        client.moveBat(-0.5f);
        waitFor(() -> server.points("myPoints") == 1, "the client misses");
        assertEquals(1, client.points("otherPoints"));
        assertTrue(server.is("startRound"));
        assertTrue(server.is("myBall"));
        assertFalse(client.is("myBall"));

        // A packet that comes in while a tick runs waits until the tick is done.
        Thread packet = new Thread(() -> server.game.setOthersPosition(0f, 0.3f));
        // Holding the game's monitor blocks the packet thread as a running tick would, so after
        // 200 ms othersBatY must be unchanged.
        synchronized (server.game) {
            float batY = server.f("othersBatY");
            packet.start();
            packet.join(200);
            assertEquals(batY, server.f("othersBatY"));
        }
        packet.join(5000);
        // Once the monitor is released, the waiting call finishes and sets othersBatY to 0.3.
        assertEquals(0.3f, server.f("othersBatY"));
    }
}
