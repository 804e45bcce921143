/*
 * A name string with an item array of strings, which defaults to null until assigned.
 */
package com.belvenix.response;

import java.io.Serializable;

public class GrouponDetailArrSpec implements Serializable {
	public String[] item;
	public String name;

}
