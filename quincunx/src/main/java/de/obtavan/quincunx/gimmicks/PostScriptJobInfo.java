package de.obtavan.quincunx.gimmicks;

/** What a PostScriptFileSaveJob needs to know to place a page on the paper.
 */
public interface PostScriptJobInfo {
    public PaperFormat getPaperFormat();

    /** Whether the page is turned by 90 degrees on the paper.
     */
    public boolean isRotated();

    /** Width over height of the page.
     */
    public double getAspectRatio();

    /** -1 left, 0 centered, 1 right.
     */
    public int getHorizontalAlignment();

    /** -1 top, 0 centered, 1 bottom.
     */
    public int getVerticalAlignment();

    /** Whether EPS is written, bounded by the page, rather than a whole paper.
     */
    public boolean isWritingEPS();
}
