package unnamed;

/** The implementation ClassRegistry registers for {@link CoreService}. */
public class CoreServiceImpl implements CoreService {
}
