package com.fast.clean.ui.expandablecheckrecyclerview.models;

import com.fast.clean.ui.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/** A group whose children can be checked. */
public class CheckedExpandableGroup<T> extends ExpandableGroup<T> {

    public CheckedExpandableGroup(String title, List<T> items) {
        super(title, items);
    }
}
