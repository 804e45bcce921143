/*
 * One chat message: sender id, sender name, text, avatar and dateline, all strings.
 */
package com.belvenix.entity.bean;


public class ChatBean {


    public String fromuid;
    public String fromusername;
    public String message;
    public String avatar;
    public String dateline;


}
