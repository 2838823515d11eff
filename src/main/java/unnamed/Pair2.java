/*
 * Immutable two-value holder created through of. Equality compares both values and treats nulls as
 * equal to nulls, and the hash combines both parts.
 */
package unnamed;

public final class Pair2<A, B> {
    private final A first;
    private final B second;

    private Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair2<A, B> of(A first, B second) {
        return new Pair2<A, B>(first, second);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class<?> otherClass = obj.getClass();
        // Requires an exact class match; because the class is final, this behaves like an
        // instanceof check.
        if (Pair2.class != otherClass) {
            return false;
        }
        Pair2 pair = (Pair2) obj;
        A first = this.first;
        // A null part equals only a null part in the other pair.
        if (first == null) {
            if (pair.first != null) {
                return false;
            }
        } else if (!first.equals(pair.first)) {
            return false;
        }
        B second = this.second;
        if (second == null) {
            if (pair.second != null) {
                return false;
            }
        } else if (!second.equals(pair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int secondHash = 0;
        A first = this.first;
        // Computes (h1 + 31) * 31 + h2, using 0 for a null part, with silent int overflow. For
        // example, first hash 1 and second hash 2 give 994, and two null parts give 961.
        int result = ((first == null ? 0 : first.hashCode()) + 31) * 31;
        B second = this.second;
        if (second != null) {
            secondHash = second.hashCode();
        }
        return result + secondHash;
    }

    public B getSecond() {
        return second;
    }

    public A getFirst() {
        return first;
    }
}
