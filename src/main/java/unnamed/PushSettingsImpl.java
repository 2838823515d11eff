/*
 * Keeps push settings in one shared instance: a token set and a server-clock timestamp in user
 * preferences, a tag set in cache preferences, and an enabled flag held only in memory. Every
 * preference key comes from StringDecoder.decode, and each write is a put followed by
 * applyChanges. Because the enabled flag lives in the flags map, it reads true until setEnabled is
 * called and is not kept in preferences.
 */
package unnamed;

import com.syvetor.basis.utils.date.DateStyle;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushSettingsImpl implements PushSettings {
  /**
   * Boolean flags keyed by decoded strings; getBoolean turns a missing key or a null entry into
   * the caller's default.
   */
  private Map<String, Boolean> flags = new HashMap<>();

  private PushSettingsImpl() {
  }

  public static PushSettingsImpl getInstance() {
    // The JVM initializes InstanceHolder on its first access, so INSTANCE is built once, on the
    // first call here.
    return InstanceHolder.getInstance();
  }

  /**
   * 从给定标签中去掉缓存里已有的标签
   *
   * @param tags 要添加的标签
   * @return 去掉缓存标签后剩余的标签个数，tags 为 null 时返回 0
   */
  @Override
  public int addTags(final Set<String> tags) {
    // 读缓存
    Set<String> cacheTags = PrefsStore.getCachePrefs(AppHelper.getApplication())
        .getStringSet(StringDecoder.decode(new byte[] {}, new byte[] {}),
            new HashSet<String>());

    if (tags != null) {
      // 去重
      tags.removeAll(cacheTags);
      return tags.size();
    }
    return 0;
  }

  /**
   * 读取保存的token
   *
   * @return 保存的token，没有时为空字符串
   */
  @Override
  public String getToken() {
    return PrefsStore.getUserPrefs(AppHelper.getApplication())
        .getString(StringDecoder.decode(new byte[] {}, new byte[] {}),
            "");
  }

  /**
   * 将token加入已保存的token集合
   *
   * @param token 要保存的token
   */
  @Override
  public void setToken(final String token) {
    PrefsStore prefsUtil = PrefsStore.getUserPrefs(AppHelper.getApplication());
    Set<String> cachedToken = prefsUtil.getStringSet(
        StringDecoder.decode(new byte[] {}, new byte[] {}),
        new HashSet<String>());

    // The token is added to the stored set and the set is written back, so saving a token already
    // present leaves the set unchanged.
    cachedToken.add(token);

    prefsUtil.putStringSet(
        StringDecoder.decode(new byte[] {}, new byte[] {}),
        cachedToken);
    prefsUtil.applyChanges();
  }

  /**
   * 用给定标签覆盖缓存中的标签集合
   *
   * @param tags 要写入的标签
   */
  @Override
  public void deleteTags(final Set<String> tags) {
    // A null argument leaves the cache as it is, but an empty set replaces the cached tags with an
    // empty set.
    if (tags == null) {
      return;
    }

    PrefsStore prefsUtil = PrefsStore.getCachePrefs(AppHelper.getApplication());
    // 直接写入缓存
    prefsUtil.putStringSet(StringDecoder.decode(new byte[] {}, new byte[] {}),
        tags);
    prefsUtil.applyChanges();
  }

  /**
   * 记录当前服务器时间
   */
  @Override
  public void clearTags() {
    PrefsStore prefsUtil = PrefsStore.getUserPrefs(AppHelper.getApplication());
    // The time comes from ServerClock rather than the device clock and is stored as a
    // YYYY_MM_DD_HH_MM_SS formatted string.
    prefsUtil.putString(
        StringDecoder.decode(new byte[] {}, new byte[] {}),
        DateUtils2.formatDate(new Date(ServerClock.getInstance().currentTimeMillis()),
            DateStyle.YYYY_MM_DD_HH_MM_SS));
    prefsUtil.applyChanges();
  }

  @Override
  public boolean hasTag(String tag) {
    PrefsStore prefsUtil = PrefsStore.getUserPrefs(AppHelper.getApplication());

    Set<String> tags = prefsUtil.getStringSet(StringDecoder.decode(
        new byte[] {},
        new byte[] {}),
        new HashSet<String>());
    // The lookup reads the user preferences, not the cache preferences that deleteTags writes.
    return tags.contains(tag);
  }

  @Override
  public boolean isEnabled() {
    return getBoolean(StringDecoder.decode(new byte[] {},
        new byte[] {}), true);
  }

  private boolean getBoolean(final String key, final boolean defValue) {
    if (!flags.containsKey(key)) return defValue;
    // Returning before the unboxing return avoids a NullPointerException when the key maps to
    // null.
    if (flags.get(key) == null) return defValue;
    return flags.get(key);
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Only the in-memory map changes; nothing is written to preferences.
    flags.put(StringDecoder.decode(new byte[] {},
        new byte[] {}), enabled);
  }

  public static class InstanceHolder {
    private static final PushSettingsImpl INSTANCE = new PushSettingsImpl();

    private InstanceHolder() {
    }

    public static PushSettingsImpl getInstance() {
      return INSTANCE;
    }
  }
}
