/*
 * ExpandableListView that listens to its own scrolling to keep a copy of the top group's row
 * pinned above the list. onScroll finds the group that owns the first visible row. When that group
 * changes, it builds a new header from the adapter's getGroupView and adds it to the parent
 * FrameLayout. The header is shown only while pinned, and its click listener gets both this list
 * and the frame.
 */
package com.talritia.ggg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

/**
 * Task list whose top group row stays pinned while that group's tasks scroll under it. The
 * pinned copy (headerView) sits in the FrameLayout that holds the list; a tap on it collapses
 * the group.
 */
public class TaskExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    /** The pinned copy of the top group's row, once built. */
    public View headerView;
    /** The group the header stands for. */
    int currentGroup = -1;

    public TaskExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is its own scroll listener. Replacing it through setOnScrollListener elsewhere
        // would stop the header from updating.
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Without an adapter or a FrameLayout parent there is nowhere to pin, so nothing happens.
        if (getExpandableListAdapter() == null || !(getParent() instanceof FrameLayout)) {
            return;
        }
        FrameLayout frame = (FrameLayout) getParent();
        // A packed position whose type is GROUP means a group row is at the top, which does not
        // pin.
        long position = getExpandableListPosition(firstVisibleItem);
        int group = getPackedPositionGroup(position);
        // Pinned only while a task row of an expanded group is at the top.
        boolean pinned = group >= 0 && isGroupExpanded(group)
                && getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD;
        if (pinned && (headerView == null || group != currentGroup)) {
            if (headerView != null) {
                frame.removeView(headerView);
            }
            currentGroup = group;
            // Passing convertView null builds a fresh view, separate from the row in the list.
            // isExpanded true draws it in the expanded state.
            headerView = getExpandableListAdapter().getGroupView(group, true, null, this);
            headerView.setOnClickListener(new CollapseClickListener(this, frame));
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            frame.addView(headerView, new AbsListView.LayoutParams(-1, -2));
        }
        if (headerView != null) {
            // When not pinned, the header is kept but hidden. Scrolling back to the same group
            // shows it again without rebuilding it.
            headerView.setVisibility(pinned ? View.VISIBLE : View.GONE);
        }
    }
}
