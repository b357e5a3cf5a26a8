package de.obtavan.quincunx.i18n;

import java.awt.Choice;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.util.Locale;

/**
 * Substitute for a Choice container, allowing simple and fixed resource tag based addItem(), insert() and remove(). The class keeps track of the
 * resource tags of the Strings in the container and so can return the Strings resource tag when selected.
 */

public class RChoice extends Choice implements Localizable {
    /**
     * Indicates whether the Locale could not be fetched yet.
     */
    protected boolean localeUnknown = true;
    /**
     * List of all currently added resource tags in the Containers order.
     */
    protected String[] resTags = new String[0];
    /**
     * Adds an item by its resource tag.
     */
    public void add(String resTag) {
        // Routed through addItem so every display string gets its tag recorded at the same
        // position.
        addItem(resTag);
    }
    /**
     * Expands standard functionality by identifying the Strings resource tag.
     */
    public void addItem(String resTag) {
        // The display string is added first; if the lookup throws, neither the list nor resTags
        // changes, so both stay in step.
        super.addItem(I18n.getString(resTag, getLocale()));

        // The array grows by one on each call, so resTags.length always equals the number of
        // items.
        String[] myTags = new String[resTags.length + 1];
        if (resTags.length > 0) System.arraycopy(resTags, 0, myTags, 0, resTags.length);
        myTags[resTags.length] = resTag;
        resTags = myTags;
    }
    /**
     * Returns the tag at the given index.
     */
    public String getTag(int idx) {
        // An idx outside 0 to getItemCount()-1 throws ArrayIndexOutOfBoundsException.
        return resTags[idx];
    }
    /**
     * Returns the selected strings tag.
     */
    public String getSelectedTag() {
        // Requires a selection; with an empty list getSelectedIndex() is -1 and the array access
        // throws.
        return resTags[getSelectedIndex()];
    }
    /**
     * Expands standard functionality by identifying the Strings resource tag.
     */
    public void insert(String resTag, int idx) {
        // idx must lie between 0 and the current item count, or the tag array no longer matches
        // the displayed items.
        super.insert(I18n.getString(resTag, getLocale()), idx);

        String[] myTags = new String[resTags.length + 1];
        if (idx > 0) System.arraycopy(resTags, 0, myTags, 0, idx);
        myTags[idx] = resTag;
        // Example: tags [a,b,c] with x inserted at 1 give [a] + [x] + [b,c] = [a,x,b,c].
        if (idx < resTags.length) System.arraycopy(resTags, idx, myTags, idx + 1, resTags.length - idx);

        resTags = myTags;
    }
    /**
     * Expands standard functionality by adjusting all Strings.
     */
    public void remove(int idx) {
        super.remove(idx);

        String[] myTags = new String[resTags.length - 1];
        if (idx > 0) System.arraycopy(resTags, 0, myTags, 0, idx);
        // Example: tags [a,b,c] with 1 removed give [a] + [c] = [a,c].
        if (idx < resTags.length - 1) System.arraycopy(resTags, idx + 1, myTags, idx, resTags.length - idx - 1);

        resTags = myTags;
    }
    /**
     * Expands standard functionality by adjusting all Strings.
     */
    public void remove(String resTag) {
        // Only the first matching tag is removed; duplicates further on stay.
        for (int i = 0; i < resTags.length; i++)
            if (resTags[i].equals(resTag)) {
                // remove(int) replaces resTags and shifts the indices, so the loop must stop here.
                remove(i);
                break;
            }
    }
    /**
     * Expands standard functionality by adjusting all Strings.
     */
    public void removeAll() {
        super.removeAll();
        resTags = new String[0];
    }
    /**
     * Select the constant with the supplied resource tag.
     */
    public void select(String resTag) {
        // The first matching tag is selected; an unknown tag leaves the selection as it was.
        for (int i = 0; i < resTags.length; i++)
            if (resTags[i].equals(resTag)) {
                select(i);
                break;
            }
    }
    /**
     * Expands standard functionality by updating the Strings.
     */
    public void setLocale(Locale locale) {
        // The Locale is set first so the getLocale() calls below return it and clear
        // localeUnknown.
        super.setLocale(locale);

        // regain old selected index
        int oldIdx = getSelectedIndex();

        // delete all display strings
        boolean visible = isVisible();
        setVisible(false);

        // super.remove is used so that resTags survives; the tags are then the only source for
        // rebuilding the display strings in the new Locale.
        for (int i = getItemCount() - 1; i >= 0; i--)
            super.remove(i);

        // re-add identified strings
        for (int i = 0; i < resTags.length; i++)
            super.addItem(I18n.getString(resTags[i], getLocale()));

        // The rebuilt list has the same count and order as before, so the old index still points
        // at the same tag; -1 means there was no selection.
        if (oldIdx >= 0) select(oldIdx);
        // The list stays hidden while it is rebuilt, between clearing it and refilling it, and
        // then shows again unless it was hidden before.
        setVisible(visible);

        invalidate();
    }
    /**
     * Overriden, since Component.getLocale() throws if no Locale can be determined yet. Returns null then and remembers that the Locale is
     * still unknown.
     */
    public Locale getLocale() {
        try {
            localeUnknown = false;
            return super.getLocale();
        } catch (IllegalComponentStateException e) {
            localeUnknown = true;
            return null;
        }
    }
    /**
     * Updates the items to the Locale instead of painting while the Locale is still unknown.
     */
    public void update(Graphics g) {
        if (localeUnknown) {
            // The first update with an unknown Locale rebuilds the items instead of painting;
            // later updates paint normally.
            setLocale(getLocale());
        }
        else super.update(g);
    }
}
