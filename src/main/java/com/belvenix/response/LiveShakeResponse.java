/*
 * Only status and message strings; no data field is declared.
 */
package com.belvenix.response;

import java.io.Serializable;

public class LiveShakeResponse implements Serializable {


	public String status;
	public String message;

}
