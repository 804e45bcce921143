package com.belvenix.contract;

public interface UserSettingsPresenter {

    void loadSettings();
    /**
     * Takes only the setting key; no value is passed.
     */
    void saveSetting(String key);
    void resetSettings();
    void clearCache();
    void logout();

}
