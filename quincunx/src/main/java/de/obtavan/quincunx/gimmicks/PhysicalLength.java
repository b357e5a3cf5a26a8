package de.obtavan.quincunx.gimmicks;

import java.io.Serializable;

/** Objects of this class represent a specific length in a physical unit.
 *  This provides storage of the length and delivery of it in a whished
 *  unit.
 */
public class PhysicalLength implements Serializable {
    public static final PrintfFormat unitFormat = new PrintfFormat("%.2lf");

    /**
     * The length is always held in meters, whatever unit it was created with.
     */
    private double length;

    public PhysicalLength ( double len, LengthUnit units ) {
        // For example, 5 in CENTIMETER is stored as 0.05.
        length = units.unitToMeter(len);
    }

    public double getLength() {
        return length;
    }

    public double getLength ( LengthUnit units ) {
        return units.meterToUnit(getLength());
    }

    public String toString () {
        // The length is always printed in meters with two decimals, e.g. "0.05 m".
        return unitFormat.sprintf(getLength())+" "+LengthUnit.METER;
    }

    public String toString ( LengthUnit units ) {
        return unitFormat.sprintf(getLength(units))+" "+units;
    }

    public boolean equals ( Object other ) {
        // Lengths are equal when their meter values match exactly, regardless of the unit they
        // were created with.
        if (other == null || (other != this && ((PhysicalLength)other).length != length))
            return false;

        return true;
    }
}
