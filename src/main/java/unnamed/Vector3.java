package unnamed;

/** A vector of three doubles. */
public class Vector3 {
    public double x;
    public double y;
    public double z;

    public void set(Vector3 other) {
        // Copies the components; this vector and other stay separate objects.
        x = other.x;
        y = other.y;
        z = other.z;
    }

    public void scale(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
    }

    /** result = a + b; result may be a or b. */
    public static void add(Vector3 a, Vector3 b, Vector3 result) {
        // Each component of a and b is read before result's is written, so result may be the same
        // object as a or b.
        result.x = a.x + b.x;
        result.y = a.y + b.y;
        result.z = a.z + b.z;
    }

    public static double dot(Vector3 a, Vector3 b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }
}
