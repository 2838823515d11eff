// Stand-in type of the CSJ drama/news SDK (not served): its video play page, which the app recognises.
package com.bytedance.sdk.dp.core.act;

import android.app.Activity;

public class DPDrawPlayActivity extends Activity {
}
