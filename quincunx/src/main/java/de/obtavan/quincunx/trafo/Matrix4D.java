package de.obtavan.quincunx.trafo;

/**
 * A Matrix4D consists of sixteen multiplying factors, the 3D sibling of
 * {@link Matrix3D}.
 * A point p is transformed to p' by
 * <code>
 *   p'.x=(xx*p.x+xy*p.y+xz*p.z+xw)/(wx*p.x+wy*p.y+wz*p.z+ww);
 *   p'.y=(yx*p.x+yy*p.y+yz*p.z+yw)/(wx*p.x+wy*p.y+wz*p.z+ww);
 *   p'.z=(zx*p.x+zy*p.y+zz*p.z+zw)/(wx*p.x+wy*p.y+wz*p.z+ww);
 * </code>
 */

public final class Matrix4D {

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
	public float xz;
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
	public float yz;
	/**
	 * A matrix field
	 */
	public float yw;
	/**
	 * A matrix field
	 */
	public float zx;
	/**
	 * A matrix field
	 */
	public float zy;
	/**
	 * A matrix field
	 */
	public float zz;
	/**
	 * A matrix field
	 */
	public float zw;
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
	public float wz;
	/**
	 * A matrix field
	 */
	public float ww;

	/**
	 * Assemble matrix from sixteen values, row by row.
	 */
	public Matrix4D(float xx, float xy, float xz, float xw,
	             float yx, float yy, float yz, float yw,
	             float zx, float zy, float zz, float zw,
		     float wx, float wy, float wz, float ww)
	{
		this.xx = xx; this.xy = xy; this.xz = xz; this.xw = xw;
		this.yx = yx; this.yy = yy; this.yz = yz; this.yw = yw;
		this.zx = zx; this.zy = zy; this.zz = zz; this.zw = zw;
		this.wx = wx; this.wy = wy; this.wz = wz; this.ww = ww;
	}

	/**
	 * Multiplication for Vector3D only.
	 * A vector is a direction, so the translation and the w row are ignored.
	 *
	 * @return a new 3D vector as the result.
	 */
	public Vector3D mult(Vector3D v)
	{
		return new Vector3D(
		  xx*v.x + xy*v.y + xz*v.z,
		  yx*v.x + yy*v.y + yz*v.z,
		  zx*v.x + zy*v.y + zz*v.z);
	}

	/**
	 * Multiplication for Point3D only.
	 *
	 * @return a new 3D point as the result, projected to the plane w=1.
	 */
	public Point3D mult(Point3D p)
	{
		Point3D res = new Point3D(
		xx*p.x + xy*p.y + xz*p.z + xw,
		yx*p.x + yy*p.y + yz*p.z + yw,
		zx*p.x + zy*p.y + zz*p.z + zw);
		float fact=1.0f/(wx*p.x + wy*p.y + wz*p.z + ww);
		if (fact!=1.0f) {
			res.scale(fact); /* projecting to w=1 */
		}
		return res;
	}

	/**
	 * Adds scaling to the matrix at its end.
	 */
	public void scale(float x, float y, float z)
	{
		xx *= x; yx *= x; zx *= x; wx *= x;
		xy *= y; yy *= y; zy *= y; wy *= y;
		xz *= z; yz *= z; zz *= z; wz *= z;
	}

	/**
	 * List all the fields in a simple form.
	 */
	public String toString()
	{
		return new String("{{"+xx+","+xy+","+xz+","+xw+"},"+
		    "{"+yx+","+yy+","+yz+","+yw+"},"+
		    "{"+zx+","+zy+","+zz+","+zw+"},"+
		    "{"+wx+","+wy+","+wz+","+ww+"}}");
	}
}
