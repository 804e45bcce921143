/*
 * Binds MainActivity's menu grid, content frame and guide image to its fields, and nulls them
 * again on unbind. Each lookup goes through findRequiredView, so a missing id fails with the
 * quoted description. The grid also gets an item-click listener that passes the tapped position to
 * onMenuItemClick.
 */
package com.belvenix.act;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.belvenix.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MainActivity$$ViewBinder<T extends com.belvenix.act.MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gv_menu, "field 'gvMenu' and method 'onMenuItemClick'");
        target.gvMenu = finder.castView(view, R.id.gv_menu, "field 'gvMenu'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(itemView, position, this);
                target.onMenuItemClick(position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        target.flContent = finder.castView(finder.findRequiredView(source, R.id.fl_content, "field 'flContent'"), R.id.fl_content, "field 'flContent'");
        target.ivGuide = finder.castView(finder.findRequiredView(source, R.id.iv_guide, "field 'ivGuide'"), R.id.iv_guide, "field 'ivGuide'");
    }

    @Override
    public void unbind(T target) {
        target.gvMenu = null;
        target.flContent = null;
        target.ivGuide = null;
    }
}
