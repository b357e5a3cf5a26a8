/*
 * Holds named paper sizes as shared constants and builds further formats from them or from given
 * lengths. The fields are set only in the private full constructor and the class has only getters,
 * so a format never changes once built. The constants keep their sizes in their own unit, inches
 * or millimetres, with zero margins from NO_MARGIN. The public constructors either put new margins
 * on a base format's name and size, or make an unnamed format of any size. Because the class is
 * Serializable, a format read back is a new object, not the same instance as one of these
 * constants.
 */
package de.obtavan.quincunx.gimmicks;

import java.io.Serializable;

/** The standard paper formats, and formats built from them or from a typed in size.
 *  Landscape formats are the portrait ones with width and height swapped.
 */
public class BasicPaperFormat implements PaperFormat, Serializable {
    /**
     * This must stay above the constants: static fields are initialised in text order and the
     * constants' constructor reads NO_MARGIN, which would still be null otherwise. Zero metres is
     * zero in any unit.
     */
    private static final PhysicalLength NO_MARGIN = new PhysicalLength(0, LengthUnit.METER);

    /**
     * The US formats are in inches; each landscape constant repeats its portrait one with the two
     * numbers swapped.
     */
    public static final BasicPaperFormat LETTER_PAPER_PORTRAIT     = new BasicPaperFormat("Letter/US (portrait)",     8.5 ,  11  , LengthUnit.INCH);
    public static final BasicPaperFormat LETTER_PAPER_LANDSCAPE    = new BasicPaperFormat("Letter/US (landscape)",   11   ,   8.5, LengthUnit.INCH);
    public static final BasicPaperFormat LEGAL_PAPER_PORTRAIT      = new BasicPaperFormat("Legal/US (portrait)",      8.5 ,  14  , LengthUnit.INCH);
    public static final BasicPaperFormat LEGAL_PAPER_LANDSCAPE     = new BasicPaperFormat("Legal/US (landscape)",    14   ,   8.5, LengthUnit.INCH);
    public static final BasicPaperFormat EXECUTIVE_PAPER_PORTRAIT  = new BasicPaperFormat("Executive/US (portrait)",  7.25,  10.5, LengthUnit.INCH);
    public static final BasicPaperFormat EXECUTIVE_PAPER_LANDSCAPE = new BasicPaperFormat("Executive/US (landscape)",10.5 ,   7.25, LengthUnit.INCH);
    public static final BasicPaperFormat TABLOID_PAPER_PORTRAIT    = new BasicPaperFormat("Tabloid/US (portrait)",   11   ,  17  , LengthUnit.INCH);
    public static final BasicPaperFormat TABLOID_PAPER_LANDSCAPE   = new BasicPaperFormat("Tabloid/US (landscape)",  17   ,  11  , LengthUnit.INCH);

