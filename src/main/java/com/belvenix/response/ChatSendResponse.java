/*
 * ChatData array with status and message, without the info object that ChatResponse carries.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ChatSendResponse implements Serializable{

	public ChatData [] data;        
    public String status;
    public String message;
}
