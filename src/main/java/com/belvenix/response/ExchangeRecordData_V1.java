/*
 * Five strings, with cur_price and poststatus kept as text rather than numbers.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ExchangeRecordData_V1 implements Serializable {
	public String name;
    public String image;
    public String tid;
    public String cur_price;
    public String poststatus;
}
