/*
 * Looks up MapActivity's title bar and map view by id and stores them in its fields;
 * findRequiredView fails with the quoted description if a view is missing, and unbind nulls both
 * fields again.
 */
package com.belvenix.act;

import butterknife.ButterKnife;

import com.belvenix.android.R;

public class MapActivity$$ViewBinder<T extends com.belvenix.act.MapActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.titlebar = finder.castView(finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'"), R.id.titlebar, "field 'titlebar'");
        target.mMapView = finder.castView(finder.findRequiredView(source, R.id.map_view, "field 'mMapView'"), R.id.map_view, "field 'mMapView'");
    }

    @Override
    public void unbind(T target) {
        target.titlebar = null;
        target.mMapView = null;
    }
}
