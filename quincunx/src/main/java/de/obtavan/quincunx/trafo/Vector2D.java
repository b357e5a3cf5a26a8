package de.obtavan.quincunx.trafo;

/**
 * The vector2D describes vector in the plane:
 * {X,Y}.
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

public final class Vector2D {

	/**
	 * The x component of the 2D vector.
	 */
	public float x;

	/**
	 * The y component of the 2D vector.
	 */
	public float y;
	
	/**
	 * Create a zero vector.
	 *
	 * <code><br>
	 *    Vector2D v=new Vector2D();
	 * </code>
	 */
	public Vector2D()
	{
	}
	
	/**
	 * the normal copy constructor<br>
	 * <code>
	 *    Vector2D q=new Vector2D(p);
	 * </code>
	 */
	public Vector2D(Vector2D v)
	{
		x=v.x;
		y=v.y;
	}

	/**
	 * To create a Vector2D from a Point2D.
	 */
	public Vector2D(Point2D p)
	{
		x=p.x;
		y=p.y;
	}

	/**
	 * To create a Vector2D from a Vector3D by projection.
	 */
	public Vector2D(Vector3D v3)
	{
		// The z component is dropped.
		x = v3.x;
		y = v3.y;
	}

	/**
	 * To create a Vector2D from a Polnt3D by projection.
	 */
	public Vector2D(Point3D p3)
	{
		// The z component is dropped.
		x = p3.x;
		y = p3.y;
	}

	/**
	 * Create a fresh vector initialized with x and y
	 * <code>
	 *    Vector2D q=new Vector2D(1.0f,1.0f);
	 * </code>
	 */
	public Vector2D(float x, float y)
	{
		this.x=x; this.y=y;
	}
	
	/**
	 * @return The Vector Length
	 */
	public float length()
	{
		// The squares are computed in float, so a component near 2e19 overflows to Infinity before
		// the square root.
		return (float) Math.sqrt(x*x+y*y);
	}

	/**
	 * Scale-in-place.
	 */
	public void scale(float factor)
	{
		if (factor!=1.0f){
			x*=factor;
			y*=factor;
		}
	}

	/**
	 * Normalize-in-place.
	 */
	public void normalize()
	{
		// For (3,4), invLen is 0.2, giving (0.6,0.8). A zero vector gives Infinity, and its
		// components become NaN.
		float invLen = 1.0f/(float)Math.sqrt(x*x+y*y);
		// An exact unit length skips the multiplication.
		if (invLen!=1.0f){
			x*=invLen;
			y*=invLen;
		}
	}

	/**
	 * Add-in-place Vector
	 */
	public void add(Vector2D v)
	{
		x+=v.x;
		y+=v.y;
	}

	/**
	 * plus - return a fresh Vector
	 */
	public Vector2D plus(Vector2D v)
	{
		Vector2D res=new Vector2D(this);
		res.x+=v.x;
		res.y+=v.y;
		return res;
	}

	/**
	 * Turn into Point by adding coordinates.
	 */
	public Point2D plus(Point2D p)
	{
		// Vector plus point equals point plus vector; this is returned as a new point.
		Point2D res=new Point2D(p);
		res.x+=this.x;
		res.y+=this.y;
		return res;
	}

	/**
	 * Subtract-in-place Vector
	 */
	public void sub(Vector2D v)
	{
		x-=v.x;
		y-=v.y;
	}


	/**
	 * Returns this vector minus the given point, as a point.
	 */
	public Point2D minus(Point2D p)
	{
		// This computes p - this and then negates it, giving this - p. For this=(5,5) and p=(2,1):
		// (-3,-4) becomes (3,4). A zero difference becomes -0.0.
		Point2D res=new Point2D(p);

		res.x-=this.x;
		res.y-=this.y;
		res.x*=-1.0f;
		res.y*=-1.0f;
		return res;
	}

	/**
	 * minus - return a fresh Vector
	 */
	public Vector2D minus(Vector2D v)
	{
		Vector2D res=new Vector2D(this);
		res.x-=v.x;
		res.y-=v.y;
		return res;
	}

	/**
	 * DOT pRODUCT - return a FLOAT.
	 */
	public float mult(Vector2D v2)
	{
		// The dot product is 0 for perpendicular vectors.
		return x*v2.x+y*v2.y;
	}

	/**
	 * equals (proper)
	 */
	public boolean equals(Vector2D v)
	{
		// This is an overload only: exact float comparison, and a null argument throws.
		if ((v.x==this.x) &&
		    (v.y==this.y))
			return true;
		else
			return false;
	}


	/**
	 * Convert to String
	 * @return a string "&lt;a,b&gt;"
	 */
	public String toString()
	{
		// Angle brackets, for example "<1.0,2.0>", tell vectors apart from points.
		return new String(
		 "<"+x+","+y+">");
	}

}
