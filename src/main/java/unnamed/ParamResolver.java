package unnamed;

/**
 * 参数解析器
 * 作用：将一个字符串参数转换为指定类型的参数
 */
public abstract class ParamResolver {

    /**
     * 解析字符串参数
     * @param params 字符串参数
     * @return 解析后的参数
     * @throws Exception 异常信息
     */
    public abstract DownloadTaskParams resolve(String params) throws Exception;

}
