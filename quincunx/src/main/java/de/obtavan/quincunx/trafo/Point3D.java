package de.obtavan.quincunx.trafo;

/**
 * The Point3D describes a location in space:
 * {X,Y,Z}.
 *
 * <p/>
 * All the multiplications take scaling factors as floats and should be
 * self explaining.
 */

public final class Point3D
{

	/**
	 * The x component of the 3D Point.
	 */
	public float x;

	/**
	 * The y component of the 3D Point.
	 */
	public float y;

	/**
	 * The z component of the 3D Point.
	 */
	public float z;
	
	/**
	 * Create a point at the origin:
	 * <code><br>
	 *    Point3D p=new Point3D();
	 * </code>
	 */
	public Point3D()
	{
	}

	/**
	 * This is a copy constructor
	 */
	public Point3D(Point3D p)
	{
		x=p.x;
		y=p.y;
		z=p.z;
	}
	
	/**
	 * To create a fresh point initialized with x, y and z
	 * <code>
	 *    Point3D q=new Point3D(1.0f,1.0f,1.0f);
	 * </code>
	 */
	public Point3D(float x, float y, float z)
	{
		this.x=x; this.y=y; this.z=z;
	}
	
	/**
	 * scale-in-place.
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
	 * add-in-place Vector
	 */
	public void add(Vector3D v)
	{
		x+=v.x;
		y+=v.y;
		z+=v.z;
	}

	/**
	 * plus - return a fresh Point
	 */
	public Point3D plus(Vector3D v)
	{
		Point3D res=new Point3D(this);
		// Works on a copy, so this point stays unchanged.
		res.add(v);
		return res;
	}

	/**
	 * subtract-in-place Vector
	 */
	public void sub(Vector3D v)
	{
		x-=v.x;
		y-=v.y;
		z-=v.z;
	}

	/**
	 * minus - return a fresh Point
	 */
	public Point3D minus(Vector3D v)
	{
		Point3D res=new Point3D(this);
		res.sub(v);
		return res;
	}

	/**
	 * minus - return a vector
	 */
	public Vector3D minus(Point3D p)
	{
		Vector3D res=new Vector3D(this);
		         // The result is this minus p, as a vector.
		         res.sub(new Vector3D(p));
		return res;
	}

	/**
	 * equals
	 */
	public boolean equals(Point3D p)
	{
		// This is an overload only, with the same exact-float and null behaviour as
		// Point2D.equals.
		if ((p.x==this.x) &&
		    (p.y==this.y) &&
		    (p.z==this.z))
			return true;
		else
			return false;
	}

	/**
	 * Convert to String
	 * @return a string "[a,b,c]"
	 */
	public String toString()
	{
		// Produces square brackets, for example "[1.0,2.0,3.0]".
		return new String(
		 "["+x+","+y+","+z+"]");
	}

}
