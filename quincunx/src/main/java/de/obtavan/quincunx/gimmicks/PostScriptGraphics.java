package de.obtavan.quincunx.gimmicks;

import net.sf.epsgraphics.ColorMode;
import net.sf.epsgraphics.EpsGraphics;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/** PostScriptGraphics writes what is drawn on it as PostScript, in points
 *  (72 per inch). Its origin is the top-left corner of the paper's drawing
 *  area (the paper less its margins), with y pointing down.
 *
 */
public class PostScriptGraphics extends EpsGraphics {
    private static final int POINTS_PER_INCH = 72;

    private boolean finished;

    /** A whole page: the bounding box is the whole paper.
     */
    public PostScriptGraphics ( String jobname, OutputStream stream, PaperFormat paper )
        throws IOException
        {
        this(jobname, stream, paper, getBoundsOfPaper(paper));
        }

    /** Encapsulated PostScript whose bounding box is exactly pageBounds,
     *  given from the top-left corner of the paper's drawing area.
     */
    public PostScriptGraphics ( String jobname, OutputStream stream, PaperFormat paper, Rectangle pageBounds )
        throws IOException
        {
        super(jobname, stream, pageBounds.x, pageBounds.y,
              pageBounds.x + pageBounds.width, pageBounds.y + pageBounds.height, ColorMode.COLOR_RGB);
        // EpsGraphics puts y=0 at the top of the bounding box, whatever its minimum y.
        translate(0, -pageBounds.y);
        }

    /** Returns the area inside the margins, in points from the paper's top-left corner.
     */
    public static Rectangle getDrawingAreaOfPaper ( PaperFormat paper ) {
        int left = toPoints(paper.getLeftMargin());
        int top  = toPoints(paper.getTopMargin());

        return new Rectangle(left, top,
                             toPoints(paper.getWidth()) - left - toPoints(paper.getRightMargin()),
                             toPoints(paper.getHeight()) - top - toPoints(paper.getBottomMargin()));
    }

    // The whole paper, seen from the top-left corner of its drawing area.
    private static Rectangle getBoundsOfPaper ( PaperFormat paper ) {
        Rectangle area = getDrawingAreaOfPaper(paper);

        return new Rectangle(-area.x, -area.y, toPoints(paper.getWidth()), toPoints(paper.getHeight()));
    }

    private static int toPoints ( PhysicalLength length ) {
        return (int)Math.round(length.getLength(LengthUnit.INCH) * POINTS_PER_INCH);
    }

    public int getPageResolution() {
        return POINTS_PER_INCH;
    }

    /** Finishes the document and closes the stream; later calls do nothing.
     */
    public void dispose() {
        if ( finished )
            return;
        finished = true;
        try {
            close();
        }
        catch ( IOException e ) {
            throw new UncheckedIOException(e);
        }
    }
}
