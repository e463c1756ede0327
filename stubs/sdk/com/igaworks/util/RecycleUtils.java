/*
 * Stand-in for the IGAWorks common library (com.igaworks.util), an SDK that no registry serves. It
 * lets go of a closed view tree: drawables are unhooked and groups emptied.
 */
package com.igaworks.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class RecycleUtils {
    public static void recursiveRecycle(View root) {
        if (root == null) {
            return;
        }
        root.setBackgroundDrawable(null);
        if (root instanceof ImageView) {
            ((ImageView) root).setImageDrawable(null);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                recursiveRecycle(group.getChildAt(i));
            }
            if (!(root instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }
}
