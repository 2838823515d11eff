package unnamed;

/** A result code with an optional message. */
public class BaseMessage<T> {
    public int code;
    public T message;

    public BaseMessage() {
    }

    public BaseMessage(int code) {
        this.code = code;
    }

    public BaseMessage(int code, T message) {
        this.code = code;
        this.message = message;
    }
}
