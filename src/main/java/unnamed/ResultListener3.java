/*
 * Receives an AuthResult on success, or an error message string on failure.
 */
package unnamed;

public interface ResultListener3 {
    void onSuccess(AuthResult result);

    void onError(String error);
}
