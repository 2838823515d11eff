package unnamed;

/** Orders prices highest first. */
public abstract class BaseEcpmComparator {
    public int compareEcpm(double ecpm1, double ecpm2) {
        // The arguments are swapped. E.g. (1.0, 2.0) gives a positive result, so 2.0 sorts first.
        return Double.compare(ecpm2, ecpm1);
    }
}
