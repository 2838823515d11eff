/*
 * An ordered list of JSON values backed by an ArrayList, with typed put, append, get and opt
 * accessors. Index-based puts pad the list with nulls up to the index. get methods throw
 * JSONException for a missing or null slot, while opt returns null and the optX methods return a
 * fallback. Type conversion goes through JsonValues helpers. Serialisation writes each element
 * through JSONStringer, and toString, toIndentedString and join all build on it. Numbers given to
 * putValue, append and appendDouble are passed to JsonValues.checkFinite, but appendInt,
 * appendLong and appendValue add without that check.
 */
package unnamed;

import androidx.annotation.RequiresApi;

import com.syvetor.basis.utils.orderjson.JSONStringer;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONTokener;

public class JsonArray {
    /**
     * The backing list can hold null entries created by padding in putValue; get rejects them, and
     * isNull and opt report them as null. The tokener constructor adopts the parsed array's list
     * instead of copying it.
     */
    private final List<Object> values;

    public JsonArray() {
        values = new ArrayList<>();
    }

    public boolean optBoolean(int index) {
        return optBoolean(index, false);
    }

    public JsonArray putDouble(int index, double value) throws JSONException {
        return putValue(index, value);
    }

    /**
     * True for an index out of range (opt gives null), for a padded null slot, and for the
     * DataBundle.NULL sentinel.
     */
    public boolean isNull(int index) {
        Object value = opt(index);
        return value == null || value == DataBundle.NULL;
    }

    public JsonArray appendInt(int value) {
        values.add(value);
        return this;
    }

    /**
     * Stores the object as given, with no finite check and no DataBundle.wrap; append is the
     * checked variant.
     */
    public JsonArray appendValue(Object o) {
        values.add(o);
        return this;
    }

    /**
     * Gives null both when the index is out of range and when the value is some other type, so
     * callers cannot tell these cases apart.
     */
    public DataBundle optJsonObject(int index) {
        Object object = opt(index);
        return object instanceof DataBundle ? (DataBundle) object : null;
    }

    public JsonArray putInt(int index, int value) throws JSONException {
        return putValue(index, value);
    }

    /**
     * The fallback is used whenever JsonValues.toStr returns null for the value found at the
     * index.
     */
    public String optString(int index, String fallback) {
        Object object = opt(index);
        String result = JsonValues.toStr(object);
        return result != null ? result : fallback;
    }

    public double optDouble(int index, double fallback) {
        Double result = JsonValues.toDouble(opt(index));
        return result != null ? result : fallback;
    }

    /**
     * Writes the array opening, then each element in list order, then the array closing; how
     * nested values are written is up to stringer.value.
     */
    public void writeTo(JSONStringer stringer) throws JSONException {
        stringer.array();
        for (Object value : values) {
            stringer.value(value);
        }
        stringer.endArray();
    }

