/*
 * Reports the outcome of sending a comment as an int isSucc value.
 */
package com.belvenix.entity.event;


public class SendCommentResultEvent {

    public int isSucc;

    public SendCommentResultEvent(int isSucc){
        this.isSucc = isSucc;
    }
}
