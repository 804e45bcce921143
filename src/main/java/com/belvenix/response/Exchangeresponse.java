/*
 * Here code and rest_num are ints defaulting to 0, unlike the string code in ExchangeReponse_V1.
 */
package com.belvenix.response;

import java.io.Serializable;

public class Exchangeresponse implements Serializable {
	public int  code;
	 public String op_token;
	 public String message;
	 public String status;
	 public int rest_num;

}
