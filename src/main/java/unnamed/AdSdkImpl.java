package unnamed;

/** The implementation ClassRegistry registers for {@link AdSdk}. */
public class AdSdkImpl implements AdSdk {
}
