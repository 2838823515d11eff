package unnamed

import com.alibaba.fastjson.JSON
import org.json.JSONObject

/** A model that ExpiringCache keeps as JSON: toJson writes its properties, fromJson reads them back into the class. */
abstract class JsonModel {

    /**
     * fastjson writes the getters' values, and fromJson needs a class fastjson can instantiate.
     */
    fun toJson(): JSONObject = JSONObject(JSON.toJSONString(this))

    companion object {
        fun <T : JsonModel> fromJson(json: JSONObject, clazz: Class<T>): T = JSON.parseObject(json.toString(), clazz)
    }
}
