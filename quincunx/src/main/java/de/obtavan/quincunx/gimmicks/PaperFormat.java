package de.obtavan.quincunx.gimmicks;

/** A paper size with its margins.
 */
public interface PaperFormat {
    /** Returns the name of the format, or null for a size the user typed in.
     */
    public String getName();

    public PhysicalLength getWidth();
    public PhysicalLength getHeight();

    public PhysicalLength getLeftMargin();
    public PhysicalLength getRightMargin();
    public PhysicalLength getTopMargin();
    public PhysicalLength getBottomMargin();
}
