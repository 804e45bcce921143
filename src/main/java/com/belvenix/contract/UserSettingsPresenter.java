package com.belvenix.contract;

public interface UserSettingsPresenter {

    void signIn();
    /**
     * Takes the user's uid as a string.
     */
    void loadUserInfo(String uid);
    void logout();
    void computeCacheSize();
    void clearCache();

}
