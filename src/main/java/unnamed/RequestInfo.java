package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class RequestInfo {


    @JSONField(name = "owner")
    public String owner;

    @JSONField(name = "testName")
    public String testName;

    @JSONField(name = "isMatch")
    public int match;

    /** A signed request: its method and url (together its key) and the three parts sent in its body. */
    public String method;
    public String url;
    public String part1;
    public String part2;
    public String part3;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + match + StringDecoder.decode(new byte[]{}, new byte[]{}) + owner + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + testName + '\'' +
                '}';
    }
}
