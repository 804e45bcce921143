/*
 * Binds the upload fragment's title and content fields, its two horizontal lists and its commit
 * button by view id, and routes clicks from the commit button and the add-picture and add-video
 * views to the fragment's single onClick. bind must run after the layout exists, because each
 * findRequiredView throws when its id is absent. unbind clears only the field references.
 */
package com.belvenix.fragment.hudong;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;
import com.belvenix.widget.listview.HorizontalListView;

public class MyShowUploadFragment$$ViewBinder<T extends MyShowUploadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_my_show_content, "field 'etMyShowContent'");
    target.etMyShowContent = (EditText) finder.castView(view, R.id.et_my_show_content, "field 'etMyShowContent'");
    view = finder.findRequiredView(source, R.id.my_show_pic_listview, "field 'ugc_pic_listview'");
    target.ugc_pic_listview = (HorizontalListView) finder.castView(view, R.id.my_show_pic_listview, "field 'ugc_pic_listview'");
    view = finder.findRequiredView(source, R.id.my_show_media_listview, "field 'ugc_media_listview'");
    target.ugc_media_listview = (HorizontalListView) finder.castView(view, R.id.my_show_media_listview, "field 'ugc_media_listview'");
    view = finder.findRequiredView(source, R.id.et_my_show_title, "field 'etMyShowTitle'");
    target.etMyShowTitle = (EditText) finder.castView(view, R.id.et_my_show_title, "field 'etMyShowTitle'");
    // The description names both the field and the method because this one view is stored on the
    // target and also gets a click listener.
    view = finder.findRequiredView(source, R.id.btn_my_show_commit, "field 'btnMyShowCommit' and method 'onClick'");
    target.btnMyShowCommit = (Button) finder.castView(view, R.id.btn_my_show_commit, "field 'btnMyShowCommit'");
    // Bursts of taps are debounced, so onClick is not re-entered for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The add-picture and add-video views have no field on the target and only receive a listener.
    view = finder.findRequiredView(source, R.id.iv_add_pic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_video, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Listeners set in bind stay on the views; only the five stored references are dropped.
   */
  @Override public void unbind(T target) {
    target.etMyShowContent = null;
    target.ugc_pic_listview = null;
    target.ugc_media_listview = null;
    target.etMyShowTitle = null;
    target.btnMyShowCommit = null;
  }
}
