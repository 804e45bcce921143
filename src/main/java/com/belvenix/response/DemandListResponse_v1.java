/*
 * Status plus a NewsResponse array; unlike DemandListResponse it declares no message field.
 */
package com.belvenix.response;

import java.io.Serializable;

public class DemandListResponse_v1 implements Serializable{

	public String status; 
    public NewsResponse[] data;
}
