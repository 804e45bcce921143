/*
 * Holds an ADShakePrizeData array with status and message; data defaults to null until assigned.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ADShakePrizeResponse implements Serializable{

	public ADShakePrizeData[] data;
	public String status;
	public String message;
}
