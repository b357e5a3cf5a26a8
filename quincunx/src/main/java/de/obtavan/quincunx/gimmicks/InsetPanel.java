package de.obtavan.quincunx.gimmicks;

import de.obtavan.quincunx.i18n.RPanel;

import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * This Panel leaves a free border of the same width on every side of its children.
 */

public class InsetPanel extends RPanel {

    private int inset;

    public InsetPanel ( LayoutManager lm, int inset ) {
        super(lm);
        this.inset = inset;
    }

    // The free border in pixels.
    public Insets getInsets() {
        return new Insets(inset,inset,inset,inset);
    }
}
