package com.belvenix.contract;

public interface UserProfilePresenter {

    void loadUser();

    /**
     * Takes the radio ID as a string, not an int.
     */
    void updateUser(String radioId);

}
