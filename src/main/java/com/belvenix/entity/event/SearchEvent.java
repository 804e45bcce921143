/*
 * Carries the keyword string to search for, given at construction.
 */
package com.belvenix.entity.event;


public class SearchEvent {
    public SearchEvent(String keyWord){
        this.keyWord = keyWord;
    }

    public String keyWord;
}
