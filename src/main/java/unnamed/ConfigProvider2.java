/*
 * Supplies a long timestamp and a string label.
 */
package unnamed;

public interface ConfigProvider2 {
        long getTimestamp();

    String getLabel();
}
