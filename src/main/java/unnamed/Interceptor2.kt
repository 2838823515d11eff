package unnamed

/**
 * 拦截器接口
 */
interface Interceptor2 {
    /**
     * 拦截处理
     *
     * @param chain 拦截器链
     */
    fun intercept(chain: Chain)


    interface Chain {

        /**
         * 添加 Headers
         *
         * @param headersMap 要添加的 Headers
         */
        fun addHeaders(headersMap: Map<String, String>)


        /**
         * 重定向 URL
         *
         * @param newUrl 新的 url
         * @param headersMap 跳转的 headers
         */
        fun redirect(newUrl: String, headersMap: Map<String, String>)


        /**
         * 取消请求
         */
        fun cancel()


        fun request()


        /**
         * 获取请求自身的 url
         */
        fun url(): String
    }

}
