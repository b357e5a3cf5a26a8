/*
 * Tests the YesNoBox question dialog, the save flow of PaperFormatExample and MultiLineLabel.
 * YesNoBox.answer waits for a button press, so answerBy calls it on another thread, polls until
 * the box is showing, queues a press, and then takes the answer with a ten-second limit. The
 * example test finds its new frame and the box it opens in the same way, by polling the window
 * lists.
 */
package de.obtavan.quincunx.gimmicks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import de.obtavan.quincunx.example.PaperFormatExample;
import org.junit.jupiter.api.Test;

class DialogsTest {

    private static Button button(Container c, String label) {
        for (Component child : c.getComponents()) {
            // Returns the first button with that label in depth-first order, or null if there is
            // none.
            if (child instanceof Button && label.equals(((Button) child).getLabel())) return (Button) child;
            if (child instanceof Container) {
                Button found = button((Container) child, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void press(Button b) {
        // Queued without waiting, so the test thread stays free to find and press a box that this
        // press may open.
        EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }

    /** Asks the box, presses the button labelled as given once it shows, and returns the answer. */
    private static boolean answerBy(YesNoBox box, String label) throws Exception {
        CompletableFuture<Boolean> answer = CompletableFuture.supplyAsync(box::answer);
        while (!box.isShowing()) Thread.sleep(20);
        press(button(box, label));
        // If no answer comes within 10 seconds, get throws a TimeoutException and the test fails.
        return answer.get(10, TimeUnit.SECONDS);
    }

    @Test
    void yesNoBoxAnswersWhatWasPressed() throws Exception {
        Frame parent = new Frame();
        Label inside = new Label();
        parent.add(inside);
        YesNoBox yes = new YesNoBox(inside, "Really?");
        // A box made without a title gets the title "Question".
        assertEquals("Question", yes.getTitle());
        assertTrue(answerBy(yes, "Yes"));
        assertFalse(yes.isShowing());
        // Without any parent the box still comes up.
        assertFalse(answerBy(new YesNoBox(null, "Title", "Really?"), "No"));
        parent.dispose();
    }

    @Test
    void exampleSavesTheFigureAfterYes() throws Exception {
        File figure = File.createTempFile("figure", ".ps");
        figure.delete();
        // Counts frames before main runs, so the example's frame is expected at the index that
        // count gives.
        int before = Frame.getFrames().length;
        PaperFormatExample.main(new String[] {figure.getPath()});
        Frame example = Frame.getFrames()[before];
        press(button(example, "Save"));
        YesNoBox box = null;
        // Polls for up to 10 seconds for a showing YesNoBox. If none appears, box stays null and
        // the press that follows fails.
        for (long end = System.currentTimeMillis() + 10000; box == null && System.currentTimeMillis() < end; Thread.sleep(20))
            for (Window w : Window.getWindows())
                if (w instanceof YesNoBox && w.isShowing()) box = (YesNoBox) w;
        press(button(box, "Yes"));
        for (long end = System.currentTimeMillis() + 10000; !figure.exists() && System.currentTimeMillis() < end; ) Thread.sleep(20);
        // Lets the event queue finish what was queued before the file is read.
        EventQueue.invokeAndWait(() -> { });
        String ps = new String(Files.readAllBytes(figure.toPath()));
        // A4 in points is 595 by 842, and the whole paper is expected as the bounding box.
        assertTrue(ps.contains("%%BoundingBox: 0 0 595 842"), ps);
        assertTrue(ps.contains("stroke"), ps);
        assertTrue(ps.trim().endsWith("%%EOF"), ps);
        example.dispose();
        figure.delete();
    }

    @Test
    void multiLineLabelSplitsAndJoinsLines() {
        // The empty middle line becomes its own Label, and getText joins the lines with newlines
        // again.
        MultiLineLabel label = new MultiLineLabel("one\n\nthree", Label.LEFT);
        assertEquals(3, label.getComponentCount());
        assertEquals("", ((Label) label.getComponent(1)).getText());
        assertEquals(Label.LEFT, ((Label) label.getComponent(2)).getAlignment());
        assertEquals("one\n\nthree", label.getText());
        // A trailing newline keeps its empty last line, and a new text replaces the old lines.
        MultiLineLabel trailing = new MultiLineLabel("one\n");
        assertEquals(2, trailing.getComponentCount());
        assertEquals("one\n", trailing.getText());
        label.setText("a\nb");
        assertEquals(2, label.getComponentCount());
        assertEquals("a\nb", label.getText());
    }
}
