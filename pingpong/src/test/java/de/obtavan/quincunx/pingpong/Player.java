package de.obtavan.quincunx.pingpong;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Plays a PingPong window with mouse events, as a player would, and reads the game's state. */
final class Player {

    final PingPong game;

    Player(PingPong game) {
        this.game = game;
        waitFor(() -> get("dbGraphics") != null, "the window shows");
    }

    /** The games of all windows started so far, in the order their windows were made. */
    static List<PingPong> games() {
        List<PingPong> games = new ArrayList<>();
        for (Frame f : Frame.getFrames())
            for (Component c : f.getComponents())
                if (c instanceof PingPong) games.add((PingPong) c);
        return games;
    }

    static void waitFor(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean(), "timed out waiting until " + what);
    }

    Object get(String field) {
        try {
            Field f = PingPong.class.getDeclaredField(field);
            f.setAccessible(true);
            synchronized (game) {
                return f.get(game);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    void set(String field, Object value) {
        try {
            Field f = PingPong.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(game, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    float f(String field) {
        return (Float) get(field);
    }

    long points(String field) {
        return (Long) get(field);
    }

    boolean is(String field) {
        return (Boolean) get(field);
    }

    private void mouse(int id, int y) {
        int x = game.getWidth() / 2;
        try {
            EventQueue.invokeAndWait(() -> game.dispatchEvent(new MouseEvent(game, id, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A click without moving: at the start of a round this serves straight. */
    void serve() {
        moveBat(0f);
    }

    /**
     * Drags the bat by the given part of the field's height, and lets go once the ticks have
     * brought the bat's speed to rest. At the start of a round the press serves, and the ball
     * goes out straight from where the bat is let go.
     */
    void moveBat(float by) {
        int y = game.getHeight() / 2;
        mouse(MouseEvent.MOUSE_PRESSED, y);
        mouse(MouseEvent.MOUSE_DRAGGED, y + Math.round(by * game.getHeight()));
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        mouse(MouseEvent.MOUSE_RELEASED, y + Math.round(by * game.getHeight()));
    }
}
