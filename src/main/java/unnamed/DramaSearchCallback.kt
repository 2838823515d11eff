package unnamed

/**
 * 声明: 剧集搜索页面回调
 */

interface DramaSearchCallback {

    // 搜索获取到的提示语
    fun searchDramaTipCallback(dramaList: List<DramaEpisodeInfo>)

    // 搜索后的结果
    fun searchDramaResultCallback(dramaList: List<DramaEpisodeInfo>)

    // 搜索历史数据
    fun searchRecordListCallback(list: List<String>)

    // 猜你喜欢
    fun guestYouLikeDramaListCallback(list: List<DramaEpisodeInfo>)

    // 所有剧集
    fun allSeeDramaListCallback(list: List<DramaEpisodeInfo>)
}
