/*
 * Click handler that collapses the list view's current group, then posts ReattachRunnable to the
 * main activity's handler so the header is re-added on a later pass of the message loop.
 */
package com.talritia.ggg.view;

import android.view.View;
import android.widget.FrameLayout;

import com.talritia.ggg.activity.MainActivity;

final class CollapseClickListener implements View.OnClickListener {
    final TaskExpandableListView listView;
    private final FrameLayout layout;

    CollapseClickListener(final TaskExpandableListView listView, FrameLayout layout) {
        this.listView = listView;
        this.layout = layout;
    }

    @Override
    public final void onClick(final View v) {
        listView.collapseGroup(listView.currentGroup);
        MainActivity.getInstance().handler.post(new ReattachRunnable(this, layout));
    }
}
