package de.obtavan.quincunx.gimmicks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obtavan.quincunx.dxf.dialogs.PostScriptOutputInfo;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.jupiter.api.Test;

class PostScriptFileSaveJobTest {

    private static PostScriptOutputInfo a4(double aspect) {
        PostScriptOutputInfo info = new PostScriptOutputInfo();
        info.setPaperFormat(BasicPaperFormat.A4_PAPER_PORTRAIT);
        info.setAspectRatio(aspect);
        return info;
    }

    /** Prints a line along the page's top edge and returns the file. */
    private static String print(PostScriptOutputInfo info, Dimension expectedPage) throws IOException {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        PostScriptFileSaveJob job = new PostScriptFileSaveJob("test", file, info);
        assertEquals(expectedPage, job.getPageDimension());
        assertEquals(72, job.getPageResolution());
        Graphics g = job.getGraphics();
        g.drawLine(0, 0, 10, 0);
        job.end();
        String ps = file.toString();
        assertTrue(ps.trim().endsWith("%%EOF"), ps);
        return ps;
    }

    @Test
    void epsIsBoundedByTheFittedPage() throws IOException {
        // A4 is 595 x 842 points; 4:3 fills its width and is centred vertically.
        PostScriptOutputInfo info = a4(4.0 / 3.0);
        info.setWritingEPS(true);
        String eps = print(new PostScriptOutputInfo(info), new Dimension(595, 446));
        assertTrue(eps.contains("%%BoundingBox: 0 0 595 446"), eps);
        // The page's top-left corner is the bounding box's.
        assertTrue(eps.contains("0.0 -0.0 moveto\n10.0 -0.0 lineto"), eps);
    }

    @Test
    void wholePageIsBoundedByThePaperAndPlacesThePageInsideTheMargins() throws IOException {
        String ps = print(a4(4.0 / 3.0), new Dimension(595, 446));
        assertTrue(ps.contains("%%BoundingBox: 0 0 595 842"), ps);
        // Centred: (842 - 446) / 2 = 198 points below the paper's top.
        assertTrue(ps.contains("0.0 -198.0 moveto\n10.0 -198.0 lineto"), ps);

        // One inch left and top margins leave 523 x 770 points; a square page at the bottom
        // starts 72 + 770 - 523 = 319 points below the paper's top.
        PostScriptOutputInfo info = a4(1.0);
        PhysicalLength inch = new PhysicalLength(1, LengthUnit.INCH);
        info.setLeftMargin(inch);
        info.setTopMargin(inch);
        info.setVerticalAlignment(1);
        ps = print(info, new Dimension(523, 523));
        assertTrue(ps.contains("%%BoundingBox: 0 0 595 842"), ps);
        assertTrue(ps.contains("72.0 842.0 translate"), ps);
        assertTrue(ps.contains("0.0 -319.0 moveto\n10.0 -319.0 lineto"), ps);
    }

    @Test
    void rotatedOrTallPagesFillTheHeightAndAlignHorizontally() throws IOException {
        // Rotated 2:1 is 1:2, taller than A4: full height, and right aligned 595 - 421 = 174
        // points from the left.
        PostScriptOutputInfo info = a4(2.0);
        info.setRotated(true);
        info.setHorizontalAlignment(1);
        String ps = print(info, new Dimension(421, 842));
        assertTrue(ps.contains("174.0 -0.0 moveto\n184.0 -0.0 lineto"), ps);
    }
}