    /**
     * The ISO A series is in millimetres, and each size halves the longer side of the one before:
     * A3 is 297 x 420, so A4 takes 420 / 2 = 210 as its short side.
     */
    public static final BasicPaperFormat A4_PAPER_PORTRAIT  = new BasicPaperFormat("A4 (portrait)",   210,  297, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat A4_PAPER_LANDSCAPE = new BasicPaperFormat("A4 (landscape)",  297,  210, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat A3_PAPER_PORTRAIT  = new BasicPaperFormat("A3 (portrait)",   297,  420, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat A3_PAPER_LANDSCAPE = new BasicPaperFormat("A3 (landscape)",  420,  297, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat A2_PAPER_PORTRAIT  = new BasicPaperFormat("A2 (portrait)",   420,  594, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat A2_PAPER_LANDSCAPE = new BasicPaperFormat("A2 (landscape)",  594,  420, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat A1_PAPER_PORTRAIT  = new BasicPaperFormat("A1 (portrait)",   594,  841, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat A1_PAPER_LANDSCAPE = new BasicPaperFormat("A1 (landscape)",  841,  594, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat A0_PAPER_PORTRAIT  = new BasicPaperFormat("A0 (portrait)",   841, 1189, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat A0_PAPER_LANDSCAPE = new BasicPaperFormat("A0 (landscape)", 1189,  841, LengthUnit.MILLIMETER);

    /**
     * The B series halves the same way, rounded down: B4's 353 gives 176.5, so B5's short side is
     * 176.
     */
    public static final BasicPaperFormat B5_PAPER_PORTRAIT  = new BasicPaperFormat("B5 (portrait)",   176,  250, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat B5_PAPER_LANDSCAPE = new BasicPaperFormat("B5 (landscape)",  250,  176, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat B4_PAPER_PORTRAIT  = new BasicPaperFormat("B4 (portrait)",   250,  353, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat B4_PAPER_LANDSCAPE = new BasicPaperFormat("B4 (landscape)",  353,  250, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat B3_PAPER_PORTRAIT  = new BasicPaperFormat("B3 (portrait)",   353,  500, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat B3_PAPER_LANDSCAPE = new BasicPaperFormat("B3 (landscape)",  500,  353, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat B2_PAPER_PORTRAIT  = new BasicPaperFormat("B2 (portrait)",   500,  707, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat B2_PAPER_LANDSCAPE = new BasicPaperFormat("B2 (landscape)",  707,  500, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat B1_PAPER_PORTRAIT  = new BasicPaperFormat("B1 (portrait)",   707, 1000, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat B1_PAPER_LANDSCAPE = new BasicPaperFormat("B1 (landscape)", 1000,  707, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat B0_PAPER_PORTRAIT  = new BasicPaperFormat("B0 (portrait)",  1000, 1414, LengthUnit.MILLIMETER);
    public static final BasicPaperFormat B0_PAPER_LANDSCAPE = new BasicPaperFormat("B0 (landscape)", 1414, 1000, LengthUnit.MILLIMETER);

    /**
     * The name stays null for formats built from a typed-in size.
     */
    private String name;
    private PhysicalLength width, height;
    private PhysicalLength leftMargin, rightMargin, topMargin, bottomMargin;

    /**
     * Only the constants use this constructor: both sides are in one unit and there are no
     * margins.
     */
    private BasicPaperFormat ( String name, double width, double height, LengthUnit units ) {
        this(name, new PhysicalLength(width, units), new PhysicalLength(height, units),
             NO_MARGIN, NO_MARGIN, NO_MARGIN, NO_MARGIN);
    }

    /**
     * The lengths are stored as given, without comparing the margins to the size.
     * PostScriptGraphics.getDrawingAreaOfPaper subtracts both margins from each side, so margins
     * wider than the paper give a negative drawing width there.
     */
    private BasicPaperFormat ( String name, PhysicalLength width, PhysicalLength height,
                               PhysicalLength left, PhysicalLength right, PhysicalLength top, PhysicalLength bottom ) {
        this.name = name;
        this.width = width;
        this.height = height;
        leftMargin = left;
        rightMargin = right;
        topMargin = top;
        bottomMargin = bottom;
    }

    /** The name and size of the base format with other margins.
     */
    public BasicPaperFormat ( PaperFormat base,
                              PhysicalLength left, PhysicalLength right, PhysicalLength top, PhysicalLength bottom ) {
        // The base's own margins are replaced, not added to, and its name is kept; A4 portrait
        // with 10 mm margins still reports "A4 (portrait)".
        this(base.getName(), base.getWidth(), base.getHeight(), left, right, top, bottom);
    }

    /** A format of a typed in size, it has no name.
     */
    public BasicPaperFormat ( PhysicalLength width, PhysicalLength height,
                              PhysicalLength left, PhysicalLength right, PhysicalLength top, PhysicalLength bottom ) {
        // A null name follows PaperFormat.getName's rule for typed-in sizes; code that shows names
        // has to allow for it.
        this(null, width, height, left, right, top, bottom);
    }

    /**
     * Returns null for formats made by the size-only constructor.
     */
    public String getName() {
        return name;
    }

    /**
     * The width is in the unit the format was made with, for example inches for the US constants;
     * PhysicalLength.getLength converts it where needed.
     */
    public PhysicalLength getWidth() {
        return width;
    }

    public PhysicalLength getHeight() {
        return height;
    }

    /**
     * For the constants, all four margins are the one shared NO_MARGIN object.
     */
    public PhysicalLength getLeftMargin() {
        return leftMargin;
    }

    public PhysicalLength getRightMargin() {
        return rightMargin;
    }

    public PhysicalLength getTopMargin() {
        return topMargin;
    }

    public PhysicalLength getBottomMargin() {
        return bottomMargin;
    }
}
