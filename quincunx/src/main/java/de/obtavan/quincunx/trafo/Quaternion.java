package de.obtavan.quincunx.trafo;

/**
 * A Quaternion consists of four factors x, y, z and w.
 */

public final class Quaternion {

    	/**
     	* A quaternion field
     	*/
    	private float x;
    	/**
     	* A quaternion field
     	*/
    	private float y;
    	/**
     	* A quaternion field
     	*/
    	private float z;
    	/**
     	* A quaternion field
     	*/
    	private float w;

    	/**
     	 * Make quaternion from two vectors in Euclidian space.
     	 * Both vectors are normalized in place.
     	 */
    	public Quaternion(Vector3D v0, Vector3D v1)
    	{
		// The caller's vectors are modified. A zero-length vector gives a factor of Infinity, and
		// its components turn into NaN.
		v0.scale(1/v0.length());
		v1.scale(1/v1.length());
		
		// The vector part is the cross product (sin θ times the axis), and w is 1 plus the dot
		// product (1 + cos θ). That is 2 cos(θ/2) times (sin(θ/2) times the axis, cos(θ/2)), the
		// rotation by θ that turns v0 onto v1; getMatrix divides by the norm.
		x = v0.y*v1.z - v0.z*v1.y;
		y = v0.z*v1.x - v0.x*v1.z;
		z = v0.x*v1.y - v0.y*v1.x;
		w = 1 + v0.x*v1.x + v0.y*v1.y + v0.z*v1.z;
    	}

    	/**
     	* Create a copy of another quaternion.
     	*/
    	public Quaternion(Quaternion q)
    	{
		this(q.x, q.y, q.z, q.w);
    	}

    	/**
     	* Assemble quaternion from four values.
     	*/
    	public Quaternion(float a, float b, float c, float d)
    	{
		x = a;
		y = b;
		z = c;
		w = d;
    	}

    	/**
     	* Creates a Quaternion representing no rotation (Identity)
     	*/
    	public Quaternion()
    	{
		// (0,0,0,1) multiplies as the identity.
		this(0, 0, 0, 1);
    	}

   	/**
     	* Get a 4x4 rotation matrix from this quaternion.
     	*/
    	public Matrix4D getMatrix()
    	{
		float norm = x*x + y*y + z*z + w*w;

        	// Dividing by the norm lets non-unit quaternions still give a rotation. A zero
        	// quaternion gives s = 0 and therefore the identity matrix.
        	float s = norm > 0.0f ? 2.0f / norm : 0.0f;

        	float xs = x * s,  ys = y * s,  zs = z * s;
        	float wxs = w * xs, wys = w * ys, wzs = w * zs;
        	float xxs = x * xs, xys = x * ys, xzs = x * zs;
        	float yys = y * ys, yzs = y * zs, zzs = z * zs;

        	return new Matrix4D(
                	1.0f - yys - zzs, xys - wzs, xzs + wys, 0.0f,
                	xys + wzs, 1.0f - xxs - zzs, yzs - wxs, 0.0f,
                	xzs - wys, yzs + wxs, 1.0f - xxs - yys, 0.0f,
                	0.0f, 0.0f, 0.0f, 1.0f );
	}
	
	/**
     	 * Quaternion multiplication with another quaternion.
     	 * @return a new quaternion.
     	 */
    	public Quaternion mult(Quaternion q)
    	{
		// This is the Hamilton product this * q. The order matters: i*j = k but j*i = -k.
		return new Quaternion(
                	w * q.x + x * q.w + y * q.z - z * q.y,
                	w * q.y + y * q.w + z * q.x - x * q.z,
                	w * q.z + z * q.w + x * q.y - y * q.x,
                	w * q.w - x * q.x - y * q.y - z * q.z
			);
    	}
	
	/**
     	 * In place multiplication with another quaternion.
     	 */
    	public void multBy(Quaternion q)
    	{
		// All four results are computed before any field is written, because each one needs all
		// four old components.
		float q_w = w * q.w - x * q.x - y * q.y - z * q.z;
        	float q_x = w * q.x + x * q.w + y * q.z - z * q.y;
        	float q_y = w * q.y + y * q.w + z * q.x - x * q.z;
        	float q_z = w * q.z + z * q.w + x * q.y - y * q.x;

		w = q_w;
		x = q_x;
		y = q_y;
		z = q_z;
    	}

	/**
	 * List all the fields in a simple form.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer("[#");
		return sb.append(x).append(",").append(y).append(",").append(z).append(",").append(w).append("#]").toString();
	}
}
