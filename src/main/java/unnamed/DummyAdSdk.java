package unnamed;

/** Stands for an ad platform that is switched off. */
public class DummyAdSdk extends StubAdSdk {
    /**
     * The name labels the switched-off platform; all behavior comes from StubAdSdk.
     */
    public DummyAdSdk(String name) {
        super(name);
    }
}
