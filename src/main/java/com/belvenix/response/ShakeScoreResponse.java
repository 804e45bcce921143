/*
 * Status, message and uid strings; add_score and total_score are ints that default to 0.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ShakeScoreResponse implements Serializable {

	public String status;
	public String message;
	public String uid;
	public int add_score;
	public int total_score;
}
