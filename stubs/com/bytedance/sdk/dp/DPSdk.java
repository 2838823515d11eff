// Stand-in for the CSJ drama/news SDK (not served; a content SDK that is not rebuilt): gives the widget factory.
package com.bytedance.sdk.dp;

public class DPSdk {

    private static final IDPWidgetFactory factory = new DPWidgetFactory();

    public static IDPWidgetFactory factory() {
        return factory;
    }
}
