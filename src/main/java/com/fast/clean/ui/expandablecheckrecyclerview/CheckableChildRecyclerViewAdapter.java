/*
 * Flattens a list of groups into RecyclerView rows: each group is one row, followed by its
 * children only while its expanded flag is set. getItemCount and unflatten walk the groups in
 * order to map between flat positions and group/child indexes, and getItemViewType,
 * onBindViewHolder and toggleGroup all rely on that mapping. A click on a group row flips its
 * flag, notifies the inserted or removed child range and tells the optional
 * GroupExpandCollapseListener. Subclasses create and bind the two holder types.
 */
package com.fast.clean.ui.expandablecheckrecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.ui.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.fast.clean.ui.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.fast.clean.ui.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.fast.clean.ui.expandablerecyclerview.models.ExpandableGroup;
import com.fast.clean.ui.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * A list of groups, each followed by its children while it is expanded. A tap on a group's row
 * expands or collapses it. Positions given to the bind methods are flat list positions.
 */
public abstract class CheckableChildRecyclerViewAdapter<GVH extends GroupViewHolder, CCVH extends CheckableChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    private final List<? extends CheckedExpandableGroup> groups;
    /**
     * One flag per group, sized from the list at construction, so the group count is expected to
     * stay fixed; every group starts collapsed.
     */
    private final boolean[] expanded;
    private GroupExpandCollapseListener expandCollapseListener;

    public CheckableChildRecyclerViewAdapter(List<? extends CheckedExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CCVH onCreateCheckChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindCheckChildViewHolder(CCVH holder, int flatPosition, CheckedExpandableGroup group,
                                                    int childIndex);

    /** Called with a child's flat position and its group's index when its check state is to be refreshed. */
    public void updateChildrenCheckState(int flatPosition, int groupIndex) {
    }

    @Override
    public int getItemCount() {
        // Example: three groups with only the second expanded and holding 4 children give 3 + 4 =
        // 7 rows.
        int count = groups.size();
        for (int i = 0; i < groups.size(); i++) {
            if (expanded[i]) count += groups.get(i).getItemCount();
        }
        return count;
    }

    /** {group index, child index or -1} of a flat position. */
    private int[] unflatten(int flatPosition) {
        int position = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            // Example: groups of 2 and 3 children, both expanded: flat 0 is {0,-1}, 1 and 2 are
            // {0,0} and {0,1}, 3 is {1,-1}, and 4 is {1,0}.
            if (position == 0) return new int[]{i, -1};
            position--;
            if (expanded[i]) {
                int children = groups.get(i).getItemCount();
                if (position < children) return new int[]{i, position};
                position -= children;
            }
        }
        // Reached only for a position at or past getItemCount.
        throw new IndexOutOfBoundsException("position " + flatPosition);
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType)
                : onCreateCheckChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] index = unflatten(position);
        CheckedExpandableGroup group = groups.get(index[0]);
        if (index[1] < 0) {
            // Reads the holder's position at click time rather than the bound one, because rows
            // shift when groups above them open or close; NO_POSITION is filtered in toggleGroup.
            holder.itemView.setOnClickListener(v -> toggleGroup(holder.getAdapterPosition()));
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindCheckChildViewHolder((CCVH) holder, position, group, index[1]);
        }
    }

    private void toggleGroup(int flatPosition) {
        if (flatPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int groupIndex = unflatten(flatPosition)[0];
        CheckedExpandableGroup group = groups.get(groupIndex);
        // The flag flips before any notify call, so getItemCount already gives the new row count
        // when RecyclerView asks.
        expanded[groupIndex] = !expanded[groupIndex];
        if (expanded[groupIndex]) {
            // Children start right after the group row, so expanding a group at flat 2 with 3
            // children inserts rows 3 to 5.
            notifyItemRangeInserted(flatPosition + 1, group.getItemCount());
            if (expandCollapseListener != null) expandCollapseListener.onGroupExpanded(group);
        } else {
            notifyItemRangeRemoved(flatPosition + 1, group.getItemCount());
            if (expandCollapseListener != null) expandCollapseListener.onGroupCollapsed(group);
        }
        // The rows from here on moved: bind them again so that their flat positions are current.
        notifyItemRangeChanged(flatPosition, getItemCount() - flatPosition);
    }
}
