/*
 * Status, message and one ADData; not Serializable, so Java serialization of it throws
 * NotSerializableException.
 */
package com.belvenix.response;

public class AdsResponse {
	public String status;
	public String message;
	public ADData data ;
}
