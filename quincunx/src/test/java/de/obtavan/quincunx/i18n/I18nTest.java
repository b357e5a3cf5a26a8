/*
 * Tests I18n lookup over several bundles, ResourcedException messages, relabeling of R components
 * when the locale changes, and RChoice tags. The test bundle is registered once before all tests,
 * after the bundles already known, so its keys override theirs while keys it lacks are still
 * looked up in the earlier ones.
 */
package de.obtavan.quincunx.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Locale;
import java.util.MissingResourceException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class I18nTest {

    @BeforeAll
    static void registerTestBundle() {
        // Runs once for the class, because registration adds to I18n's static list of bundles.
        I18n.addAppResourceBase("de.obtavan.quincunx.i18n.TestBundle");
    }

    @Test
    void looksUpAndFormatsOverAllBundles() {
        assertEquals("Yes", I18n.getString("Yes", Locale.ENGLISH));
        // The later registered bundle overrides, the keys it lacks still come from the first.
        assertEquals("Ja", I18n.getString("Yes", Locale.GERMAN));
        assertEquals("Question", I18n.getString("Question", Locale.GERMAN));
        assertEquals("Checking \"rotate image\" turns the drawing by 90 degrees on the paper.",
                I18n.format("Format Footnote", I18n.getString("rotate image", Locale.ENGLISH), Locale.ENGLISH));
        // A missing key throws MissingResourceException rather than returning some fallback text.
        assertThrows(MissingResourceException.class, () -> I18n.getString("no such key", Locale.ENGLISH));
    }

    @Test
    void exceptionMessagesComeFromTheirKeys() {
        assertEquals("Nein", new ResourcedException("No").getMessage(Locale.GERMAN));
        assertEquals("Checking \"x\" turns the drawing by 90 degrees on the paper.",
                new ResourcedException("Format Footnote", new String[] {"x"}).getMessage(Locale.ENGLISH));
        // The message is looked up only when asked for, so an unknown key throws at getMessage.
        assertThrows(MissingResourceException.class, () -> new ResourcedException("no such key").getMessage(Locale.ENGLISH));
    }

    @Test
    void componentsRelabelOnLocaleChange() {
        RPanel panel = new RPanel(Locale.ENGLISH);
        RButton button = new RButton("Yes");
        RLabel label = new RLabel("No", ":");
        RChoice choice = new RChoice();
        choice.add("Left");
        choice.add("Right");
        choice.select(1);
        panel.add(button);
        panel.add(label);
        panel.add(choice);

        RMenuBar bar = new RMenuBar(Locale.ENGLISH);
        RMenu menu = new RMenu("Top");
        menu.add(new RMenuItem("Center"));
        bar.add(menu);
        RFrame frame = new RFrame();
        frame.add(panel);
        frame.setMenuBar(bar);
        assertEquals("Top", menu.getLabel());

        // One setLocale on the frame has to reach the panel's children and the menu bar's menus
        // and items.
        frame.setLocale(Locale.GERMAN);

        assertEquals("Ja", button.getLabel());
        assertEquals("Nein:", label.getText());
        assertEquals("Links", choice.getItem(0));
        assertEquals("Rechts", choice.getSelectedItem());
        // The shown item is translated, but the tag keeps the original key.
        assertEquals("Right", choice.getSelectedTag());
        assertEquals("Oben", menu.getLabel());
        assertEquals("Mitte", menu.getItem(0).getLabel());
        frame.dispose();
    }

    @Test
    void choiceKeepsTagsInStepWithItems() {
        // insert and remove shift the tags together with the items, so index i always pairs an
        // item with its own tag.
        RChoice choice = new RChoice();
        choice.add("Left");
        choice.add("Right");
        choice.insert("Center", 1);
        assertEquals("Center", choice.getTag(1));
        assertEquals("Right", choice.getTag(2));
        choice.remove("Left");
        assertEquals("Center", choice.getTag(0));
        assertEquals("Right", choice.getItem(1));
        choice.select("Right");
        assertEquals("Right", choice.getSelectedTag());
    }
}
