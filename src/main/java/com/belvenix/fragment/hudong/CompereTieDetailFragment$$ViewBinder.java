/*
 * Connects a CompereTieDetailFragment to its inflated views. bind looks up six required views by
 * resource id, casts each into the matching fragment field, and gives the commit button a
 * debouncing click listener that calls the fragment's onClick(). unbind nulls the same six fields,
 * so the fragment's view fields are usable only between the two calls.
 */
package com.belvenix.fragment.hudong;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvenix.android.R;
import com.belvenix.widget.listview.PageableListView;

public class CompereTieDetailFragment$$ViewBinder<T extends CompereTieDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.editTextComment, "field 'editTextComment'");
        target.editTextComment = finder.castView(view, R.id.editTextComment, "field 'editTextComment'");
        // One lookup serves both the buttonCommit field and its click listener, so the description
        // string names both.
        view = finder.findRequiredView(source, R.id.buttonCommit, "field 'buttonCommit' and method 'onClick'");
        target.buttonCommit = finder.castView(view, R.id.buttonCommit, "field 'buttonCommit'");
        // DebouncingOnClickListener passes clicks to doClick, which forwards them to the
        // fragment's reply handler without arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
        target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.feedback_pro, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.feedback_pro, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    }

    @Override
    public void unbind(T target) {
        // These are the same six fields that bind sets; setLoadingVisibility in the fragment
        // checks two of them for null because of this.
        target.editTextComment = null;
        target.buttonCommit = null;
        target.llComment = null;
        target.listView = null;
        target.progressBar = null;
        target.llContent = null;
    }
}
