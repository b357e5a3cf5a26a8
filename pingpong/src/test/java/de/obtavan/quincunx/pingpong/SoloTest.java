package de.obtavan.quincunx.pingpong;

import static de.obtavan.quincunx.pingpong.Player.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class SoloTest {

    private static Player startSolo() {
        int before = Player.games().size();
        PingPong.main(new String[] {"-test"});
        List<PingPong> games = Player.games();
        return new Player(games.get(before));
    }

    @Test
    void servedBallComesBackOffTheWallAndAMissScoresForIt() {
        Player me = startSolo();
        me.serve();
        waitFor(() -> me.points("myPoints") == 1, "the ball comes back off the left wall");
        assertTrue(me.f("ballVX") > 0);
        assertEquals(0, me.points("otherPoints"));

        me.moveBat(-0.5f);
        waitFor(() -> me.points("otherPoints") == 1, "the ball passes the bat");
        assertTrue(me.is("startRound"));
        assertEquals(1, me.points("myPoints"));
    }

    @Test
    void batAndWallsReflectTheBall() {
        Player me = startSolo();
        synchronized (me.game) {
            me.set("startRound", false);

            // My bat, at 0.5, returns a ball that crosses its face at 0.905.
            place(me, 0.9f, 0.5f, 1f, 0f);
            assertEquals(0.9f, me.f("ballX"), 1e-5f);
            assertEquals(-1f, me.f("ballVX"));
            // A ball passing above the bat goes on.
            place(me, 0.9f, 0.3f, 1f, 0f);
            assertEquals(0.91f, me.f("ballX"), 1e-5f);
            assertEquals(1f, me.f("ballVX"));

            place(me, 0.5f, 0.02f, 0f, -1f);
            assertEquals(0.02f, me.f("ballY"), 1e-5f);
            assertEquals(1f, me.f("ballVY"));
            place(me, 0.5f, 0.98f, 0f, 1f);
            assertEquals(0.98f, me.f("ballY"), 1e-5f);
            assertEquals(-1f, me.f("ballVY"));

            // Playing alone, the left wall returns the ball and that scores.
            place(me, 0.02f, 0.5f, -1f, 0f);
            assertEquals(0.02f, me.f("ballX"), 1e-5f);
            assertEquals(1f, me.f("ballVX"));
            assertEquals(1, me.points("myPoints"));

            me.set("startRound", true);
        }
    }

    /** Puts the ball at x, y with speed vx, vy and lets one tick of 0.01 s pass. */
    private static void place(Player me, float x, float y, float vx, float vy) {
        me.set("ballX", x);
        me.set("ballY", y);
        me.set("ballVX", vx);
        me.set("ballVY", vy);
        me.game.tick(0.01f);
    }
}
