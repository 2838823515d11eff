package unnamed;

/** The implementation ClassRegistry registers for {@link HostService}. */
public class HostServiceImpl implements HostService {
}
