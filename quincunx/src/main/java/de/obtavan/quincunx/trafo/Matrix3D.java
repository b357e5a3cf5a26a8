package de.obtavan.quincunx.trafo;

/**
 * A Matrix3D consists of nine multiplying factors.
 * We adumbrate it as
 * +----------+---------------------+
 * | {{xx,xy,xw}, xx*x + xy*y + xw, |
 * |  {yx,yy,yw}, yx*x + yy*y + yw, |  = M
 * |  {wx,wy,ww}  wx*x + wy*y + ww} |
 * +--------------------------------+.
 *		     
 * That means that a point p can be transformed to p' using this matrix M by
 * <code>
 *   p'.x=xx*p.x+xy*p.y+xw;
 *   p'.y=yx*p.x+yy*p.y+yw;
 *   p'.w=wx*p.x+wy*p.y+ww;
 * </code>
 * When the projective point q is to be transformed to q', then the
 * resulting values are projected down to the plane (w=1) so that we get
 * <code>
 *   q'.x=(xx*p.x+xy*p.y+xw)/(wx*p.x+wy*p.y+ww);
 *   q'.y=(yx*p.x+yy*p.y+yw)/(wx*p.x+wy*p.y+ww);
 * </code>
 *
 * <p>/
 * <b>WARNING:</b> The matrix cannot be used to specifie composite
 * projections, because the methods <code>
 * <ul>
 *    <li>{@link #rot}
 *    <li>{@link #scale}
 *    <li>{@link #moveBy}
 *    <li>{@link #translate}
 * </ul>
 * </code>
 * only work if the matrix is left bottom (wx and wy) is (0/0).
 * So don't use those methods if you want the projective features,
 * only use them if you know that no scaling-into-infinity projection
 * occurs in your composite transformation. The other methods work
 * without restrictions.
 */

public final class Matrix3D {

	/**
	 * Conversion between Degrees and Radiant.
	 */
	private final static double DEG2RAD = Math.PI/180.0;

	/**
	 * A matrix field
	 */
	public float xx;
	/**
	 * A matrix field
	 */
	public float xy;
	/**
	 * A matrix field
	 */
	public float xw;
	/**
	 * A matrix field
	 */
	public float yx;
	/**
	 * A matrix field
	 */
	public float yy;
	/**
	 * A matrix field
	 */
	public float yw;
	/**
	 * A matrix field
	 */
	public float wx;
	/**
	 * A matrix field
	 */
	public float wy;
	/**
	 * A matrix field
	 */
	public float ww;

	/**
	 * Make an identity matrix.
	 */
	public Matrix3D()
	{
		// All other fields default to 0, which completes the identity.
		ww = 1.0f;
		xx = yy = 1.0f;
	}
	
	/**
	 * Create a copy of another matrix.
	 */
	public Matrix3D(Matrix3D m)
	{
		xx=m.xx;xy=m.xy;xw=m.xw;
		yx=m.yx;yy=m.yy;yw=m.yw;
		wx=m.wx;wy=m.wy;ww=m.ww;
	}
	
	/**
	 * Assemble matrix from nine values.
	 */
	public Matrix3D(float xx, float xy, float xw,
	             float yx, float yy, float yw,
		     float wx, float wy, float ww)
	{
		this.xx = xx; this.xy = xy; this.xw = xw;
		this.yx = yx; this.yy = yy; this.yw = yw;
		this.wx = wx; this.wy = wy; this.ww = ww;
	}
	
	/**
	 * sets the matrix to an identity matrix.
	 */
	public void identity()
	{
		ww = 1.0f;
		xx = yy = 1.0f;
		// Unlike the constructor, this must clear every off-diagonal field explicitly.
		xy = xw = yx = yw = wx = wy = 0f;
	}
	
	/**
	 * Mirrors the matrix.
	 */
	public void transponize()
	{
		// The diagonal stays in place; each off-diagonal pair is swapped.
		float f;
		f = xy; xy = yx; yx = f;
		f = xw; xw = wx; wx = f;
		f = yw; yw = wy; wy = f;
	}
	
	/**
	 * Multiplication for Vector2D only.
	 * This methods is supposed to be faster than<br>
	 * <code>
	 * Vector2D result=new Vector2D(m*r)
	 * </code><br>
	 * or<code>
	 * Vector3D v=new Vector3D(r);
	 * Vector3D result= new Vector2D(m*v)
	 * </code><br>
	 * etc.
	 *
	 * @return a new 2D vector as the result.
	 */
	public Vector2D mult(Vector2D v)
	{
		// A vector is a direction, so the translation (xw, yw) and the w row are ignored. A pure
		// translation matrix leaves a vector unchanged.
		return new Vector2D(
	 	  xx*v.x + xy*v.y,
		  yx*v.x + yy*v.y);
	}
	
