/*
 * Final class whose private constructor blocks instances; it has no other members.
 */
package unnamed;

public final class UtilityHolder {
    private UtilityHolder() {
        // 阻止实例化
    }
}
