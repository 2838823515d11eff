package unnamed

/** A home category's page: its presenter hands it the catalogue's dramas by category. */
interface DramaHomeDetailView {
    /**
     * Called with the catalogue's dramas of this page's category.
     */
    fun allDramaListByHeatTypeCallback(dramaList: List<ItemInfo>)
}
