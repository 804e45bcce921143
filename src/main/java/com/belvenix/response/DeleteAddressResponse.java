/*
 * Only status and message strings; no payload field is declared.
 */
package com.belvenix.response;

import java.io.Serializable;

public class DeleteAddressResponse implements Serializable{

	public String status;
	public String message;
}
