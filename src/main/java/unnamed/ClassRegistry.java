/*
 * Maps each service interface's canonical name to its implementation class in ServiceLocator, so
 * lookups by these interfaces can resolve; registerAll performs all five registrations.
 */
package unnamed;

public class ClassRegistry {

    private static void register(Class<?> clz, Class<?> impl) {
        String key = clz.getCanonicalName();
        String v = impl.getCanonicalName();
        ServiceLocator.register(key, impl);
    }

    public static void registerAll() {
        register(AdSdk.class, AdSdkImpl.class);
        register(CoreService.class, CoreServiceImpl.class);

        register(LifecycleCallbacks.class, AppModule.class);

        register(HostService.class, HostServiceImpl.class);

        register(WeChatService.class, WeChatAuthPayHandler.class);

    }

}
