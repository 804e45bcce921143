package com.belvenix.contract;

public interface UserProfilePresenter {

    void signIn();

    /**
     * Takes the user's uid as a string, not an int.
     */
    void loadUser(String uid);

}
