/*
 * Signal event with no data, so only its type carries meaning.
 */
package com.belvenix.entity.event;


public class CloseCatEvent {

    public CloseCatEvent(){

    }
}
