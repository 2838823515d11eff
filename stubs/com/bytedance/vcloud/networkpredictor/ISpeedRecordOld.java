// Stand-in type of ByteDance's network speed predictor (not served): named by the app's interfaces only.
package com.bytedance.vcloud.networkpredictor;

public interface ISpeedRecordOld {
}
