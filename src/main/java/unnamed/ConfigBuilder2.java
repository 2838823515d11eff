/*
 * An immutable start config built through its nested Builder. The builder collects the night-mode
 * flag, and build() copies it into a new instance that only the builder can create.
 */
package unnamed;

/** The content modules' start config. */
public final class ConfigBuilder2 {
    private final boolean nightMode;

    private ConfigBuilder2(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public static final class Builder {
        private boolean nightMode;

        public Builder setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        /**
         * Night mode stays off unless setNightMode(true) was called, because the builder field
         * starts as false.
         */
        public ConfigBuilder2 build() {
            return new ConfigBuilder2(nightMode);
        }
    }
}
