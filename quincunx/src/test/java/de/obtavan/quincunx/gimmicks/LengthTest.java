/*
 * Checks PhysicalLength conversions and printing: without a unit it prints metres with two
 * decimals, and with a unit it prints in that unit. Equality compares the same amount across
 * units, so 1 m equals 100 cm.
 */
package de.obtavan.quincunx.gimmicks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Locale;
import org.junit.jupiter.api.Test;

class LengthTest {

    @Test
    void lengthsConvertAndPrintInUnits() {
        PhysicalLength fiveCm = new PhysicalLength(5, LengthUnit.CENTIMETER);
        assertEquals("0.05 m", fiveCm.toString());
        assertEquals("50.00 mm", fiveCm.toString(LengthUnit.MILLIMETER));
        assertEquals(1.0, new PhysicalLength(25.4, LengthUnit.MILLIMETER).getLength(LengthUnit.INCH), 1e-12);
        assertEquals(2.54, LengthUnit.CENTIMETER.otherToUnit(1, LengthUnit.INCH), 1e-12);
        assertEquals(new PhysicalLength(1, LengthUnit.METER), new PhysicalLength(100, LengthUnit.CENTIMETER));
        assertNotEquals(new PhysicalLength(1, LengthUnit.METER), new PhysicalLength(1, LengthUnit.FOOT));
    }

    /**
     * Under a German default locale a comma would be the usual decimal sign, but the printed
     * length must keep the dot. The old locale is restored in finally even if the test fails.
     */
    @Test
    void printsWithADotWhateverTheDefaultLocale() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1.50 in", new PhysicalLength(1.5, LengthUnit.INCH).toString(LengthUnit.INCH));
        } finally {
            Locale.setDefault(before);
        }
    }
}
