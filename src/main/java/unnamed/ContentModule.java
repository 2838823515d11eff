package unnamed;

/** A content module's name and code. */
public interface ContentModule {

    String codeName();

    /**
     * A numeric code, kept alongside the name from codeName.
     */
    int getCode();
}