	/**
	 * In place Multiplication for Vector2D only.
	 * This methods is supposed to be faster than<br>
	 * <code>
	 * v=new Vector2D(m*r)
	 * </code><br>
	 * or<code>
	 * Vector3D w=new Vector3D(v);
	 * w= new Vector2D(m*w);
	 * v=w.toVector2D()
	 * </code><br>
	 * etc.
	 * @param v This is where the result goes
	 */
	public void transform(Vector2D v)
	{
		// The new x goes into a temporary because the next line still needs the old v.x.
		float x = xx*v.x + xy*v.y;
		          v.y = yx*v.x + yy*v.y; 
		v.x = x;
	}
	
	/**
	 * Multiplication for Point2D only.
	 * This methods is supposed to be faster than<br>
	 * <code>
	 * Point2D result=new Point2D(m*r)
	 * </code><br>
	 * or<code>
	 * Point3D v=new Point3D(r);
	 * Point3D result= new Point2D(m*v)
	 * </code><br>
	 * etc.
	 *
	 * @return a new 2D point as the result.
	 */
	public Point2D mult(Point2D p)
	{
		Point2D res = new Point2D(
		xx*p.x + xy*p.y + xw,
		yx*p.x + yy*p.y + yw);
		// With w = 0 the float division yields Infinity, and the coordinates become infinite or
		// NaN.
		float fact=1.0f/(wx*p.x + wy*p.y + ww);
		// An affine matrix gives exactly 1, so the scaling step is skipped.
		if (fact!=1.0f) {
			res.x *= fact; /* projecting to the plane w=1 */
			res.y *= fact;
		}
		return res;
	}
	
	/**
	 * In place Multiplication for Point2D only.
	 * This methods is supposed to be faster than<br>
	 * <code>
	 * p=new Point2D(m*p)
	 * </code><br>
	 * or<code>
	 * Point3D q=new Point3D(p);
	 * q= new Point2D(m*q);
	 * p=q.toPoint2D()
	 * </code><br>
	 * etc.
	 * @param p This is where the result goes
	 */
	public void transform(Point2D p)
	{
		float x = xx*p.x + xy*p.y + xw;
		float y=  yx*p.x + yy*p.y + yw; 
		float w=  wx*p.x + wy*p.y + ww;
		// Unlike mult, this always divides. A w of 0 gives infinite or NaN coordinates.
		p.x = x / w;
		p.y = y / w;
	}

	/**
	 * Matrix multiplication (concatenation) with another Matrix.
	 * @return a new Matrix3D.
	 */
	public Matrix3D mult(Matrix3D m)
	{
		// A null m acts as the identity and returns a copy of this.
		if (m!=null)
			return new Matrix3D(
			xx*m.xx+xy*m.yx+xw*m.wx, xx*m.xy+xy*m.yy+xw*m.wy, xx*m.xw+xy*m.yw+xw*m.ww,
			yx*m.xx+yy*m.yx+yw*m.wx, yx*m.xy+yy*m.yy+yw*m.wy, yx*m.xw+yy*m.yw+yw*m.ww,
			wx*m.xx+wy*m.yx+ww*m.wx, wx*m.xy+wy*m.yy+ww*m.wy, wx*m.xw+wy*m.yw+ww*m.ww);
		else
			return new Matrix3D(this);
	}
	
	/**
	 * In place matrix multiplication with another Matrix.
	 * <br>
	 * To multiply without changing this matrix, copy this first.
	 */
	public void multBy(Matrix3D m)
	{
		// This computes this = this * m one row at a time. Each row's three results are held in
		// temporaries because all three need that row's old values.
		float xFactor, yFactor, wFactor;
		xFactor =   xx*m.xx+xy*m.yx+xw*m.wx;
		yFactor =   xx*m.xy+xy*m.yy+xw*m.wy;
		wFactor =   xx*m.xw+xy*m.yw+xw*m.ww;
		xx = xFactor;
		xy = yFactor;
		xw = wFactor;
		xFactor=    yx*m.xx+yy*m.yx+yw*m.wx;
		yFactor=    yx*m.xy+yy*m.yy+yw*m.wy;
		wFactor=    yx*m.xw+yy*m.yw+yw*m.ww;
		yx = xFactor;
		yy = yFactor;
		yw = wFactor;
		xFactor=    wx*m.xx+wy*m.yx+ww*m.wx;
		yFactor=    wx*m.xy+wy*m.yy+ww*m.wy;
		wFactor=    wx*m.xw+wy*m.yw+ww*m.ww;
		wx = xFactor;
		wy = yFactor;
		ww = wFactor;
	}

	/**
	 * In place matrix multiplication with another Matrix from left.
	 * This is to multiply the given matrix <b>m</b> onto this through
	 * <pre>
	 * this=m*this
	 * </pre>
	 * without the creation of a new matrix (as using {@link #mult}
	 * would require). If you want this unchanged, make a copy of it first.
	 */
	public void multLeftBy(Matrix3D m)
	{
		// This computes this = m * this one column at a time, using temporaries for the same
		// reason as multBy.
		float xFactor, yFactor, wFactor;
		xFactor =   m.xx*xx+m.xy*yx+m.xw*wx;
		yFactor =   m.yx*xx+m.yy*yx+m.yw*wx;
		wFactor =   m.wx*xx+m.wy*yx+m.ww*wx;
		xx = xFactor;
		yx = yFactor;
		wx = wFactor;
		xFactor=    m.xx*xy+m.xy*yy+m.xw*wy;
		yFactor=    m.yx*xy+m.yy*yy+m.yw*wy;
		wFactor=    m.wx*xy+m.wy*yy+m.ww*wy;
		xy = xFactor;
		yy = yFactor;
		wy = wFactor;
		xFactor=    m.xx*xw+m.xy*yw+m.xw*ww;
		yFactor=    m.yx*xw+m.yy*yw+m.yw*ww;
		wFactor=    m.wx*xw+m.wy*yw+m.ww*ww;
		xw = xFactor;
		yw = yFactor;
		ww = wFactor;
	}

