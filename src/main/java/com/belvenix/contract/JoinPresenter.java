/*
 * A single request to load join data for a JoinView.
 */
package com.belvenix.contract;

public interface JoinPresenter {

    void loadJoin();

}
