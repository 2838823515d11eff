package unnamed;

import com.syvetor.basis.componentprovider.ComponentManager;

/** The signed-in user, as the account service knows it. */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserInfo2 getUserInfo() {
        // Asks the account service on every call; nothing is cached here.
        return ComponentManager.getInstance().getAccountService().getUserInfo();
    }
}
