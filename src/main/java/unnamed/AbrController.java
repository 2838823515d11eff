package unnamed;

import com.bytedance.vcloud.abrmodule.ABRResult;
import com.bytedance.vcloud.abrmodule.IABRInfoListener;
import com.bytedance.vcloud.abrmodule.IDeviceInfo;
import com.bytedance.vcloud.abrmodule.IInitParams;
import com.bytedance.vcloud.abrmodule.IPlayStateSupplier;

import java.util.Map;

/**
 * ABR Controller
 */

public interface AbrController {
    /**
     * initialize ABR Controller
     * @param initParams parameters of abr config
     * @param playStateSupplier play state supplier
     */
    void initialize(IInitParams initParams, IPlayStateSupplier playStateSupplier);

    /**
     * update ABR params
     * @param data data
     * @param extData ext data
     */
    void updateParams(Map<String,Object> data,Map<String,Object> extData);

    /**
     * start ABR Controller
     */
    void start();

    /**
     * stop ABR Controller
     */
    void stop();

    /**
     * release ABR Controller
     */
    void release();

    /**
     * set information listener
     * @param infoListener IABRInfoListener
     */
    void setInfoListener(IABRInfoListener infoListener);

    /**
     * set device information
     */
    void setDeviceInfo(IDeviceInfo deviceInfo);

    /**
     * Set width and height
     * @param width width
     * @param height height
     */
    void setSize(int width,int height);

    /**
     * get latest result
     */
    ABRResult getLatestResult();

    ABRResult getAbrResult();
}
