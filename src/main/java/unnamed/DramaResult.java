package unnamed;

/**
 * 短剧相关操作的结果回调（只被传递，不被调用成员）
 */
public interface DramaResult {
}
