package unnamed;

/** Transforms a value the app passes to the SDK: surrounding blanks are dropped, null becomes empty. */
public class ValueTransformer {
    public static String transform(String value) {
        // Only leading and trailing whitespace is removed; for example, " ab c " becomes "ab c".
        return value == null ? "" : value.trim();
    }
}
