package unnamed

/** The buy page as its presenter answers it: the drama carousel, the member goods and the order's result. */
interface DramaInnerBuyView {
    /**
     * The position is the index into dramaItemList to select first.
     */
    fun carouselDramasCallback(dramaItemList: List<DramaEpisodeInfo>, dramaDefaultSelectedPosition: Int)

    fun goodsListCallback(goodsList: List<UserConfigResponse.MemberInfo.MemberGoods>)

    /**
     * value may be null; success tells whether the order went through.
     */
    fun orderWithCommodityCallback(success: Boolean, value: String?)
}
