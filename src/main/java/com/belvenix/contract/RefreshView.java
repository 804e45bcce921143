/*
 * Callback paired with RefreshPresenter that toggles the refreshing indicator by flag.
 */
package com.belvenix.contract;

import com.liuguangqiang.android.mvp.BaseUi;

public interface RefreshView extends BaseUi<RefreshPresenter> {
    void showRefreshing(boolean flag);
}
