/*
 * Requests for a RefreshView: token-based login and sending a voice code.
 */
package com.belvenix.contract;

public interface RefreshPresenter {
    void login(String token, String password);
    void sendVoiceCode(String mobile, String token);
}
