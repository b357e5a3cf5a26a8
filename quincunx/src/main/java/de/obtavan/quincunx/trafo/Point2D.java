package de.obtavan.quincunx.trafo;

/**
 * The Point2D describes a location in the plane:
 * {X,Y}.
 *
 * <p>/
 * All the multiplications take scaling factors as floats and should be
 * self explaining.
 */

public final class Point2D {

	/**
	 * The x component of the 2D point.
	 */
	public float x;

	/**
	 * The y component of the 2D point.
	 */
	public float y;
	
	/**
	 * Create a point at the origin.
	 *
	 * <code><br>
	 *    Point2D v=new Point2D();
	 * </code>
	 */
	public Point2D()
	{
	}
	
	/**
	 * the normal copy constructor<br>
	 * <code>
	 *    Point2D q=new Point2D(p);
	 * </code>
	 */
	public Point2D(Point2D p)
	{
		x=p.x;
		y=p.y;
	}

	/**
	 * @param p The point to be copied. The value z is ignored.
	 */
	public Point2D(Point3D p)
	{
		// The z coordinate is dropped.
		x=p.x;
		y=p.y;
	}

	/**
	 * Create a fresh point initialized with x and y
	 * <code>
	 *    Point2D q=new Point2D(1.0f,1.0f);
	 * </code>
	 */
	public Point2D(float x, float y)
	{
		this.x=x; this.y=y;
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
	 * Add-in-place Vector
	 */
	public void add(Vector2D v)
	{
		x+=v.x;
		y+=v.y;
	}

	/**
	 * plus - return a fresh Point
	 */
	public Point2D plus(Vector2D v)
	{
		Point2D res=new Point2D(this);
		res.x+=v.x;
		res.y+=v.y;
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
	 * minus - return a fresh Point
	 */
	public Point2D minus(Vector2D v)
	{
		Point2D res=new Point2D(this);
		res.x-=v.x;
		res.y-=v.y;
		return res;
	}

	/**
	 * minus - return a fresh Vector
	 */
	public Vector2D minus(Point2D p)
	{
		// Point minus point gives the vector from p to this.
		Vector2D res=new Vector2D(this);
		res.x-=p.x;
		res.y-=p.y;
		return res;
	}

	/**
	 * equals (proper)
	 */
	public boolean equals(Point2D p)
	{
		// This is an overload, not an override of equals(Object), so collections still compare by
		// identity. It uses exact float comparison: NaN never matches, -0.0 equals 0.0, and a null
		// p throws.
		if ((p.x==this.x) &&
		    (p.y==this.y))
			return true;
		else
			return false;
	}


	/**
	 * Convert to String
	 * @return a string "[a,b]"
	 */
	public String toString()
	{
		// Produces square brackets, for example "[1.0,2.0]", which tells points apart from
		// vectors.
		return new String(
		 "["+x+","+y+"]");
	}

}
