/*
 * Receives saved FPS, memory and CPU values with file paths, and network records; every method
 * defaults to doing nothing.
 */
package unnamed

import com.didichuxing.doraemonkit.kit.network.bean.NetworkRecord

interface SdkCallback {
    fun onFpsSaved(value: Float, filePath: String) {

    }

    fun onMemorySaved(value: Float, filePath: String) {

    }

    fun onCpuSaved(value: Float, filePath: String) {

    }

    fun onNetworkRecord(record: NetworkRecord) {

    }
}
