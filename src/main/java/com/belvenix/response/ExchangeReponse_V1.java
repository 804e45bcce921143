/*
 * Status, message, op_token and code, every one a string, unlike Exchangeresponse's int code.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ExchangeReponse_V1 implements Serializable
{
	public String status;
    public String message;
    public String op_token;
    public String code;
}
