/*
 * Keeps JSON name/value pairs in a LinkedHashMap, so reads, key iteration and serialization all
 * follow insertion order. Values enter raw through the put methods, or converted through wrap when
 * built from a Map, or parsed through JsonTokener. The get methods throw when a key is missing or
 * its value won't convert through JsonValues, while the opt methods return a fallback instead.
 * writeTo feeds entries to a JSONStringer, and both toString forms go through it.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.syvetor.basis.utils.orderjson.JSONStringer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 *
 * JSON object that keeps its keys in insertion order.
 */

public class DataBundle
{

    /**
     * Double.equals compares bit patterns, so only negative zero matches this constant and
     * positive zero does not.
     */
    private static final Double NEGATIVE_ZERO = -0.0d;

    /**
     * Sentinel for an explicit JSON null. Its equals accepts itself and null, which lets wrap map
     * a null input to this object.
     */
    public static final Object NULL = new Object()
    {
        @Override
        public boolean equals(Object o)
        {
            return o == this || o == null;
        }

        @Override
        public String toString()
        {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
    };

    private final LinkedHashMap<String, Object> map;

    public DataBundle()
    {
        map = new LinkedHashMap<>();
    }

    /**
     * Each value goes through wrap. A null key throws NullPointerException, and a non-String key
     * fails the cast.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public DataBundle(Map copyFrom)
    {
        this();
        Map<?, ?> contentsTyped = (Map<?, ?>) copyFrom;
        for (Map.Entry<?, ?> entry : contentsTyped.entrySet()) {
            String key = (String) entry.getKey();
            if (key == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[] {},
                        new byte[] {}));
            }
            map.put(key, wrap(entry.getValue()));
        }
    }

    /**
     * Checks run in this order: null, values already in JSON form, the sentinel, collections and
     * arrays, maps, boxed primitives and strings, then a package-name test. Example: a List
     * becomes a JsonArray, a Map becomes a DataBundle and an Integer is kept as is. Any other
     * type, or any exception during conversion, yields null.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static Object wrap(Object o)
    {
        if (o == null) {
            return NULL;
        }
        if (o instanceof JsonArray || o instanceof DataBundle) {
            return o;
        }
        if (o.equals(NULL)) {
            return o;
        }
        try {
            if (o instanceof Collection) {
                return new JsonArray((Collection) o);
            } else if (o.getClass().isArray()) {
                return new JsonArray(o);
            }
            if (o instanceof Map) {
                return new DataBundle((Map) o);
            }
            if (o instanceof Boolean || o instanceof Byte || o instanceof Character || o instanceof Double
                    || o instanceof Float || o instanceof Integer || o instanceof Long || o instanceof Short
                    || o instanceof String) {
                return o;
            }
            // A class with no package makes getPackage return null; the call then throws, the
            // catch below takes it, and the result is null.
            if (o.getClass().getPackage().getName().startsWith(StringDecoder.decode(
                    new byte[] {},
                    new byte[] {}))) {
                return o.toString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public DataBundle(String json) throws JSONException
    {
        this(new JsonTokener(json));
    }

    /**
     * The parsed value must be an object. The new instance takes that object's map directly rather
     * than copying it.
     */
    public DataBundle(JsonTokener readFrom) throws JSONException
    {

        Object object = readFrom.nextValue();
        if (object instanceof DataBundle) {
            map = ((DataBundle) object).map;
        } else {
            throw JsonValues.typeMismatch(object, StringDecoder.decode(new byte[] {},
                    new byte[] {}));
        }
    }

    /**
     * Only the listed names that exist in the source are copied, and their values are shared, not
     * cloned.
     */
    public DataBundle(DataBundle copyFrom, String[] names) throws JSONException
    {
        this();
        for (String name : names) {
            Object value = copyFrom.opt(name);
            if (value != null) {
                map.put(name, value);
            }
        }
    }

    public int length()
    {
        return map.size();
    }

    public DataBundle put(String name, boolean value) throws JSONException
    {
        map.put(checkName(name), value);
        return this;
    }

    public DataBundle put(String name, double value) throws JSONException
    {
        map.put(checkName(name), JsonValues.checkFinite(value));
        return this;
    }

    public DataBundle put(String name, int value) throws JSONException
    {
        map.put(checkName(name), value);
        return this;
    }

    /**
     * Only null is rejected; an empty name is accepted.
     */
    public String checkName(String name) throws JSONException
    {
        if (name == null) {
            throw new JSONException(StringDecoder.decode(new byte[] {},
                    new byte[] {}));
        }
        return name;
    }

    public DataBundle putLong(String name, long value) throws JSONException
    {
        map.put(checkName(name), value);
        return this;
    }

    /**
     * A null value removes the key before the name is checked, so a null name with a null value
     * does not throw. Numbers must be finite as doubles, and values are stored without passing
     * through wrap.
     */
    public DataBundle putObject(String name, Object value) throws JSONException
    {
        if (value == null) {
            map.remove(name);
            return this;
        }
        if (value instanceof Number) {
            JsonValues.checkFinite(((Number) value).doubleValue());
        }
        map.put(checkName(name), value);
        return this;
    }

    /**
     * Unlike putObject, a null value leaves an existing entry in place rather than removing it.
     */
    public DataBundle putOpt(String name, Object value) throws JSONException
    {
        if (name == null || value == null) {
            return this;
        }
        return putObject(name, value);
    }

    /**
     * The key always ends up holding an array. Example: an absent key becomes [v], and [1] becomes
     * [1, v]. A key holding a non-array value throws instead.
     */
    public DataBundle append(String name, Object value) throws JSONException
    {
        Object current = map.get(checkName(name));
        final JsonArray result;
        if (current instanceof JsonArray) {
            result = (JsonArray) current;
        } else if (current == null) {
            JsonArray newArray = new JsonArray();
            map.put(name, newArray);
            result = newArray;
        } else {
            throw new JSONException(StringDecoder.decode(new byte[] {},
                    new byte[] {}) + name
                    + StringDecoder.decode(new byte[] {},
                            new byte[] {}));
        }
        result.append(value);
        return this;
    }

    /**
     * The first value is stored as is, and a second value turns the entry into an array. Example:
     * adding 1, 2 and 3 in turn gives 1, then [1, 2], then [1, 2, 3]. If the existing value is
     * already an array, the new value is appended rather than nested.
     */
    public DataBundle accumulate(String name, Object value) throws JSONException
    {
        Object current = map.get(checkName(name));
        if (current == null) {
            return putObject(name, value);
        }

        if (current instanceof JsonArray) {
            JsonArray array = (JsonArray) current;
            array.append(value);
        } else {
            JsonArray array = new JsonArray();
            array.append(current);
            array.append(value);
            map.put(name, array);
        }
        return this;
    }

    /**
     * The key set is a live view of the map, so removing from it removes entries.
     */
    public Set<String> keys()
    {
        return map.keySet();
    }

    public Iterator<String> keyIterator()
    {
        return map.keySet().iterator();
    }

    public boolean optBoolean(String name)
    {
        return optBoolean(name, false);
    }

    /**
     * The fallback is used both when the key is absent and when the stored value does not convert.
     */
    public boolean optBoolean(String name, boolean fallback)
    {
        Boolean result = JsonValues.toBoolean(opt(name));
        return result != null ? result : fallback;
    }

    /**
     * The default is NaN, so a missing or unconvertible value can be told apart from zero.
     */
    public double optDouble(String name)
    {
        return optDouble(name, Double.NaN);
    }

    public double optDouble(String name, double fallback)
    {
        Double result = JsonValues.toDouble(opt(name));
        return result != null ? result : fallback;
    }

    public long optLong(String name)
    {
        return optLong(name, 0L);
    }

    public long optLong(String name, long fallback)
    {
        Long result = JsonValues.toLong(opt(name));
        return result != null ? result : fallback;
    }

    public int optInt(String name)
    {
        return optInt(name, 0);
    }

    public int optInt(String name, int fallback)
    {
        Integer result = JsonValues.toInt(opt(name));
        return result != null ? result : fallback;
    }

    public String optString(String name)
    {
        return optString(name, "");
    }

    public String optString(String name, String fallback)
    {
        String result = JsonValues.toStr(opt(name));
        return result != null ? result : fallback;
    }

    /**
     * Returns null for a null or empty list of names. Otherwise each name is looked up with opt,
     * so an absent key passes null to appendValue.
     */
    public JsonArray toJSONArray(JsonArray rowNames) throws JSONException
    {
        JsonArray result = new JsonArray();
        if (rowNames == null) {
            return null;
        }
        int length = rowNames.length();
        if (length == 0) {
            return null;
        }
        for (int i = 0; i < length; i++) {
            String name = JsonValues.toStr(rowNames.opt(i));
            result.appendValue(opt(name));
        }
        return result;
    }

    /**
     * Serialization errors give null instead of an exception; toString2 propagates them.
     */
    @Override
    public String toString()
    {
        try {
            JSONStringer stringer = new JSONStringer();
            writeTo(stringer);
            return stringer.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public String toString2(int indentSpaces) throws JSONException
    {
        JSONStringer stringer = new JSONStringer(indentSpaces);
        writeTo(stringer);
        return stringer.toString();
    }

    public void writeTo(JSONStringer stringer) throws JSONException
    {
        stringer.object();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            stringer.key(entry.getKey()).value(entry.getValue());
        }
        stringer.endObject();
    }

    /**
     * Example: 3.0 prints as 3, because its double and long values are equal, while 3.5 falls
     * through to toString. Negative zero is handled first, since it would otherwise equal 0L and
     * print as 0. 1e20 saturates longValue to Long.MAX_VALUE, so the values differ and it prints
     * as 1.0E20.
     */
    public static String numberToString(Number number) throws JSONException
    {
        if (number == null) {
            throw new JSONException(StringDecoder.decode(new byte[] {},
                    new byte[] {}));
        }
        double doubleValue = number.doubleValue();
        JsonValues.checkFinite(doubleValue);
        if (number.equals(NEGATIVE_ZERO)) {
            return StringDecoder.decode(new byte[] {},
                    new byte[] {});
        }
        long longValue = number.longValue();
        if (doubleValue == longValue) {
            return Long.toString(longValue);
        }
        return number.toString();
    }

    /**
     * Wraps a single value in a bare scope so the stringer writes only the quoted string. A
     * JSONException is not expected here, so it becomes an AssertionError.
     */
    public static String quote(String data)
    {
        if (data == null) {
            return StringDecoder.decode(new byte[] {}, new byte[] {});
        }
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.open(JSONStringer.Scope.NULL, "");
            stringer.value(data);
            stringer.close(JSONStringer.Scope.NULL, JSONStringer.Scope.NULL, "");
            return stringer.toString();
        } catch (JSONException e) {
            throw new AssertionError();
        }
    }

    public Object opt(String name)
    {
        return map.get(name);
    }

    /**
     * A key mapped to null also throws here, while has still reports it present. That mapping can
     * arise from the Map constructor when wrap returns null.
     */
    public Object get(String name) throws JSONException
    {
        Object result = map.get(name);
        if (result == null) {
            throw new JSONException(StringDecoder.decode(new byte[] {},
                    new byte[] {}) + name);
        }
        return result;
    }

    /**
     * All the typed getters follow this pattern: get throws if the key is missing, and a failed
     * conversion is reported with the key and the raw value.
     */
    public boolean getBoolean(String name) throws JSONException
    {
        Object object = get(name);
        Boolean result = JsonValues.toBoolean(object);
        if (result == null) {
            throw JsonValues.valueTypeMismatch(name, object, StringDecoder
                    .decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    public double getDouble(String name) throws JSONException
    {
        Object object = get(name);
        Double result = JsonValues.toDouble(object);
        if (result == null) {
            throw JsonValues.valueTypeMismatch(name, object, StringDecoder
                    .decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    public long getLong(String name) throws JSONException
    {
        Object object = get(name);
        Long result = JsonValues.toLong(object);
        if (result == null) {
            throw JsonValues.valueTypeMismatch(name, object, StringDecoder
                    .decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    public int getInt(String name) throws JSONException
    {
        Object object = get(name);
        Integer result = JsonValues.toInt(object);
        if (result == null) {
            throw JsonValues.valueTypeMismatch(name, object,
                    StringDecoder.decode(new byte[] {},
                            new byte[] {}));
        }
        return result;
    }

    public String getString(String name) throws JSONException
    {
        Object object = get(name);
        String result = JsonValues.toStr(object);
        if (result == null) {
            throw JsonValues.valueTypeMismatch(name, object, StringDecoder
                    .decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    public boolean has(String name)
    {
        return map.containsKey(name);
    }

    /**
     * True for a missing key, a key mapped to null, or the NULL sentinel.
     */
    public boolean isNull(String name)
    {
        Object value = map.get(name);
        return value == null || value == NULL;
    }

    /**
     * No conversion is attempted; only a stored DataBundle passes.
     */
    public DataBundle getJSONObject(String name) throws JSONException
    {
        Object object = get(name);
        if (object instanceof DataBundle) {
            return (DataBundle) object;
        }
        throw JsonValues.valueTypeMismatch(name, object,
                StringDecoder.decode(new byte[] {},
                        new byte[] {}));
    }

    public JsonArray getJSONArray(String name) throws JSONException
    {
        Object object = get(name);
        if (object instanceof JsonArray) {
            return (JsonArray) object;
        }
        throw JsonValues.valueTypeMismatch(name, object,
                StringDecoder.decode(new byte[] {},
                        new byte[] {}));
    }

    /**
     * Returns null rather than throwing when the key is missing or holds another type.
     */
    public DataBundle optJSONObject(String name)
    {
        Object object = opt(name);
        return object instanceof DataBundle ? (DataBundle) object : null;
    }

    public JsonArray optJSONArray(String name)
    {
        Object object = opt(name);
        return object instanceof JsonArray ? (JsonArray) object : null;
    }

    /**
     * Returns null for an empty object rather than an empty array. The keys are copied, so later
     * changes to the map do not affect the result.
     */
    public JsonArray names()
    {
        return map.isEmpty() ? null : new JsonArray(new ArrayList<>(map.keySet()));
    }

    public Object remove(String key)
    {
        return map.remove(key);
    }

}
