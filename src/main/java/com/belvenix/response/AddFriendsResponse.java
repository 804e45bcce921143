/*
 * Status and message plus an AddFriendsData array that defaults to null until assigned.
 */
package com.belvenix.response;

import java.io.Serializable;

public class AddFriendsResponse implements Serializable {

    public String status;
    public String message;
    public AddFriendsData [] data;
}
