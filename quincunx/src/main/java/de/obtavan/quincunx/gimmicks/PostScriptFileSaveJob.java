package de.obtavan.quincunx.gimmicks;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;

/** PostScriptFileSaveJob provides a physical printing job. In this
 *  configuration is is capable of saving the printed image into a PostScript
 *  or an EPS (Encapsulated PostScript file).
 *
 */
public class PostScriptFileSaveJob extends PrintJob {
    private PostScriptGraphics graphics;

    private int pageWidth, pageHeight;

    /** Constructor of the PostScriptFileSaveJob. This defines the send-to stream
     *  and the essential information to create a page on a printed paper.
     *
     * @param jobname postscript job name
     * @param stream stream the PostScript output is written to
     * @param jobInfo paper format, orientation and alignment of the page
     */
    public PostScriptFileSaveJob ( String jobname, OutputStream stream, PostScriptJobInfo jobInfo )
        throws IOException
        {
        double aspect;
        int    pw, ph, px, py;

        Rectangle bounds = PostScriptGraphics.getDrawingAreaOfPaper(jobInfo.getPaperFormat());

        // aspect is the page's width over height, as pw/ph shows in both branches. Rotation
        // inverts it.
        if ( jobInfo.isRotated() )
            aspect = 1/jobInfo.getAspectRatio();
        else
            aspect = jobInfo.getAspectRatio();

        px = py = 0;

        // When the paper is narrower than the page ratio, the full width is used and the leftover
        // height goes to vertical alignment. E.g. bounds 500x700 with aspect 4/3 give pw 500, ph
        // 375 and a centred py of (700-375)/2 = 162.
        if ( (double)bounds.width/bounds.height < aspect ) {
            pw = bounds.width;
            ph = (int)(bounds.width/aspect);

            // 0: centered, 1: at the bottom, otherwise at the top
            switch ( jobInfo.getVerticalAlignment() ) {
               case 0:  py += (bounds.height-ph)/2; break;
               case 1:  py += bounds.height-ph;     break;
               default: break;
                }
            }
        else {
            // Otherwise the full height is used and the leftover width is placed by horizontal
            // alignment.
            pw = (int)(bounds.height*aspect);
            ph = bounds.height;

            // 0: centered, 1: at the right, otherwise at the left
            switch ( jobInfo.getHorizontalAlignment() ) {
               case 0:  px += (bounds.width-pw)/2; break;
               case 1:  px += bounds.width-pw;     break;
               default: break;
                }
            }

        // For EPS, the fitted rectangle is passed to PostScriptGraphics along with the paper
        // format.
        if ( jobInfo.isWritingEPS() ) {
            Rectangle pageBounds = new Rectangle ( px, py, pw, ph );

            graphics = new PostScriptGraphics ( jobname, stream, jobInfo.getPaperFormat(), pageBounds );
            }
        else graphics = new PostScriptGraphics ( jobname, stream, jobInfo.getPaperFormat() );

        // The clip is set in paper coordinates before translating, so afterwards it covers
        // (0,0,pw,ph) in page coordinates. Swapping the two calls would shift the clip by px,py.
        graphics.setClip(px,py,pw,ph);
        graphics.translate(px,py);

        // Callers see the fitted page size, not the paper's drawing area.
        pageWidth  = pw;
        pageHeight = ph;
    } // end of Constructor: PostScriptFileSaveJob()

    /** This method returns a graphics context to draw in.
     *
     * @return Graphics
     */
    public Graphics getGraphics() {
        return graphics;
    }

    /** This method returns the size of the PostScript page.
     *
     * @return Dimension
     */
    public Dimension getPageDimension() {
        return new Dimension( pageWidth, pageHeight );
    }

    /** This method returns the used resolution of the PostScript page.
     * @return int
     */
    public int getPageResolution() {
        return graphics.getPageResolution();
    }

    /** Overload of the method in the PrintJob class. Required to find out,
     *  if the last page of the Printed paper has to come out first.
     * @return boolean
     */
    public boolean lastPageFirst() {
        return false;
    }

    /** Overload of the end method which is used to finalize the PostScript file.
     */
    public void end() {
        // Disposing the graphics finishes the PostScript output, so call this only after all
        // drawing is done.
        graphics.dispose();
    }
}
