/*
 * Builds a JSONObject from the fields of an object that carry @AutoSensorsField, using each
 * annotation's value as the key. It walks from the given type up through its superclasses,
 * stopping before Object. Null fields are left out. A field that cannot be read or put is logged
 * and skipped, so one bad field does not lose the rest.
 */
package unnamed;

import com.syvetor.basis.statistics.AutoSensorsField;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/** Turns an event's properties into JSON: each field marked @AutoSensorsField goes under the name it gives. */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static JSONObject toJson(Object bean, Class<?> type) {
        JSONObject json = new JSONObject();
        // Subclass fields are written first. If a superclass field uses the same key, its value
        // replaces the subclass's.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                AutoSensorsField name = field.getAnnotation(AutoSensorsField.class);
                if (name == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value != null) {
                        json.put(name.value(), value);
                    }
                } catch (IllegalAccessException | JSONException e) {
                    ErrorLogger.logThrowable(e);
                }
            }
        }
        return json;
    }
}
