/*
 * Registers four interface-to-implementation pairs with ServiceLocator through registerAll, keying
 * each pair by the interface's canonical name.
 */
package unnamed;

/**
 * 类映射注册表
 */
public class ClassMappingRegistry {

    public static void registerAll() {
        registerMapping(AppConfig2.class, AppConfig2Impl.class);
        registerMapping(AdSourceProvider.class, AdSourceProviderImpl.class);
        registerMapping(ContentRequester.class, ContentRequesterImpl.class);
        registerMapping(UserService.class, UserServiceImpl.class);
    }

    private static void registerMapping(Class<?> interfaceClass, Class<?> implementationClass) {
        String interfaceName = interfaceClass.getCanonicalName();
        String implementationName = implementationClass.getCanonicalName();
        // The implementation goes to ServiceLocator as a Class object, not as a name string.
        ServiceLocator.register(interfaceName, implementationClass);
    }
}
