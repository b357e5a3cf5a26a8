/*
 * Shows a PaperFormatPanel for an A4 portrait paper with a 4:3 page, with this class as the
 * painter of its preview. A Save button asks a yes/no question and then writes the same figure as
 * PostScript to the file named on the command line. The panel and save share one info object: both
 * read its placement, rotation and colour settings. save paints through the info's painter into
 * the graphics of a PostScriptFileSaveJob.
 */
package de.obtavan.quincunx.example;

import de.obtavan.quincunx.dxf.TemporaryPainter;
import de.obtavan.quincunx.dxf.dialogs.PaperFormatPanel;
import de.obtavan.quincunx.dxf.dialogs.PostScriptOutputInfo;
import de.obtavan.quincunx.gimmicks.BasicPaperFormat;
import de.obtavan.quincunx.gimmicks.LowerArea;
import de.obtavan.quincunx.gimmicks.PostScriptFileSaveJob;
import de.obtavan.quincunx.gimmicks.YesNoBox;
import de.obtavan.quincunx.i18n.RFrame;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Example program: a paper format panel with a preview of a simple figure, and a Save button
 * that prints the figure into the PostScript file named as the argument.
 */
public class PaperFormatExample implements TemporaryPainter {

    public static void main(String[] args) {
        // The program takes exactly one argument, the output file; anything else prints the usage
        // and exits with status 1.
        if (args.length != 1) {
            System.err.println("usage: PaperFormatExample <output file>");
            System.exit(1);
        }
        final PostScriptOutputInfo info = new PostScriptOutputInfo();
        info.setPaperFormat(BasicPaperFormat.A4_PAPER_PORTRAIT);
        // The ratio is width over height, so the page is for example 400 by 300 units.
        info.setAspectRatio(4.0 / 3.0);
        info.setOutputPath(args[0]);
        info.setTemporaryPainter(new PaperFormatExample());

        final RFrame frame = new RFrame();
        frame.setTitle("PaperFormatExample");
        frame.add("Center", new PaperFormatPanel(info));
        Button save = new Button("Save");
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The question is asked on every press and only a yes saves; an IOException is
                // printed rather than ending the program.
                if (new YesNoBox(frame, "Save the figure to " + info.getOutputPath() + "?").answer()) {
                    try {
                        save(info);
                    } catch (IOException ex) {
                        System.err.println("Could not save: " + ex);
                    }
                }
            }
        });
        frame.add("South", new LowerArea(save));
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // The program exits the JVM on close, since the AWT threads would otherwise keep
                // it running after the window is gone.
                System.exit(0);
            }
        });
        // pack gives the frame the preferred sizes of the panel and the lower area before it is
        // shown.
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Prints the figure, as the info places it, into the info's output file.
     */
    private static void save(PostScriptOutputInfo info) throws IOException {
        // try-with-resources closes the file even when painting or ending the job throws.
        try (OutputStream out = new FileOutputStream(info.getOutputPath())) {
            PostScriptFileSaveJob job = new PostScriptFileSaveJob("PaperFormatExample", out, info);
            // Passing preview false and Integer.MAX_VALUE asks for the full drawing with no line
            // limit, filling the job's page dimension.
            info.getTemporaryPainter().paintTemporary(job.getGraphics(), job.getPageDimension(),
                    info.isRotated(), false, info.isMonochrome(), Integer.MAX_VALUE);
            // The job is ended before the try closes the stream under it.
            job.end();
        }
    }

    /**
     * Draws a frame, a circle and a triangle pointing up into the size, turned by 90 degrees when
     * rotated.
     */
    public boolean paintTemporary(Graphics g, Dimension size, boolean rotated, boolean preview,
                                  boolean monochrome, int maxLines) {
        int w = size.width, h = size.height;
        // The turn maps a figure point (x, y) to (size.width - y, x). For a 400 x 300 size, w and
        // h become 300 and 400; the corner (0, 0) lands at (400, 0) and (300, 400) at (0, 300), so
        // the turned figure fills the size.
        if (rotated) {
            ((Graphics2D) g).translate(w, 0);
            ((Graphics2D) g).rotate(Math.PI / 2);
            w = size.height;
            h = size.width;
        }
        g.setColor(monochrome ? Color.black : Color.blue);
        // Subtracting one keeps the right and bottom edges inside the size, since drawRect covers
        // width + 1 pixels.
        g.drawRect(0, 0, w - 1, h - 1);
        // The circle fills the middle half: for w = 400 it spans x from 100 to 300.
        g.drawOval(w / 4, h / 4, w / 2, h / 2);
        g.setColor(monochrome ? Color.black : Color.red);
        // The triangle's apex is at the top middle, one eighth down, and its base lies at seven
        // eighths of the height, from one eighth to seven eighths of the width.
        g.drawPolygon(new int[] {w / 2, w / 8, 7 * w / 8}, new int[] {h / 8, 7 * h / 8, 7 * h / 8}, 3);
        // The method reports that something was painted whatever the input.
        return true;
    }
}
