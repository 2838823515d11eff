package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class RequestInfo {


    @JSONField(name = "owner")
    public String owner;

    @JSONField(name = "testName")
    public String testName;

    @JSONField(name = "isMatch")
    public int match;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + match + StringDecoder.decode(new byte[]{}, new byte[]{}) + owner + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + testName + '\'' +
                '}';
    }
}
