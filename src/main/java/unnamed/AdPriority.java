/*
 * Defines three ad priority levels, low 1, medium 2 and high 3, as an IntLevel holding one int
 * priority.
 */
package unnamed;

/**
 * 描述：广告优先级
 */
public class AdPriority extends IntLevel {

    /**
     * 低
     */
    public static final int LEVEL_LOW = 1;

    /**
     * 中
     */
    public static final int LEVEL_MEDIUM = 2;

    /**
     * 高
     */
    public static final int LEVEL_HIGH = 3;

    public AdPriority(int priority) {
        super(priority);
    }
}
