package unnamed;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The scene-ad SDK's services (ClassRegistry, ClassMappingRegistry): each interface, by canonical name, to the class
 * that implements it, made once when first asked for and attached to the app.
 */
public final class ServiceLocator {

    private static final Map<String, Class<?>> IMPLEMENTATIONS = new ConcurrentHashMap<>();
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();
    /**
     * init must run before the first ApiBase service is made; attach gets whatever is set then.
     */
    private static Application application;

    private ServiceLocator() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void register(String interfaceName, Class<?> implementation) {
        // A later register under the same name replaces the class, but not a service already made.
        IMPLEMENTATIONS.put(interfaceName, implementation);
    }

    public static <T> T get(Class<T> type) {
        return getService(type);
    }

    /** The service of that interface; null when none is registered. */
    public static synchronized <T> T getService(Class<T> type) {
        // Keyed by canonical name; register must use that same string, e.g. "a.b.Outer.Inner" for
        // a nested type.
        String name = type.getCanonicalName();
        Object service = SERVICES.get(name);
        if (service == null) {
            Class<?> implementation = IMPLEMENTATIONS.get(name);
            if (implementation == null) {
                return null;
            }
            try {
                // Needs a no-argument constructor; if making it fails, IllegalStateException is
                // thrown and nothing is cached.
                service = implementation.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't make " + implementation.getName(), e);
            }
            if (service instanceof ApiBase) {
                ((ApiBase) service).attach(application);
            }
            SERVICES.put(name, service);
        }
        // Throws ClassCastException if the registered class doesn't implement type.
        return type.cast(service);
    }
}
