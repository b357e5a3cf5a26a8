/*
 * Prints sample results of the vector, point and matrix classes: vector lengths, sums, dot and
 * cross products, point offsets, and a 4x4 matrix applied to a point and to both vectors, then
 * scaled.
 */
package de.obtavan.quincunx.trafo;

/**
 * A class to test the new objects.
 */

public class TrafoTest
{
	/**
	 * Call this class with the <b>java</b> command to see a simple example.
	 */
	public static void main(String[] args)
	{
		Vector3D v1=new Vector3D(1.0f, 2.0f, 3.0f);
		Vector3D v2=new Vector3D(4.0f, 5.0f, 6.0f);
		Point3D  p=new Point3D(10.0f, 20.0f, 30.0f);
		Matrix4D m=new Matrix4D(
			0.0f, 1.0f, 2.0f, 3.0f,
			4.0f, 5.0f, 6.0f, 7.0f,
			8.0f, 9.0f,10.0f,11.0f,
		       12.0f,13.0f,14.0f,15.0f);

		System.out.println("a   = "+v1+"\tLength = "+v1.length());
		System.out.println("b   = "+v2+"\tLength = "+v2.length());
		System.out.println("a+b = "+v1.plus(v2));
		// mult is the dot product, so this prints 1*4 + 2*5 + 3*6 = 32.
		System.out.println("a*b = "+v1.mult(v2));
		// Cross product: (2*6-3*5, 3*4-1*6, 1*5-2*4) gives <-3.0,6.0,-3.0>.
		System.out.println("axb = "+v1.cross(v2));
		System.out.println("p   = "+p);
		System.out.println("a+p = "+v1.plus(p));
		System.out.println("p+a = "+p.plus(v1));
		System.out.println("m   = "+m);
		System.out.println("m*p = "+m.mult(p));
		System.out.println("m*a = "+m.mult(v1));
		System.out.println("m*b = "+m.mult(v2));

		// A new array holds only null references, so each point is created before its fields are
		// set.
		Point3D[] tri=new Point3D[3]; tri[0] = new Point3D(); tri[1] = new Point3D(); tri[2] = new Point3D();
		tri[0].x=tri[0].y=tri[0].z=1.0f;
		tri[1].x=tri[1].y=tri[1].z=2.0f;
		tri[2].x=tri[2].y=tri[2].z=3.0f;
		
                // The scaling comes after all the products above, so they use m as first built.
                m.scale(2.0f,2.0f,2.0f);
		System.out.println("2*m = "+m);
	}
}
