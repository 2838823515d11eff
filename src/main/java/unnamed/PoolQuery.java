/*
 * An immutable description of one cache-pool lookup, built through a fluent Builder. create(key)
 * fixes the key, the optional setters fill the flags and filters, and build() copies them into
 * final fields.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** One lookup in a cache pool: the pool key, whether a hit is taken out, and the filters. */
public class PoolQuery {
    public final String key;
    public final boolean remove;
    public final AdLoader targetLoader;
    public final boolean removeOnlyConcurrency;
    public final String sourceFilter;
    /**
     * Boxed so it can stay null when setTypeFilter is never called; unset booleans default to
     * false and references to null.
     */
    public final Integer typeFilter;
    public final boolean queryAll;

    /**
     * Copies each builder field once, so later builder changes don't reach a query already built.
     */
    private PoolQuery(Builder b) {
        key = b.key;
        remove = b.remove;
        targetLoader = b.targetLoader;
        removeOnlyConcurrency = b.removeOnlyConcurrency;
        sourceFilter = b.sourceFilter;
        typeFilter = b.typeFilter;
        queryAll = b.queryAll;
    }

    public static class Builder {
        private final String key;
        private boolean remove;
        private AdLoader targetLoader;
        private boolean removeOnlyConcurrency;
        private String sourceFilter;
        private Integer typeFilter;
        private boolean queryAll;

        /**
         * Private, so every builder begins from create(key).
         */
        private Builder(String key) {
            this.key = key;
        }

        public static Builder create(String key) {
            return new Builder(key);
        }

        public Builder setRemove(boolean remove) {
            this.remove = remove;
            return this;
        }

        /** Only loaders priced above this one match. */
        public Builder setTargetLoader(AdLoader targetLoader) {
            this.targetLoader = targetLoader;
            return this;
        }

        public Builder setRemoveOnlyConcurrency(boolean removeOnlyConcurrency) {
            this.removeOnlyConcurrency = removeOnlyConcurrency;
            return this;
        }

        public Builder setSourceFilter(String sourceFilter) {
            this.sourceFilter = sourceFilter;
            return this;
        }

        public Builder setTypeFilter(Integer typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public Builder setQueryAll(boolean queryAll) {
            this.queryAll = queryAll;
            return this;
        }

        /**
         * Each call makes a new query from the builder's current values, so one builder can yield
         * several queries.
         */
        public PoolQuery build() {
            return new PoolQuery(this);
        }
    }
}
