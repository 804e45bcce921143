/*
 * Status plus an FMLiveData array; neither this type nor FMLiveData implements Serializable.
 */
package com.belvenix.response;

public class FMLiveResponse {
    public String	status;
    public FMLiveData[]	data;
}
