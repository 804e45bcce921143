/*
 * AddressData array with status and message; data defaults to null until assigned.
 */
package com.belvenix.response;

import java.io.Serializable;

public class AddressResponse implements Serializable{

	public AddressData[] data;
	public String status;
	public String message;
}
