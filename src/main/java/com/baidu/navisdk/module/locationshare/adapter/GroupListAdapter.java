/*
 * Orders the given members into one flat list, online before offline, and keeps a parallel list of
 * section titles that getSections hands out. Each bound row shows the member's nickname with the
 * default head icon, and its selected look comes from selectedMembers. A tap changes
 * selectedMembers only when the row's parent is a ClassifiedView in mode 1.
 */
package com.baidu.navisdk.module.locationshare.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.locationshare.model.GroupMember;
import com.baidu.navisdk.module.locationshare.view.ClassifiedView;

import java.util.ArrayList;

/**
 * Lists group members, online ones first, in the sections "在线" and "离线". While the list is in
 * removal mode (1), a tap picks or unpicks a row.
 */
public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<GroupMember> members = new ArrayList<>();
    private final ArrayList<String> sections = new ArrayList<>();
    /**
     * Members picked in removal mode; the list keeps them across rebinds, and nothing in this
     * class clears it.
     */
    private final ArrayList<GroupMember> selectedMembers = new ArrayList<>();

    public GroupListAdapter(ArrayList<GroupMember> memberList) {
        // Two passes keep the input order within each group: for [A online, B offline, C online],
        // members becomes [A, C, B] and sections becomes [在线, 在线, 离线].
        for (boolean offline : new boolean[] {false, true}) {
            for (GroupMember member : memberList) {
                if (member.isOfflineState() == offline) {
                    members.add(member);
                    sections.add(offline ? "离线" : "在线");
                }
            }
        }
    }

    /** The section title of each row. */
    public ArrayList<String> getSections() {
        return sections;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_layout_location_share_setting_list_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView.findViewById(R.id.location_share_member_list_item_head))
                .setImageResource(R.drawable.nsdk_drawable_location_share_default_head_icon);
        ((TextView) holder.itemView.findViewById(R.id.location_share_member_list_item_name)).setText(members.get(position).getNickName());
        final GroupMember member = members.get(position);
        // Rows are recycled, so every bind resets the selected look from selectedMembers rather
        // than keeping the look of a previous member.
        holder.itemView.setSelected(selectedMembers.contains(member));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) v.getParent();
                // Outside removal mode, or under any other parent, the tap does nothing.
                if (parent instanceof ClassifiedView && ((ClassifiedView) parent).getMode() == 1) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        // This check keeps a member from being added twice.
                        if (!selectedMembers.contains(member)) {
                            selectedMembers.add(member);
                        }
                    } else {
                        selectedMembers.remove(member);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
}
