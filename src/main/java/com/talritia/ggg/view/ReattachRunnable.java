/*
 * Moves the list view's header to the end of the frame layout, at full width and content height.
 */
package com.talritia.ggg.view;

import android.widget.AbsListView;
import android.widget.FrameLayout;

final class ReattachRunnable implements Runnable {
    private final FrameLayout layout;
    final CollapseClickListener parent;

    ReattachRunnable(CollapseClickListener parent, FrameLayout layout) {
        this.parent = parent;
        this.layout = layout;
    }

    @Override
    public final void run() {
        // Removing first is required because addView throws when the view still has a parent.
        layout.removeView(parent.listView.headerView);
        layout.addView(parent.listView.headerView, new AbsListView.LayoutParams(-1, -2));
    }
}
