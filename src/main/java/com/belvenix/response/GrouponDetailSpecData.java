/*
 * Four strings, spec_id, spec, stock and group_price, all held as text.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GrouponDetailSpecData implements Serializable {

	public String spec_id;
	public String spec;
	public String stock;
	public String group_price;
}
