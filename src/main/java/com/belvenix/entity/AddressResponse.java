/*
 * Holds a list of address records; both the response and each AddressData implement Serializable.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class AddressResponse extends BaseResponse implements Serializable{

    public List<AddressData> data;

    /**
     * As a non-static inner class, each AddressData keeps a reference to its enclosing
     * AddressResponse, so serializing one address also writes the outer response.
     */
    public class AddressData implements Serializable
    {
        public String name;
        public int pid;
        public int cid;
        public String mid;
        public String street;
        public String postcode;
        public String phone;
        public String zone;
    }
}
