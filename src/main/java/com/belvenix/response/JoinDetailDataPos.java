/*
 * Holds two string fields, X and Y, with no other members.
 */
package com.belvenix.response;

import java.io.Serializable;

public class JoinDetailDataPos implements Serializable{

	public String X;
	public String Y;
}
