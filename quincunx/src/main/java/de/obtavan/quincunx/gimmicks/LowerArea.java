package de.obtavan.quincunx.gimmicks;

import de.obtavan.quincunx.i18n.RPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;

/**
 * This Panel is a subclass of Panel and looks a lot like a Status-Area.
 *
 */

public class LowerArea extends RPanel {

    static final int MY_BORDER = 3;

    public LowerArea ( Component comp ) {
        super();
        setLayout(new GridLayout(1, 0));
        add(comp);
        validate();
    }

    // Calculates the number of pixels for the borders.
    public Insets getInsets() {
        // Each side gets one pixel more than MY_BORDER, so 4 pixels, which keeps the child clear
        // of the frame drawn in paint.
        return new Insets(MY_BORDER+1,MY_BORDER+1,MY_BORDER+1,MY_BORDER+1);
    }

    public void paint ( Graphics g ) {
        Dimension size = getSize();
        // we cannot just call super.paint(g) because that would clear
        // the panel, just what we have to avoide
        // so we only paint the outer frame

        Color clr2 = getBackground();
        g.setColor(clr2);
        // Passing false draws a sunken bevel. The -1 is needed because draw3DRect covers width+1
        // by height+1 pixels.
        g.draw3DRect(0, 0, size.width-1, size.height-1, false);
    }
}
