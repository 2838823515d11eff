// Stand-in type of ByteDance LuckyCat (not served): named by the app's reward types only.
package com.bytedance.ug.sdk.luckycat.api.model;

public enum MoneyType {
}
