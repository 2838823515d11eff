/*
 * Four nested classes with no members, used only as distinct types.
 */
package unnamed;

/**
 * 短剧配置的几个部分（DataCenter 只保存它们）
 */
public class DramaConfig {
    public static class UserConfig {
    }

    public static class UrlConfig {
    }

    public static class TaskConfig {
    }

    public static class RewardConfig {
    }
}
