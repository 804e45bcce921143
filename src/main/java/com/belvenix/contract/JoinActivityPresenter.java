package com.belvenix.contract;

public interface JoinActivityPresenter {

    void loadJoinActivities(String no);

    /**
     * Joining takes dawNo, while the loading calls take no.
     */
    void joinActivity(String dawNo);

    void loadJoinDetail(String no);

}
