/*
 * Binds the detail fragment's view fields to views found in the given source and routes taps on
 * the video area to the fragment's videoClick. bind fills every field. unbind nulls those same
 * fields, so they must not be read again until bind runs.
 */
package com.belvenix.fragment.hudong.ugc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;
import com.belvenix.widget.gridview.NoScrollGridView;

public class MyUGCDetailFragment$$ViewBinder<T extends MyUGCDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error when the id is absent. The description string names
        // the field, so a layout mismatch points straight at the field that needs it.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.tv_dateline, "field 'tv_dateline'");
        target.tv_dateline = finder.castView(view, R.id.tv_dateline, "field 'tv_dateline'");
        view = finder.findRequiredView(source, R.id.tv_record_count, "field 'tv_record_count'");
        target.tv_record_count = finder.castView(view, R.id.tv_record_count, "field 'tv_record_count'");
        view = finder.findRequiredView(source, R.id.gv_my_ugc_pictrue, "field 'gv_my_ugc_pictrue'");
        target.gv_my_ugc_pictrue = finder.castView(view, R.id.gv_my_ugc_pictrue, "field 'gv_my_ugc_pictrue'");
        // The description names both the field and the click method, because this one view serves
        // both. It is stored without castView because the target field is declared as a plain
        // View.
        view = finder.findRequiredView(source, R.id.layout_video, "field 'layout_video' and method 'videoClick'");
        target.layout_video = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so a quick double tap
        // triggers videoClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.videoClick();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_video_thumb, "field 'iv_video_thumb'");
        target.iv_video_thumb = finder.castView(view, R.id.iv_video_thumb, "field 'iv_video_thumb'");
    }

    @Override
    public void unbind(T target) {
        // These are the same seven fields bind assigned. Clearing them stops the fragment from
        // keeping references to views it no longer displays.
        target.tv_title = null;
        target.tv_content = null;
        target.tv_dateline = null;
        target.tv_record_count = null;
        target.gv_my_ugc_pictrue = null;
        target.layout_video = null;
        target.iv_video_thumb = null;
    }
}
