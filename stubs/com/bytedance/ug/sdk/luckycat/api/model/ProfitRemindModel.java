// Stand-in type of ByteDance LuckyCat (not served): named by the app's dialog interface only.
package com.bytedance.ug.sdk.luckycat.api.model;

public class ProfitRemindModel {
}
