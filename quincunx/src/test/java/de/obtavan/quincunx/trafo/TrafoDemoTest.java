/*
 * Captures System.out while TrafoTest.main runs and checks the printed results. It then tests
 * Quaternion rotations, Matrix4D point projection and Matrix3D call order against hand-computed
 * numbers.
 */
package de.obtavan.quincunx.trafo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class TrafoDemoTest {

    @Test
    void demoPrintsVectorAndMatrixResults() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes sure everything printed has reached the buffer. The finally block
        // restores the real stream even if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            TrafoTest.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text.contains("a*b = 32.0"), text);
        assertTrue(text.contains("axb = <-3.0,6.0,-3.0>"), text);
        assertTrue(text.contains("a+p = [11.0,22.0,33.0]"), text);
        assertTrue(text.contains("p+a = [11.0,22.0,33.0]"), text);
        assertTrue(text.contains("m   = {{0.0,1.0,2.0,3.0},{4.0,5.0,6.0,7.0},{8.0,9.0,10.0,11.0},{12.0,13.0,14.0,15.0}}"), text);
        assertTrue(text.contains("m*a = <8.0,32.0,56.0>"), text);
        assertTrue(text.contains("m*b = <17.0,77.0,137.0>"), text);
        // Matrix4D.scale multiplies the x, y and z columns but not the last one, so each row's
        // fourth value stays as it was.
        assertTrue(text.contains("2*m = {{0.0,2.0,4.0,3.0},{8.0,10.0,12.0,7.0},{16.0,18.0,20.0,11.0},{24.0,26.0,28.0,15.0}}"), text);
    }

    @Test
    void quaternionMatrixTurnsVectors() {
        // The components 0, 0, sqrt(0.5), sqrt(0.5) give a quarter turn that takes the x axis onto
        // the y axis.
        float half = (float) Math.sqrt(0.5);
        Quaternion quarterTurn = new Quaternion(0f, 0f, half, half);
        assertVector(0f, 1f, 0f, quarterTurn.getMatrix().mult(new Vector3D(1f, 0f, 0f)));

        // Two quarter turns make a half turn. The quaternion made from two perpendicular vectors
        // turns the first onto the second, a quarter turn.
        assertVector(-1f, 0f, 0f, quarterTurn.mult(quarterTurn).getMatrix().mult(new Vector3D(1f, 0f, 0f)));
        // The vector lengths 2 and 3 do not matter, only their directions: the result is still a
        // quarter turn.
        Quaternion fromVectors = new Quaternion(new Vector3D(2f, 0f, 0f), new Vector3D(0f, 3f, 0f));
        assertVector(0f, 1f, 0f, fromVectors.getMatrix().mult(new Vector3D(1f, 0f, 0f)));

        // The zero quaternion gives the identity.
        assertVector(1f, 2f, 3f, new Quaternion(0f, 0f, 0f, 0f).getMatrix().mult(new Vector3D(1f, 2f, 3f)));
    }

    @Test
    void pointsAreMovedAndProjectedWhileVectorsIgnoreTranslation() {
        // Translation is 5, 6, 7 and ww is 2, so point (1,2,3) becomes ((1+5)/2, (2+6)/2, (3+7)/2)
        // = (3,4,5). A vector skips both the translation and the division by w.
        Matrix4D m = new Matrix4D(
            1f, 0f, 0f, 5f,
            0f, 1f, 0f, 6f,
            0f, 0f, 1f, 7f,
            0f, 0f, 0f, 2f);
        Point3D p = m.mult(new Point3D(1f, 2f, 3f));
        assertEquals(3f, p.x, 1e-6f);
        assertEquals(4f, p.y, 1e-6f);
        assertEquals(5f, p.z, 1e-6f);
        assertVector(1f, 2f, 3f, m.mult(new Vector3D(1f, 2f, 3f)));

        // The result shows the calls apply in order: translate first, so (1,0) becomes (3,3), and
        // then the quarter turn gives (-3,3). A vector ignores the translation, so (1,0) turns to
        // (0,1).
        Matrix3D m2 = new Matrix3D();
        m2.translate(2f, 3f);
        m2.rot(Math.PI / 2);
        Point2D q = m2.mult(new Point2D(1f, 0f));
        assertEquals(-3f, q.x, 1e-5f);
        assertEquals(3f, q.y, 1e-5f);
        Vector2D v = m2.mult(new Vector2D(1f, 0f));
        assertEquals(0f, v.x, 1e-6f);
        assertEquals(1f, v.y, 1e-6f);
        // Subtracting two points gives a vector, printed in angle brackets, whereas points print
        // in square brackets.
        assertEquals("<3.0,4.0>", new Point2D(5f, 5f).minus(new Point2D(2f, 1f)).toString());
    }

    /**
     * Compares each component within 1e-6 and shows the whole vector when it fails.
     */
    private static void assertVector(float x, float y, float z, Vector3D v) {
        assertEquals(x, v.x, 1e-6f, v.toString());
        assertEquals(y, v.y, 1e-6f, v.toString());
        assertEquals(z, v.z, 1e-6f, v.toString());
    }
}
