package com.syvetor.basis.componentprovider.syh.bean;

/**
 * A loaded, unexpired ad waiting in a cache pool for one position ({@link #dramaId} is the position
 * it was loaded for), with its price. Sorted sets of them put the highest eCPM first.
 */
public class ValidCache implements Comparable<ValidCache> {
    public String dramaId = "";
    public double ecpm;
    public double price;
    public double cacheValue;
    public double cachedValue;

    public ValidCache() {
    }

    /**
     * price, cacheValue and cachedValue all start equal to ecpm.
     */
    public ValidCache(String dramaId, double ecpm) {
        this.dramaId = dramaId;
        this.ecpm = ecpm;
        this.price = ecpm;
        this.cacheValue = ecpm;
        this.cachedValue = ecpm;
    }

    @Override
    public int compareTo(ValidCache o) {
        // Operands are swapped so a higher eCPM sorts first, e.g. 12.5 before 8.0; equal eCPM
        // falls back to dramaId, so a sorted set keeps both entries.
        int c = Double.compare(o.ecpm, ecpm);
        return c != 0 ? c : String.valueOf(dramaId).compareTo(String.valueOf(o.dramaId));
    }
}
