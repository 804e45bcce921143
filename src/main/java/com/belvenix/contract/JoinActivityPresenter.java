/*
 * Requests that a JoinActivityView drives: load detail by id or URL, or join by id.
 */
package com.belvenix.contract;

public interface JoinActivityPresenter {

    void loadJoinDetail(String id);

    void joinActivity(String id);

    void loadJoinPage(String url);

}
