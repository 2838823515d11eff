/*
 * Fastjson binding for a user record: each public field maps to the JSON key in its JSONField
 * annotation, here equal to the field name, and keys absent from the input leave null, 0 or false.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class UserInfo2 {
    @JSONField(name = "headImgUrl")
    public String headImgUrl;
    @JSONField(name = "wxImgUrl")
    public String wxImgUrl;
    @JSONField(name = "weixinName")
    public String weixinName;
    @JSONField(name = "activityChannel")
    public int activityChannel;
    @JSONField(name = "bindAliPaySuccess")
    public boolean bindAliPaySuccess;
    @JSONField(name = "userId")
    public String userId;
    @JSONField(name = "unionId")
    public String unionId;
    @JSONField(name = "registerTime")
    public long registerTime;
    @JSONField(name = "key")
    public String key;
}
