/*
 * Converts loosely typed Object values to Boolean, String, Double, Integer or Long, and returns
 * null instead of throwing when a value doesn't fit. The other methods throw JSONException for a
 * wrong or missing type, or for a number that JSON text can't hold.
 */
package unnamed;

import org.json.JSONException;

/**
 * Coerces values to the expected types.
 */
public class JsonValues {
    /**
     * A String must equal one of two decoded words, ignoring case. Any other input, null included,
     * gives null rather than false.
     */
    public static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            String s = (String) value;
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(s)) {
                return Boolean.TRUE;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(s)) {
                return Boolean.FALSE;
            }
        }
        return null;
    }

    public static String toStr(Object value) {
        if (value instanceof String) {
            return (String) value;
        } else if (value != null) {
            return String.valueOf(value);
        } else {
            return null;
        }
    }

    /**
     * Any Number is widened to double. A String that Double.valueOf can't parse gives null.
     */
    public static Double toDouble(Object value) {
        if (value instanceof Double) {
            return (Double) value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                return Double.valueOf((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    /**
     * A String is parsed as a double and then cast, so "3.9" gives 3 and "1e3" gives 1000. The
     * cast truncates toward zero, clamps out-of-range values to the int limits and turns NaN into
     * 0. A Long outside int range loses its high bits in intValue.
     */
    public static Integer toInt(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    /**
     * Parses a String the same way as toInt, but into a long. Integers above 2^53 may lose
     * precision in the double step.
     */
    public static Long toLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                return (long) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    /**
     * Always throws. Declaring JSONException as the return type lets a caller write throw
     * JsonValues.typeMismatch(...), so the compiler treats that path as ended. A null value gets
     * its own message.
     */
    public static JSONException typeMismatch(Object actual, String requiredType)
            throws JSONException {
        if (actual == null) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{})
                + actual + StringDecoder.decode(new byte[]{}, new byte[]{}) + actual.getClass().getName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + requiredType);
    }

    public static JSONException valueTypeMismatch(Object indexOrName, Object actual, String requiredType)
            throws JSONException {
        if (actual == null) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + indexOrName + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{})
                + actual + StringDecoder.decode(new byte[]{}, new byte[]{}) + indexOrName + StringDecoder.decode(new byte[]{},
                new byte[]{}) + actual.getClass().getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + requiredType);
    }

    /**
     * Throws for NaN and both infinities, which JSON text can't represent, and returns any other
     * value unchanged.
     */
    public static double checkFinite(double value) throws JSONException {
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + value);
        }
        return value;
    }
}
