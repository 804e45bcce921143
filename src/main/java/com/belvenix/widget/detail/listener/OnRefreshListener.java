/*
 * Declares a single no-argument callback, onRefresh, for implementers to supply.
 */
package com.belvenix.widget.detail.listener;

public interface OnRefreshListener {

    void onRefresh();
}
