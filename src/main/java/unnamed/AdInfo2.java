package unnamed;

/** What a listener is told about an ad event or error: a code, a message, and the ad's id and price. */
public class AdInfo2 {
    public int code;
    public String message;
    public String adId;
    public double price;

    public AdInfo2() {
    }

    public AdInfo2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the same value as getMessage.
     */
    public String errorMessage() {
        return message;
    }

    public String getAdId() {
        return adId;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public String toString() {
        // Formats as code-message. For example, code 404 with message "no fill" gives "404-no
        // fill", and a null message prints as "404-null".
        return code + "-" + message;
    }
}
