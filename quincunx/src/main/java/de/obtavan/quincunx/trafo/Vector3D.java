package de.obtavan.quincunx.trafo;

/**
 * The Vector3D describes vector in space:
 * {X,Y,Z}.
 *
 * <br>
 * Using a point to denote a location in space is often very useful
 * but a vector is one of the most abstract of all geometric constructs.
 * However, it has an advantage: it can be used for vector arithmetics.
 * This is the Java class of it.
 *
 * <p>/
 * All the multiplications take scaling factors as floats and should be
 * self explaining.
 */

public final class Vector3D
{

	/**
	 * The x component of the 3D vector.
	 */
	public float x;

	/**
	 * The y component of the 3D vector.
	 */
	public float y;

	/**
	 * The z component of the 3D vector.
	 */
	public float z;

	/**
	 * Create a zero vector:
	 * <code><br>
	 *    Vector3D v=new Vector3D();
	 * </code>
	 */
	public Vector3D()
	{
	}
	
	/**
	 * This is a copy constructor
	 */
	public Vector3D(Vector3D v)
	{
		this.x=v.x;
		this.y=v.y;
		this.z=v.z;
	}
	
	/**
	 * This is a copy constructor
	 */
	public Vector3D(Point3D p)
	{
		this.x=p.x;
		this.y=p.y;
		this.z=p.z;
	}
	
	/**
	 * To create a fresh vector initialized with x,y,z.
	 * <code>
	 *    Vector3D q=new Vector3D(1.0f,1.0f,0f);
	 * </code>
	 */
	public Vector3D(float x, float y, float z)
	{
		this.x=x; this.y=y; this.z=z;
	}
	
	/**
	 * @return The Vector Length
	 */
	public float length()
	{
		return (float) Math.sqrt(x*x+y*y+z*z);
	}

	/**
	 * Scale-in-place.
	 */
	public void scale(float factor)
	{
		if (factor!=1.0f){
			x*=factor;
			y*=factor;
			z*=factor;
		}
	}

	/**
	 * Normalize-in-place.
	 */
	public void normalize()
	{
		// A zero vector gives 1/0 = Infinity, and its components become NaN. A length of exactly 1
		// is skipped inside scale.
		scale(1.0f/this.length());
	}

	/**
	 * Add-in-place Vector
	 */
	public void add(Vector3D v)
	{
		x+=v.x;
		y+=v.y;
		z+=v.z;
	}

	/**
	 * plus - return a fresh vector
	 */
	public Vector3D plus(Vector3D v)
	{
		Vector3D res=new Vector3D(this);
		res.add(v);
		return res;
	}

	/**
	 * plus - turn into point
	 */
	public Point3D plus(Point3D p)
	{
		Point3D res=new Point3D(p);
		// Works on a copy of p, so neither operand changes.
		res.add(this);
		return res;
	}

	/**
	 * Subtract-in-place Vector
	 */
	public void sub(Vector3D v)
	{
		x-=v.x;
		y-=v.y;
		z-=v.z;
	}

	/**
	 * Returns this vector minus the given point, as a point.
	 */
	public Point3D minus(Point3D p)
	{
		// This computes p - this and then scales by -1, giving this - p. A zero difference becomes
		// -0.0.
		Point3D res=new Point3D(p);
		res.sub(this);
		res.scale(-1.0f);
		return res;
	}

	/**
	 * minus - return a fresh vector
	 */
	public Vector3D minus(Vector3D v)
	{
		Vector3D res=new Vector3D(this);
		res.sub(v);
		return res;
	}

	/**
	 * DOT product - return a FLOAT.
	 */
	public float mult(Vector3D v2)
	{
		// Gives 0 for perpendicular vectors.
		return x*v2.x+y*v2.y+z*v2.z;
	}

	/**
	 * CrOSS product - return a fresh vector.
	 */
	public Vector3D cross(Vector3D v2)
	{
		// The cross product is right-handed: (1,0,0) x (0,1,0) = (0,0,1).
		return new Vector3D(
			y*v2.z-z*v2.y,
			z*v2.x-x*v2.z,
			x*v2.y-y*v2.x);
	}

	/**
	 * equals (proper)
	 */
	public boolean equals(Vector3D v)
	{
		// This is an overload only: exact float comparison, and a null argument throws.
		if ((v.x==this.x) &&
		    (v.y==this.y) &&
		    (v.z==this.z))
			return true;
		else
			return false;
	}


	/**
	 * Convert to String
	 * @return a string "&lt;a,b,c&gt;"
	 */
	public String toString()
	{
		return new String(
		 "<"+x+","+y+","+z+">");
	}

}
