package unnamed;

/** The key under which this content module registers in ModuleRegistry (its SDK is not in this build). */
public interface KsModule extends SceneModule {
}
