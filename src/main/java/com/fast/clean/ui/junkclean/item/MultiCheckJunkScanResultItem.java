/*
 * Groups the junk items of one type for the result list. The size and checked state are derived
 * from the items on every call instead of being stored, so they follow item check changes at once.
 * The expanded flag is the only state kept here.
 */
package com.fast.clean.ui.junkclean.item;

import com.fast.clean.engine.junk.model.JunkItem;
import com.fast.clean.ui.expandablecheckrecyclerview.models.CheckedExpandableGroup;

import java.util.List;

/** The junk of one type in the result list; checked while all its items are. */
public class MultiCheckJunkScanResultItem extends CheckedExpandableGroup<JunkItem> {

    /**
     * This is the same list that was passed to the super constructor, kept so that the sum and
     * check loops below can walk it.
     */
    public final Iterable<JunkItem> junkItems;
    private boolean expanded;

    public MultiCheckJunkScanResultItem(String title, List<JunkItem> items) {
        super(title, items);
        junkItems = items;
    }

    /**
     * The sum is recomputed on each call. An empty group gives 0.
     */
    public long getTotalSize() {
        long size = 0;
        for (JunkItem item : junkItems) {
            size += item.getSize();
        }
        return size;
    }

    /**
     * This returns false at the first unchecked item. An empty group counts as checked.
     */
    public boolean isChecked() {
        for (JunkItem item : junkItems) {
            if (!item.isChecked()) return false;
        }
        return true;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
