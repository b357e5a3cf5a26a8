/*
 * Holds the size of each length unit as its length in meters, so every conversion passes through
 * meters: unitToMeter multiplies by that ratio, meterToUnit divides by it, and otherToUnit chains
 * the two. The constants cover metric units, the Ångström, the inch and the foot, and toString
 * prints the short symbol.
 */
package de.obtavan.quincunx.gimmicks;

import java.io.Serializable;

/** This class represents length units.
 */
public class LengthUnit implements Serializable {
	public static final LengthUnit METER 	   = new LengthUnit( 1.         , "meter"     , "m" );
	public static final LengthUnit KILOMETER   = new LengthUnit( 1e+3       , "kilometer" , "km" );
	public static final LengthUnit DECIMETER   = new LengthUnit( 1e-1       , "decimeter" , "dm" );
	public static final LengthUnit CENTIMETER  = new LengthUnit( 1e-2       , "centimeter", "cm" );
	public static final LengthUnit MILLIMETER  = new LengthUnit( 1e-3       , "millimeter", "mm" );
	public static final LengthUnit MICROMETER  = new LengthUnit( 1e-6       , "micrometer", "\u00b5m" );
	public static final LengthUnit NANOMETER   = new LengthUnit( 1e-9       , "nanometer" , "nm" );
	public static final LengthUnit PICOMETER   = new LengthUnit( 1e-12      , "picometer" , "pm" );
	public static final LengthUnit ANGSTROM    = new LengthUnit( 1e-10      , "\u00c5ngstr\u00f8m" , "\u00c5" );
	public static final LengthUnit INCH        = new LengthUnit( 25.4e-3    , "inch"      , "in" );
	/**
	 * The ratio works out to 12 × 0.0254 = 0.3048 meters per foot.
	 */
	public static final LengthUnit FOOT        = new LengthUnit( 12*25.4e-3 , "foot"      , "ft" );

	/**
	 * Meters per one unit, e.g. 1e3 for KILOMETER.
	 */
	protected double ratio;		///< Nominator of Ratio to meter
	protected String name;  	///< Name
	protected String shortCut;	///< shortcut for printing

	public LengthUnit( double ratio, String name, String shortCut )
		{
		this.ratio = ratio;
		this.name  = name;
		this.shortCut = shortCut;
		}
		
	public String getShortCut ()
		{
		return shortCut;
		}
		
	public String getName ()
		{
		return name;
		}
	
	public String toString ()
		{
		return getShortCut();
		}
		
	public double meterToUnit ( double value )
		{
		// For example, CENTIMETER.meterToUnit(1.5) gives 1.5 / 1e-2 = 150.
		return value / ratio;
		}

	public double unitToMeter ( double value )
		{
		return value * ratio;
		}
	
	public double otherToUnit ( double value, LengthUnit units )
		{
		// For example, KILOMETER.otherToUnit(2, MILLIMETER) turns 2 mm into 0.002 m and then gives
		// 0.002 / 1e3 = 2e-6 km.
		return units.unitToMeter (value) / ratio;
		}

	public boolean equals ( Object other )
		{
		if ( other == null ) return false;
		if ( other == this ) return true;
		LengthUnit unit = (LengthUnit)other;
		// Two units match only if all three fields agree, and the ratio is compared by exact
		// double equality.
		if ( unit.ratio == ratio &&
	 		 name.equals(unit.name) &&
	 		 shortCut.equals(unit.shortCut)
	 	   )
             return true;
        else return false;
		}

}