    /**
     * Pairs names and values by position up to the shorter length; for example, 3 names and 2
     * values give 2 entries. Returns null instead of an empty object when either side is empty.
     * Each key is JsonValues.toStr of the name, and a repeated name is passed to putObject again
     * for each occurrence.
     */
    public DataBundle zipToObject(JsonArray names) throws JSONException {
        DataBundle result = new DataBundle();
        int limit = Math.min(names.length(), values.size());
        if (limit == 0) {
            return null;
        }
        for (int i = 0; i < limit; i++) {
            result.putObject(JsonValues.toStr(names.opt(i)), opt(i));
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the backing lists element by element, which matches hashCode.
        return o instanceof JsonArray && ((JsonArray) o).values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        // Returns null instead of throwing if writing fails.
        try {
            JSONStringer stringer = new JSONStringer();
            writeTo(stringer);
            return stringer.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Opens a NULL scope with an empty indent so that no brackets are written, and appends the
     * separator straight into the output buffer between elements. For three values, the separator
     * is written twice: before the second value and before the third.
     */
    public String join(String separator) throws JSONException {
        JSONStringer stringer = new JSONStringer();
        stringer.open(JSONStringer.Scope.NULL, "");
        int length = values.size();
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                stringer.out.append(separator);
            }
            stringer.value(values.get(i));
        }
        stringer.close(JSONStringer.Scope.NULL, JSONStringer.Scope.NULL, "");
        return stringer.out.toString();
    }

    public int getInt(int index) throws JSONException {
        Object val = get(index);
        Integer result = JsonValues.toInt(val);
        // Reached for a value that JsonValues.toInt cannot convert; a missing or null slot has
        // already thrown inside get.
        if (result == null) throw JsonValues.valueTypeMismatch(index, val, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Returns null for an index out of range instead of throwing; otherwise later elements shift
     * down by one.
     */
    public Object remove(int index) {
        if (index < 0 || index >= values.size()) {
            return null;
        }
        return values.remove(index);
    }

    public JsonArray putLong(int index, long value) throws JSONException {
        return putValue(index, value);
    }

    public JsonArray appendDouble(double value) throws JSONException {
        // If checkFinite throws, nothing has been added yet, so the list is left unchanged.
        values.add(JsonValues.checkFinite(value));
        return this;
    }

    public String optString(int index) {
        return optString(index, "");
    }

    public long optLong(int index, long fallback) {
        Long result = JsonValues.toLong(opt(index));
        return result != null ? result : fallback;
    }

    public JsonArray appendLong(long value) {
        values.add(value);
        return this;
    }

    public boolean optBoolean(int index, boolean fallback) {
        Boolean result = JsonValues.toBoolean(opt(index));
        return result != null ? result : fallback;
    }

    public Object get(int index) throws JSONException {
        try {
            Object result = values.get(index);
            // Raised for a slot that holds null, such as a slot left by padding in putValue.
            if (result == null) throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + index + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return result;
        } catch (IndexOutOfBoundsException e) {
            // Raised for an index outside 0..size-1; the message includes the current size.
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + index + StringDecoder.decode(new byte[]{}, new byte[]{}) + values.size() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public JsonArray getArray(int index) throws JSONException {
        Object value = get(index);
        if (value instanceof JsonArray) return (JsonArray) value;
        throw JsonValues.valueTypeMismatch(index, value, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public Object opt(int index) {
        return (index < 0 || index >= values.size()) ? null : values.get(index);
    }

    public double getDouble(int index) throws JSONException {
        Object val = get(index);
        Double result = JsonValues.toDouble(val);
        if (result == null) throw JsonValues.valueTypeMismatch(index, val, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Numbers are validated before the list grows, so a rejected value leaves it unchanged.
     * Padding adds nulls until the size passes the index: with size 2 and index 4, three nulls are
     * added, then slot 4 is set, and slots 2 and 3 stay null. A negative index skips padding, and
     * set then throws IndexOutOfBoundsException.
     */
    public JsonArray putValue(int index, Object value) throws JSONException {
        if (value instanceof Number) {
            JsonValues.checkFinite(((Number) value).doubleValue());
        }
        while (values.size() <= index) {
            values.add(null);
        }
        values.set(index, value);
        return this;
    }

    public JsonArray putBoolean(int index, boolean value) throws JSONException {
        return putValue(index, value);
    }

    public long optLong(int index) {
        return optLong(index, 0L);
    }

    public int length() {
        return values.size();
    }

    public JsonArray optArray(int index) {
        Object o = opt(index);
        return o instanceof JsonArray ? (JsonArray) o : null;
    }

    public String getString(int index) throws JSONException {
        Object val = get(index);
        String result = JsonValues.toStr(val);
        if (result == null) throw JsonValues.valueTypeMismatch(index, val, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    public double optDouble(int index) {
        // The NaN default lets callers detect an absent or unconvertible value with Double.isNaN.
        return optDouble(index, Double.NaN);
    }

    public boolean getBoolean(int index) throws JSONException {
        Object val = get(index);
        Boolean result = JsonValues.toBoolean(val);
        if (result == null) throw JsonValues.valueTypeMismatch(index, val, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    public String toIndentedString(int indentSpaces) throws JSONException {
        JSONStringer stringer = new JSONStringer(indentSpaces);
        writeTo(stringer);
        return stringer.toString();
    }

    public long getLong(int index) throws JSONException {
        Object val = get(index);
        Long result = JsonValues.toLong(val);
        if (result == null) throw JsonValues.valueTypeMismatch(index, val, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * The checked counterpart of appendValue: it validates numbers but does not wrap the value.
     */
    public void append(Object value) throws JSONException {
        if (value instanceof Number) {
            JsonValues.checkFinite(((Number) value).doubleValue());
        }
        appendValue(value);
    }

    public int optInt(int index) {
        return optInt(index, 0);
    }

    public JsonArray appendBoolean(boolean value) {
        values.add(value);
        return this;
    }

    public DataBundle getJsonObject(int index) throws JSONException {
        Object value = get(index);
        if (value instanceof DataBundle) return (DataBundle) value;
        throw JsonValues.valueTypeMismatch(index, value, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public int optInt(int index, int fallback) {
        Integer result = JsonValues.toInt(opt(index));
        return result != null ? result : fallback;
    }

    /**
     * Reads one value from the tokener and accepts it only if it is a JsonArray, taking over that
     * array's list; any other value throws a type mismatch.
     */
    public JsonArray(JSONTokener tokener) throws JSONException {
        Object o = tokener.nextValue();
        if (o instanceof JsonArray) {
            values = ((JsonArray) o).values;
            return;
        }
        throw JsonValues.typeMismatch(o, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public JsonArray(String json) throws JSONException {
        this(new JSONTokener(json));
    }

    /**
     * A null collection gives an empty array. Each element passes through DataBundle.wrap before
     * it is stored, with no finite check.
     */
    @RequiresApi(api = 19)
    public JsonArray(Collection copyFrom) {
        this();
        if (copyFrom != null) {
            for (Object o : copyFrom) {
                appendValue(DataBundle.wrap(o));
            }
        }
    }

    /**
     * Accepts any Java array, primitive or object, and reads elements reflectively through
     * Array.get, which boxes primitives. A non-array argument throws JSONException naming its
     * class.
     */
    @RequiresApi(api = 19)
    public JsonArray(Object array) throws JSONException {
        if (!array.getClass().isArray()) {
            throw new JSONException(StringDecoder.decode(new byte[]{}, new byte[]{}) + array.getClass());
        }

        int length = Array.getLength(array);
        values = new ArrayList<>(length);
        for (int i = 0; i < length; ++i) {
            appendValue(DataBundle.wrap(Array.get(array, i)));
        }
    }
}
