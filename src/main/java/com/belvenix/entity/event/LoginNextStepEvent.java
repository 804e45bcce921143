/*
 * Passes along the mobile and vcode strings given to the constructor.
 */
package com.belvenix.entity.event;

public class LoginNextStepEvent {
    public LoginNextStepEvent(String mobile, String vcode) {
        this.mobile = mobile;
        this.vcode = vcode;
    }

    public String mobile, vcode;

}
