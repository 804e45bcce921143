/*
 * Holds one inflated row view and caches its child views by id, so list adapters can bind data
 * through chained setters that each return this. obtain either inflates a new row or reuses the
 * helper stored in a recycled row's tag, updating its position. Each setter looks its view up
 * through findView and casts it to the type the setter needs, so a viewId must name a view of that
 * type.
 */
package com.belvenix.adapter.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.util.ImageLoader;

public class AdapterHelper {

    private final Context context;
    /**
     * Child views keyed by view id, filled lazily by findView.
     */
    private final SparseArray<View> views;
    private View convertView;
    private int position;

    public int layoutId;
    /**
     * Set by the list adapter to the item bound to this row.
     */
    Object tag;

    /**
     * Inflates with attachToRoot false so the list, not the inflater, adds the row to parent, and
     * stores this helper in the row's tag for obtain to find when the row is recycled.
     */
    protected AdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.layoutId = layoutId;
        this.views = new SparseArray<View>();

        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    static AdapterHelper obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new AdapterHelper(context, parent, layoutId, position);
        }

        // The cast relies on recycled rows having been inflated by this class, whose constructor
        // put the helper in the tag.
        AdapterHelper existingHelper = (AdapterHelper) convertView.getTag();
        // A recycled row built from another layout cannot be rebound, so a fresh row is inflated
        // instead.
        if (existingHelper.layoutId != layoutId)
            return new AdapterHelper(context, parent, layoutId, position);

        // The reused helper keeps its cached child views; only the position changes.
        existingHelper.position = position;
        return existingHelper;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }

        // T is inferred from the caller's assignment, so a view of another class fails with
        // ClassCastException at that assignment.
        return (T) view;
    }

    public AdapterHelper setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public AdapterHelper setHtmlText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(Html.fromHtml(value));
        return this;
    }

    public AdapterHelper setTextRes(int viewId, int resId) {
        TextView view = getView(viewId);
        view.setText(resId);
        return this;
    }

    public AdapterHelper setViewEnabled(int viewId, boolean enabled) {
        View view = getView(viewId);
        view.setEnabled(enabled);
        return this;
    }

    public AdapterHelper setImageRes(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public AdapterHelper setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        // color is a color resource id resolved through the context's resources, not an ARGB
        // value.
        view.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public AdapterHelper loadImage(Fragment fragment, int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.displayFragmentImage(fragment, url, view);
        return this;
    }

    public AdapterHelper loadImage(Activity activity, int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.displayImage(activity, url, view);
        return this;
    }

    public AdapterHelper loadImage(Fragment fragment, int viewId, String url, int errorResID) {
        ImageView imageView = getView(viewId);
        ImageLoader.displayFragmentImageWithPlaceholder(fragment, url, imageView, errorResID);
        return this;
    }

    public AdapterHelper setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public AdapterHelper setViewVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public AdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        // -1 marks a helper built without a position.
        if (position == -1)
            throw new IllegalStateException("Use BaseAdapterHelper constructor " + "with position if you need to retrieve the position.");
        return position;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
