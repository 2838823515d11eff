/*
 * Immutable pair of two nullable strings with value-based equality.
 */
package unnamed;

public class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StringPair)) {
            return false;
        }
        StringPair that = (StringPair) o;
        String str = this.first;
        // Two nulls in the same position count as equal; first is compared before second.
        if (str != null ? str.equals(that.first) : that.first == null) {
            String str2 = this.second;
            return str2 != null ? str2.equals(that.second) : that.second == null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        String str = this.first;
        int i = 0;
        // Computes 31 times the first hash plus the second, with null as 0; a pair of null and "a"
        // hashes to 0 * 31 + 97 = 97.
        int result = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.second;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return result + i;
    }
}
