/*
 * Holds a login outcome: result code and message, access and refresh tokens with expiry, user ids
 * and scope, profile details in UserInfo, and whether the account was bound before. Lombok
 * generates the accessors, equals, hashCode and toString.
 */
package unnamed;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class WxLoginResult {

    // 错误码
    private int resultCode;
    // 错误消息
    private String errMsg;
    // 请求访问令牌
    private String accessToken;
    // 访问令牌超时
    private int expireIn;
    // 刷新令牌
    private String refreshToken;
    // 用户 openId
    private String openId;
    // 权限
    private String scope;
    // 用户 unionId
    private String unionId;
    // 用户个人信息
    private UserInfo userInfo;
    // 当前登录的微信号是否曾经绑定过
    private boolean hasBindBefore = false;

    /**
     * Only a code of 0 counts as success; any other value, negative ones included, is a failure.
     */
    public boolean isSuccess() {
        return resultCode == 0;
    }

    @NoArgsConstructor
    @Data
    public static final class UserInfo {
        private String nickName;
        private int sex;
        private String province;
        private String city;
        private String country;
        private String iconUrl;
        // 语言代码
        private String language;
        // 用户特权信息
        private String[] privilege;
    }
}
