/*
 * Publishes one UgcItem, given a Context to work in.
 */
package com.belvenix.contract;

import android.content.Context;

import com.belvenix.entity.UgcItem;

public interface UgcPresenter {
    void publishUgc(Context activity, UgcItem item);
}
