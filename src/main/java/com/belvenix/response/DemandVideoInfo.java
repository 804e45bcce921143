package com.belvenix.response;

import java.io.Serializable;

public class DemandVideoInfo implements Serializable {

	/**
	 * The fixed UID lets stored copies deserialize even if fields are added later.
	 */
	private static final long serialVersionUID = 1L;
	// Field names match the keys of the server's JSON response
	public String v;
	public String i;

}
