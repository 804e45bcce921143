package com.belvenix.contract;

public interface RefreshPresenter {
    /**
     * Both calls take the same page ID and user ID pair.
     */
    void loadPage(String pageId, String userId);
    void refreshPage(String pageId, String userId);
}
