/*
 * Connects AddFriendFragment to its layout. The friends list, the search field and the progress
 * bar are looked up as required views and stored in the fragment's fields. The cancel view only
 * gets a debounced listener that calls onCancel, which takes no view, so the clicked view is
 * dropped. unbind clears the three stored fields and leaves the listener in place.
 */
package com.belvenix.fragment.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class AddFriendFragment$$ViewBinder<T extends AddFriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_friends, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_friends, "field 'listView'");
    view = finder.findRequiredView(source, R.id.editTextSearch, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.editTextSearch, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'");
    target.pb_loading = finder.castView(view, R.id.pb_loading, "field 'pb_loading'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  /**
   * The cancel view has no field, so only three references are cleared here.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.et_search = null;
    target.pb_loading = null;
  }
}
