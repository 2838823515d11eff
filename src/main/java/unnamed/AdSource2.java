/*
 * Ad listener that also exposes the event listener passed in.
 */
package unnamed;

public interface AdSource2 extends AdListener {
    /**
     * 获取传递进来的listener
     */
    AdEventListener2 getAdSource();
}
