/*
 * Supplies the status and message strings that each Response class here inherits.
 */
package com.belvenix.entity.base;


public class BaseResponse {
    public String status;
    public String message;
}
