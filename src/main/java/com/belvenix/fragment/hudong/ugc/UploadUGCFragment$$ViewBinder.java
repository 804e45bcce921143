/*
 * Binds UploadUGCFragment's views for ButterKnife. bind looks up the text field and both
 * horizontal lists by id and stores them in the target's fields. It then gives the submit button
 * and the three add buttons (picture, video, recording) debouncing listeners that all forward to
 * target.onClick. unbind clears only the three view fields; the click listeners stay on their
 * views.
 */
package com.belvenix.fragment.hudong.ugc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;

public class UploadUGCFragment$$ViewBinder<T extends UploadUGCFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and uses the quoted
    // description in its error.
    view = finder.findRequiredView(source, R.id.et_ugc_content, "field 'et_ugc_content'");
    target.et_ugc_content = finder.castView(view, R.id.et_ugc_content, "field 'et_ugc_content'");
    view = finder.findRequiredView(source, R.id.ugc_pic_listview, "field 'ugc_pic_listview'");
    target.ugc_pic_listview = finder.castView(view, R.id.ugc_pic_listview, "field 'ugc_pic_listview'");
    view = finder.findRequiredView(source, R.id.ugc_media_listview, "field 'ugc_media_listview'");
    target.ugc_media_listview = finder.castView(view, R.id.ugc_media_listview, "field 'ugc_media_listview'");
    view = finder.findRequiredView(source, R.id.btn_ugc_commit, "method 'onClick'");
    // Each listener passes the clicked view on, so target.onClick tells the four buttons apart
    // only by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_pic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_video, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_ugc_content = null;
    target.ugc_pic_listview = null;
    target.ugc_media_listview = null;
  }
}
