package unnamed;

/**
 * The implementation ClassMappingRegistry registers for {@link AdSourceProvider}. Nothing asks ServiceLocator for
 * it and nothing in the code tells which source it describes, so it is left abstract.
 */
public abstract class AdSourceProviderImpl extends ApplicationHolder implements AdSourceProvider {
}