	/**
	 * Adds translation to the matrix at its end.
	 */
	public void translate(float x, float y)
	{
		// This equals this = this * T(x,y). Starting from the identity, translate(2,3) gives xw=2
		// and yw=3.
		xw += x*xx+y*xy;
		yw += x*yx+y*yy;
		ww += x*wx+y*wy;
	}
	
	/**
	 * Adds translation to the matrix at its end.
	 */
	public void translate(Vector2D v)
	{
		translate(v.x, v.y);
	}
	
	/**
	 * Add a translation before us. Order is important.
	 */
	public void translateLeft(float x, float y)
	{
		// This equals this = T(x,y) * this: x times the w row is added to the x row, and y times
		// the w row to the y row. A zero offset is skipped.
		if (x!=0f){
			xx += x*wx; // same as wx*x+xx ...
			xy += x*wy;
			xw += x*ww;
		}
		if (y!=0f){
			yx += y*wx;
			yy += y*wy;
			yw += y*ww;
		}
	}
	
	/**
	 * Add a translation before us. Order is important.
	 */
	public void translateLeft(Vector2D v)
	{
		translateLeft(v.x, v.y);
	}
	
	/**
	 * Adds translation to the matrix at its row base.
	 */
	public void moveBy(float x, float y)
	{
		// This adds x times the w column to the x column and y times the w column to the y column.
		// That equals right-multiplying by an identity with wx=x and wy=y.
		if (x!=0f) {
			xx += x*xw;
			yx += x*yw;
			wx += x*ww;
		}
		if (y!=0f) {
			xy += y*xw;
			yy += y*yw;
			wy += y*ww;
		}
	}
	
	/**
	 * Adds translation to the matrix at its row base.
	 */
	public void moveBy(Vector2D v)
	{
		moveBy(v.x, v.y);
	}
	
	/**
	 * Adds rotation to the matrix at its end.
	 *
	 * The angle is given in RADIANT.
	 */
	public void rot(double angle)
	{
		// Only an exact zero is skipped. A full turn such as 2π is still applied and picks up
		// rounding.
		if (angle==0.0)
			return;

		double ca=Math.cos(angle);
		double sa=Math.sin(angle);
		float factor;
		
		// The x and y rows are mixed (rotation applied from the left), and the w row is untouched.
		// The factor temporary keeps the old x entry needed by the y line.
		factor=       (float) (xx*ca-yx*sa);
		yx  =         (float) (xx*sa+yx*ca);
		xx =factor;
		factor=       (float) (xy*ca-yy*sa);
		yy=           (float) (xy*sa+yy*ca);
		xy =factor;
		factor=       (float) (xw*ca-yw*sa);
		yw =          (float) (xw*sa+yw*ca);
		xw =factor;
	}
	
	/**
	 * Adds scaling to the matrix at its end.
	 */
	public void scale(float factor)
	{
		// Only the x and y columns are scaled (scaling applied first). The w column, and with it
		// the translation, is unchanged.
		xx *= factor; yx *= factor; wx *= factor;
		xy *= factor; yy *= factor; wy *= factor;
	}
	
	/**
	 * Adds scaling to the matrix at its end.
	 */
	public void scale(float x, float y)
	{
		xx *= x; yx *= x; wx *= x;
		xy *= y; yy *= y; wy *= y;
	}
	
	/**
	 * Transform a series of floating point coordinates into
	 * an integer array. Unlike the other transform functions surplus
	 * entries of a reused array will not be overwritten.
	 * @see java.awt.geom.AffineTransform
	 */
	public void transform(Point2D[] fromPoints, int[] toX, int[] toY, int amount)
	{
		Point2D projected;
		// This counts down from amount-1 to 0, and entries at index amount and above are left as
		// they were. An amount of 0 or less does nothing.
		for (--amount; amount>=0; --amount) {
			projected=mult(fromPoints[amount]);
			// The cast truncates toward zero: 2.9 becomes 2 and -0.7 becomes 0.
			toX[amount]= (int) projected.x;
			toY[amount]= (int) projected.y;
		}
	}
	
	/**
	 * List all the fields in a simple form.
	 */
	public String toString()
	{
		return new String("{{"+xx+","+xy+","+xw+"},"+
		    "{"+yx+","+yy+","+yw+"},"+
		    "{"+wx+","+wy+","+ww+"}}");
	}
}
