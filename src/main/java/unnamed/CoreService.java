package unnamed;

/** A scene-ad SDK service that ClassRegistry registers; nothing asks ServiceLocator for it. */
public interface CoreService {
}
