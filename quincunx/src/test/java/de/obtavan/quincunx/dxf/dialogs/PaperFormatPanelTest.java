/*
 * Tests PaperFormatPanel and its LengthChooser children inside a real AWT frame. Input is
 * simulated on the event thread by setting text-field text or selecting a choice item and
 * dispatching the matching ItemEvent. The tests then check the property-change events fired and
 * what ends up in the PostScriptOutputInfo. show must run before components are looked up, because
 * the width assertions only hold after pack has laid the frame out. The frame is shared by the
 * helpers within one test and is disposed after each test.
 */
package de.obtavan.quincunx.dxf.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obtavan.quincunx.gimmicks.BasicPaperFormat;
import de.obtavan.quincunx.gimmicks.LengthUnit;
import de.obtavan.quincunx.gimmicks.PaperFormat;
import de.obtavan.quincunx.gimmicks.PhysicalLength;
import de.obtavan.quincunx.i18n.RChoice;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PaperFormatPanelTest {

    /**
     * JUnit Jupiter creates a new test instance for each test method by default, so every test
     * gets its own frame, which closeFrame disposes afterwards.
     */
    private final Frame frame = new Frame();

    @AfterEach
    void closeFrame() {
        frame.dispose();
    }

    /**
     * Adds, packs and shows on the event thread so the layout is done before sizes are read.
     * flushEvents then lets the events caused by showing run.
     */
    private void show(Component c) throws Exception {
        EventQueue.invokeAndWait(() -> {
            frame.add(c);
            frame.pack();
            frame.setVisible(true);
        });
        flushEvents();
    }

    /** Lets the event queue handle what is queued, and what that queues in turn. */
    private static void flushEvents() throws Exception {
        // Each empty invokeAndWait returns only after everything queued before it has run. Three
        // rounds also cover tasks queued by those tasks, up to two levels deep; a longer chain
        // would not be waited for.
        for (int i = 0; i < 3; i++) EventQueue.invokeAndWait(() -> { });
    }

    /**
     * Searches depth-first in getComponents order, so index 0 is the first match as added. A match
     * that is itself a Container is also searched, which is how the TextField and Choice inside a
     * LengthChooser are found. The given list is filled and returned.
     */
    private static <T> List<T> all(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) all((Container) child, type, found);
        }
        return found;
    }

    /**
     * The text is set on the event thread, and the chooser's reaction to it runs during the
     * following flushEvents.
     */
    private static void type(TextField field, String text) throws Exception {
        EventQueue.invokeAndWait(() -> field.setText(text));
        flushEvents();
    }

    /**
     * Choice.select does not notify item listeners by itself, so an ItemEvent like the one a
     * user's pick would cause is dispatched by hand.
     */
    private static void choose(Choice choice, int index) throws Exception {
        EventQueue.invokeAndWait(() -> {
            choice.select(index);
            choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, choice.getItem(index), ItemEvent.SELECTED));
        });
        flushEvents();
    }

    /** An info on A3 (portrait) with the given margins all round. */
    private static PostScriptOutputInfo a3Info(PhysicalLength margin) {
        // An aspect ratio of 1.0 asks for a square page.
        PostScriptOutputInfo info = new PostScriptOutputInfo();
        info.setPaperFormat(new BasicPaperFormat(BasicPaperFormat.A3_PAPER_PORTRAIT, margin, margin, margin, margin));
        info.setAspectRatio(1.0);
        return info;
    }

    /**
     * Starts at 10 mm, then checks a valid entry, an invalid entry and a unit switch one after
     * another.
     */
    @Test
    void lengthChooserLaysOutReportsAndConverts() throws Exception {
        LengthChooser chooser = new LengthChooser(new PhysicalLength(10, LengthUnit.MILLIMETER),
                LengthUnit.MILLIMETER, LengthChooser.DEFAULT_UNITS);
        List<String> events = new ArrayList<>();
        chooser.addPropertyChangeListener(e -> events.add(e.getPropertyName() + "=" + e.getNewValue()));
        show(chooser);
        TextField field = all(chooser, TextField.class, new ArrayList<>()).get(0);
        assertTrue(field.getWidth() > 0);
        assertTrue(chooser.isValid());

        type(field, "25.4");
        // The VALUE event prints the length in metres with two decimals: 25.4 mm is 0.0254 m,
        // shown as 0.03 m.
        assertTrue(events.contains("VALUE=0.03 m"), events.toString());
        assertEquals(new PhysicalLength(25.4, LengthUnit.MILLIMETER), chooser.getLength());

        // An entry that is not a number makes the chooser invalid and its length null, and fires a
        // VALIDITY event.
        type(field, "2x");
        assertFalse(chooser.isValid());
        assertNull(chooser.getLength());
        assertTrue(events.contains("VALIDITY=false"), events.toString());

        // A valid number is entered first so the unit switch converts from 25.4 mm. Index 1 of
        // DEFAULT_UNITS is inch, so the field shows 25.4 / 25.4 = 1.
        type(field, "25.4");
        choose(all(chooser, Choice.class, new ArrayList<>()).get(0), 1);
        assertEquals(1.0, Double.parseDouble(field.getText()), 1e-9);
        assertEquals(LengthUnit.INCH, chooser.getUnit());
        assertTrue(events.contains("UNIT=in"), events.toString());

        // Setting the unit converts the shown number as choosing it does.
        EventQueue.invokeAndWait(() -> chooser.setUnit(LengthUnit.MILLIMETER));
        assertEquals(25.4, Double.parseDouble(field.getText()), 1e-9);
        assertEquals(25.4, chooser.getLength().getLength(LengthUnit.MILLIMETER), 1e-9);
    }

    /**
     * A chooser that starts in inches shows 25.4 mm as 1. Switching to mm only changes the unit,
     * so UNIT is the only event.
     */
    @Test
    void lengthChooserStartedInInchesConvertsBackWithoutAValueEvent() throws Exception {
        LengthChooser chooser = new LengthChooser(new PhysicalLength(25.4, LengthUnit.MILLIMETER),
                LengthUnit.INCH, LengthChooser.DEFAULT_UNITS);
        List<String> events = new ArrayList<>();
        chooser.addPropertyChangeListener(e -> events.add(e.getPropertyName() + "=" + e.getNewValue()));
        show(chooser);
        // Drops the events fired while the chooser was being shown.
        events.clear();
        assertEquals(25.4, chooser.getLength().getLength(LengthUnit.MILLIMETER), 1e-9);

        choose(all(chooser, Choice.class, new ArrayList<>()).get(0), 0);
        assertEquals(25.4, Double.parseDouble(all(chooser, TextField.class, new ArrayList<>()).get(0).getText()), 1e-9);
        assertEquals(List.of("UNIT=mm"), events);
    }

    /**
     * Picks preset 9, which the test expects to be A4 (portrait), then switches the left margin to
     * inches. The info must take the new unit and keep the preset name and its 210 mm width.
     */
    @Test
    void aUnitSwitchKeepsThePresetAndAPanelOpenedInInchesSwitchesBack() throws Exception {
        PhysicalLength oneInch = new PhysicalLength(25.4, LengthUnit.MILLIMETER);
        PostScriptOutputInfo info = a3Info(oneInch);
        PaperFormatPanel panel = new PaperFormatPanel(info);
        show(panel);
        choose(all(panel, RChoice.class, new ArrayList<>()).get(0), 9);
        // The left margin's chooser, the third, has the unit list.
        choose(all(all(panel, LengthChooser.class, new ArrayList<>()).get(2), Choice.class, new ArrayList<>()).get(0), 1);
        assertEquals(LengthUnit.INCH, info.getMeasurementUnit());
        assertEquals("A4 (portrait)", info.getPaperFormat().getName());
        assertEquals(210, info.getPaperFormat().getWidth().getLength(LengthUnit.MILLIMETER), 1e-9);

        // Empties the frame on the event thread so the second panel, built from the same info, is
        // its only child.
        EventQueue.invokeAndWait(frame::removeAll);
        PaperFormatPanel again = new PaperFormatPanel(info);
        show(again);
        assertEquals("A4 (portrait)", all(again, RChoice.class, new ArrayList<>()).get(0).getSelectedTag());
        List<LengthChooser> choosers = all(again, LengthChooser.class, new ArrayList<>());
        // The reopened panel starts in inches, yet the margin still reads as one inch, i.e. 25.4
        // mm.
        assertEquals(25.4, choosers.get(2).getLength().getLength(LengthUnit.MILLIMETER), 1e-9);
        choose(all(choosers.get(2), Choice.class, new ArrayList<>()).get(0), 0);
        assertEquals(LengthUnit.MILLIMETER, info.getMeasurementUnit());
        assertEquals(25.4, Double.parseDouble(all(choosers.get(2), TextField.class, new ArrayList<>()).get(0).getText()), 1e-9);
        // After switching back to mm, the width chooser shows A4's 210 mm again.
        assertEquals(210.0, Double.parseDouble(all(choosers.get(0), TextField.class, new ArrayList<>()).get(0).getText()), 1e-9);
        assertEquals("A4 (portrait)", info.getPaperFormat().getName());
    }

    /**
     * Checks that preset choice, typed margins, a user-defined size and the monochrome checkbox
     * all write into the shared info.
     */
    @Test
    void panelPresetsAndMarginsGoIntoTheInfo() throws Exception {
        PhysicalLength tenMm = new PhysicalLength(10, LengthUnit.MILLIMETER);
        PostScriptOutputInfo info = a3Info(tenMm);
        PaperFormatPanel panel = new PaperFormatPanel(info);
        show(panel);

        RChoice formats = all(panel, RChoice.class, new ArrayList<>()).get(0);
        assertEquals("A3 (portrait)", formats.getSelectedTag());
        List<LengthChooser> choosers = all(panel, LengthChooser.class, new ArrayList<>());
        // While a named preset is selected, the width chooser is disabled.
        assertFalse(choosers.get(0).isEnabled());
        assertTrue(all(panel, TextField.class, new ArrayList<>()).get(0).getWidth() > 0);
        assertTrue(panel.isValid());

        // Item 10 of the format list, as the next assertion confirms.
        int a4Landscape = 10;
        assertEquals("A4 (landscape)", formats.getTag(a4Landscape));
        choose(formats, a4Landscape);
        PaperFormat paper = info.getPaperFormat();
        assertEquals("A4 (landscape)", paper.getName());
        assertEquals(new PhysicalLength(297, LengthUnit.MILLIMETER), paper.getWidth());
        // Choosing a preset keeps the existing 10 mm margins.
        assertEquals(tenMm, paper.getLeftMargin());
        assertEquals(297.0, Double.parseDouble(all(choosers.get(0), TextField.class, new ArrayList<>()).get(0).getText()), 1e-9);

        // The choosers are width, height, left, right, top and bottom margin.
        type(all(choosers.get(4), TextField.class, new ArrayList<>()).get(0), "20");
        assertEquals(new PhysicalLength(20, LengthUnit.MILLIMETER), info.getPaperFormat().getTopMargin());
        // Changing only a margin keeps the preset name.
        assertEquals("A4 (landscape)", info.getPaperFormat().getName());

        // "user defined" opens the size for typing, and a typed size has no name.
        choose(formats, 0);
        assertTrue(choosers.get(0).isEnabled());
        type(all(choosers.get(0), TextField.class, new ArrayList<>()).get(0), "100");
        assertEquals(new PhysicalLength(100, LengthUnit.MILLIMETER), info.getPaperFormat().getWidth());
        // A width typed in by hand gives a paper format whose name is null.
        assertNull(info.getPaperFormat().getName());

        // Unchecking "paint monochrome" is reported as a monochrome change.
        List<String> changed = new ArrayList<>();
        // The listener is added this late so that only the checkbox's change is recorded.
        info.addPropertyChangeListener(e -> changed.add(e.getPropertyName()));
        // The second checkbox in depth-first order is the one this test treats as "paint
        // monochrome".
        Checkbox monochrome = all(panel, Checkbox.class, new ArrayList<>()).get(1);
        EventQueue.invokeAndWait(() -> {
            monochrome.setState(false);
            // setState fires no ItemEvent on its own, so the deselection is dispatched by hand.
            monochrome.dispatchEvent(new ItemEvent(monochrome, ItemEvent.ITEM_STATE_CHANGED, monochrome, ItemEvent.DESELECTED));
        });
        assertFalse(info.isMonochrome());
        // Exactly one property change is expected, named PROPERTY_MONOCHROME.
        assertEquals(List.of(PostScriptOutputInfo.PROPERTY_MONOCHROME), changed);
    }
}
