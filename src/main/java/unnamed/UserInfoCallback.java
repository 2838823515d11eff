package unnamed;

/** Receives the account's user info (the account service's {@link UserInfoListener}). */
public interface UserInfoCallback extends UserInfoListener {
}
