/*
 * Text message with an integer result code; each constructor passes its arguments straight to
 * BaseMessage.
 */
package unnamed;

/**
 * 带结果码的文本消息
 */
public class CodedMessage extends BaseMessage<String> {

    public CodedMessage() {}

    public CodedMessage(int code) {
        super(code);
    }

    public CodedMessage(int code, String message) {
        super(code, message);
    }

    public static final int DEFAULT_CODE = 0;
}
