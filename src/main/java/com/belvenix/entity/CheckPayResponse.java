/*
 * Declares its own int status and msg instead of extending BaseResponse.
 */
package com.belvenix.entity;

public class CheckPayResponse {

    public int status;
    public String msg;
}
