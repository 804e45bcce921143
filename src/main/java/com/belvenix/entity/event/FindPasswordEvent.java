/*
 * Carries the state of a multi-step password reset: a step number with a mobile, two tokens, a
 * login token and a user id. STEP_1 to STEP_3 define the step values 1 to 3. The constructor
 * stores all six values as given, with no range check on step.
 */
package com.belvenix.entity.event;

public class FindPasswordEvent {
    public int step;
    public String mobile, firstToken, secondToken;

    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;

    public String loginToken;
    public String userId;

    public FindPasswordEvent(int step, String mobile, String firstToken, String secondToken, String loginToken, String userId) {
        this.step = step;
        this.mobile = mobile;
        this.firstToken = firstToken;
        this.secondToken = secondToken;
        this.loginToken = loginToken;
        this.userId = userId;
    }
}
