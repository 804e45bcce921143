// Stand-in for the liuguangqiang MVP library: the view side of a presenter.
package com.liuguangqiang.android.mvp;

public interface BaseUi<T> {

    // Object form: the views cast the callback themselves (a T form clashes with them by erasure).
    void setUiCallback(Object callback);
}
