/*
 * A static shorthand for findViewById on a parent view.
 */
package com.belvenix.util;

import android.view.View;

public class ViewFinder {

    public static View findView(View parent, int id) {
        return parent.findViewById(id);
    }
}
