package com.fast.clean.ui.expandablerecyclerview.listeners;

import com.fast.clean.ui.expandablerecyclerview.models.ExpandableGroup;

/** Hears a group open or close. */
public interface GroupExpandCollapseListener {
    void onGroupExpanded(ExpandableGroup group);

    void onGroupCollapsed(ExpandableGroup group);
}
