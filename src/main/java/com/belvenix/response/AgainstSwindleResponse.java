/*
 * AgainstSwindleData array plus status and message, each defaulting to null until assigned.
 */
package com.belvenix.response;

import java.io.Serializable;

public class AgainstSwindleResponse implements Serializable {

	public AgainstSwindleData[] data;
	public String status;
	public String message;
}
