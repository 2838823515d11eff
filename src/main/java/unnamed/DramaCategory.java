package unnamed;

/**
 * 短剧分类（只作为列表元素保存）
 */
public class DramaCategory {
}
