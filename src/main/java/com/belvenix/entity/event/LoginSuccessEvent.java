/*
 * Carries the logged-in uid; WebViewFragment reloads its page when one arrives.
 */
package com.belvenix.entity.event;


public class LoginSuccessEvent {
    public LoginSuccessEvent(String uid) {
        this.uid = uid;
    }

    public String uid;

}
