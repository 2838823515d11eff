package com.syvetor.basis.componentprovider.account.other;

/** Hears how a sign-in goes: the way the user chose to sign in, then success or failure. */
public interface LoginCallback {

    /**
     * WECHAT is the only style; a new sign-in way needs a constant here.
     */
    enum LOGIN_STYLE {
        WECHAT
    }

    void onLogin(LOGIN_STYLE style);

    void onSuccess();

    void onError();
}
