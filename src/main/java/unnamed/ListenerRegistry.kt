package unnamed

interface ListenerRegistry : BaseResult {

    /**
     *  add params listener
     * */
    fun addListener(listener: ParamsListener)
}
