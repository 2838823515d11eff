// Stand-in type of ByteDance's video engine ABR module (not served): named by the app's interfaces only.
package com.bytedance.vcloud.abrmodule;

public interface IDeviceInfo {
}
