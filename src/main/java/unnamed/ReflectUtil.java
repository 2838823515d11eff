package unnamed;

import java.lang.reflect.Field;

/** Reads a field that a platform SDK keeps private. */
public class ReflectUtil {
    public static Object getField(Object target, Class<?> owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on owner, not inherited ones.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
