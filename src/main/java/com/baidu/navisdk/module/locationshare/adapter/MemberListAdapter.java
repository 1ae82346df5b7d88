/*
 * Builds the short member strip of a location-sharing group for a RecyclerView. refreshMemberList
 * copies up to eight or nine members, depending on whether GroupInfoManager reports the current
 * user as creator ("1") or not ("0"). It then appends placeholder entries whose nick names are the
 * invite and remove labels. getItemViewType spots those placeholders by nick name alone, so
 * onCreateViewHolder and onBindViewHolder give them the operation layout and click actions, while
 * real members get an avatar, a badge and a name. Avatars load through Glide, and the bitmap is
 * cached on the GroupMember so later binds reuse it.
 */
package com.baidu.navisdk.module.locationshare.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.BNMapProxy;
import com.baidu.navisdk.module.locationshare.impl.LocationShareViewManager;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;
import com.baidu.navisdk.module.locationshare.model.GroupMember;
import com.baidu.navisdk.module.locationshare.utils.ShareUtils;
import com.baidu.navisdk.module.locationshare.view.ClassifiedView;
import com.baidu.navisdk.module.locationshare.view.SectionItemDecoration;
import com.baidu.navisdk.ui.util.ClickUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.navimageloader.RoundCornerTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MemberListAdapter extends RecyclerView.Adapter {

    /**
     * Rows actually displayed: copied members followed by placeholder rows; rebuilt in place, so
     * the adapter never holds the caller's list.
     */
    private ArrayList<GroupMember> memberList;
    /**
     * Held weakly so the adapter does not keep the view manager alive; every use calls get() again
     * and skips the action when it has been collected.
     */
    private WeakReference<LocationShareViewManager> viewManagerRef;

    public MemberListAdapter(ArrayList<GroupMember> settingInfoList, WeakReference<LocationShareViewManager> viewManager) {
        this.viewManagerRef = viewManager;
        memberList = new ArrayList<>();
        // A null or empty list makes refreshMemberList return early, leaving zero rows.
        refreshMemberList(settingInfoList);
    }

    /**
     * Example: a creator with 12 members gets 8 members plus invite plus remove, 10 rows; a
     * non-creator with 12 gets 9 members plus invite, also 10. If the creator flag is neither "1"
     * nor "0", the list is cleared and nothing is added.
     */
    private void refreshMemberList(ArrayList<GroupMember> memberInfoList) {
        // Returns before clear(), so an empty update keeps whatever rows were shown before.
        if(memberInfoList == null || memberInfoList.size() < 1) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("GroupSettingAdapter", "updateAdapterModel memberInfoList is null");
            }
            return;
        }

        //刷新成员列表
        memberList.clear();
        int memberSize = 0;
        if("1".equals(GroupInfoManager.getInstance().getIsGroupCreator())) {
            //增加成员头像
            memberSize = Math.min(8, memberInfoList.size());
            for(int i=0;i<memberSize;i++) {
                memberList.add(memberInfoList.get(i));
            }
            //增加邀请和移出按钮
            GroupMember member = new GroupMember();
            // The empty user id and the label are all that mark a placeholder; getItemViewType
            // matches on the label, so a real member with exactly that nick name would render as a
            // button.
            member.setUserId("");
            member.setNickName("邀请");
            memberList.add(member);

            GroupMember member2 = new GroupMember();
            member2.setUserId("");
            member2.setNickName("移出");
            memberList.add(member2);
        } else if("0".equals(GroupInfoManager.getInstance().getIsGroupCreator())) {
            //增加成员头像
            memberSize = Math.min(9, memberInfoList.size());
            for(int i=0;i<memberSize;i++) {
                memberList.add(memberInfoList.get(i));
            }
            //增加邀请按钮
            GroupMember member = new GroupMember();
            member.setUserId("");
            member.setNickName("邀请");
            memberList.add(member);
        }

        //自己的头像不放在第一位
        for(GroupMember member : memberInfoList) {
            // Only for non-creators, the caller's own entry from the full input list is put at
            // index 1. If it was not among the copied nine, nothing is removed and the insert
            // grows the list to 11.
            if(GroupInfoManager.isSelfUser(member.getUserId()) && "0".equals(GroupInfoManager.getInstance().getIsGroupCreator())) {
                memberList.remove(member);
                memberList.add(1, member);
                break;
            }
        }

        // Trims an 11-row list back to 10 by dropping index 8 for a non-creator, so the invite
        // button remains last.
        if(memberList.size() > 10) {
            if("1".equals(GroupInfoManager.getInstance().getIsGroupCreator())) {
                memberList.remove(7);
            } else if("0".equals(GroupInfoManager.getInstance().getIsGroupCreator())) {
                memberList.remove(8);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both operation types share one layout; the binding differs only in icon, enablement rule
        // and click action.
        if(viewType == 1 || viewType == 2) {
            //邀请或移出的头像
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_layout_location_share_setting_operation_item, parent, false);
            return new OperationViewHolder(view);
        }

        //其余正常群成员的头像
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_layout_location_share_setting_list_item, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Type is decided by display name only: 1 for the invite label, 2 for the remove label, 0
        // for everything else.
        String name = memberList.get(position).getNickName();
        if("邀请".equals(name)) {
            return 1;
        } else if("移出".equals(name)) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GroupMember member = memberList.get(position);
        // Invite row: shares the group code and then shows password tips.
        if(holder.getItemViewType() == 1) {
            //邀请
            final OperationViewHolder operationViewHolder = (OperationViewHolder) holder;
            operationViewHolder.headView.setImageResource(R.drawable.nsdk_drawable_location_share_invitation);
            operationViewHolder.nameView.setText(member.getNickName());  //按钮名称

            //判断群成员是否满员
            if(GroupInfoManager.getInstance().getGroupMembers() != null) {
                // Full when the member count reaches the limit, e.g. 10 members with a limit of 10
                // dims the button to half alpha and disables the row.
                if(GroupInfoManager.getInstance().getGroupMembers().size() >= GroupInfoManager.getInstance().getMaxMemberLimit()) {  //满员
                    operationViewHolder.headView.setAlpha(0.5f);
                    operationViewHolder.nameView.setTextColor(Color.parseColor("#80333333"));
                    operationViewHolder.itemView.setEnabled(false);
                } else {
                    operationViewHolder.headView.setAlpha(1f);
                    operationViewHolder.nameView.setTextColor(Color.parseColor("#ff333333"));
                    operationViewHolder.itemView.setEnabled(true);
                }
            }

            operationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores a second tap that arrives too soon after the first.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    // Share text is built from the user name (default "") and the group code; the
                    // tips are shown only if the view manager still exists.
                    String shareContent = ShareUtils.buildShareContent(BNMapProxy.getUserName(""), GroupInfoManager.getInstance().getGroupCode());
                    ShareUtils.share(shareContent);

                    if(viewManagerRef.get() != null) {
                        viewManagerRef.get().showPasswordTips();
                    }

                }
            });
        } else if(holder.getItemViewType() == 2) {
            //移出
            OperationViewHolder operationViewHolder = (OperationViewHolder) holder;

            // 小于两人时
            final ArrayList<GroupMember> memberInfoList = GroupInfoManager.getInstance().getGroupMembers();
            if(memberInfoList != null) {
                // Removal needs at least two members; with one or none the row is dimmed and
                // disabled.
                if(memberInfoList.size() <= 1) {
                    operationViewHolder.headView.setAlpha(0.5f);
                    operationViewHolder.nameView.setTextColor(Color.parseColor("#80333333"));
                    operationViewHolder.itemView.setEnabled(false);
                } else {
                    operationViewHolder.headView.setAlpha(1f);
                    operationViewHolder.nameView.setTextColor(Color.parseColor("#ff333333"));
                    operationViewHolder.itemView.setEnabled(true);
                }
            }

            operationViewHolder.headView.setImageResource(R.drawable.nsdk_drawable_location_share_removal);
            operationViewHolder.nameView.setText(member.getNickName());  //按钮名称
            operationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    if (viewManagerRef.get() != null) {
                        // Puts the group view into mode 1 and fills it with every member except
                        // the caller, sectioned by GroupListAdapter, then switches the content
                        // view.
                        ClassifiedView classifiedView = viewManagerRef.get().getGroupView();
                        classifiedView.setMode(1);
                        ArrayList<GroupMember> removeList = new ArrayList<>();
                        if (memberInfoList != null && memberInfoList.size() > 0) {
                            for (GroupMember member : memberInfoList) {
                                if (!GroupInfoManager.isSelfUser(member.getUserId())) {
                                    removeList.add(member);
                                }
                            }
                        }

                        GroupListAdapter groupListAdapter = new GroupListAdapter(removeList);
                        classifiedView.setSections(groupListAdapter.getSections());
                        classifiedView.addItemDecoration(new SectionItemDecoration(AppContext.getInstance().getContext(), groupListAdapter.getSections()));
                        classifiedView.setLayoutManager(new LinearLayoutManager(v.getContext(), LinearLayoutManager.VERTICAL, false));
                        classifiedView.setAdapter(groupListAdapter);

                        viewManagerRef.get().switchContentView("3", "4");
                    }

                }
            });
        } else {
            //其余正常成员
            MemberViewHolder settingViewHolder = (MemberViewHolder) holder;
            //头像逻辑
            if(member.getHeadIcon() == null) {
                Context context = AppContext.getInstance().getApplicationContext();
                Glide.with(context)
                        .asBitmap()
                        .load(member.getAvatar())
                        .placeholder(R.drawable.nsdk_drawable_location_share_default_head_icon)
                        .transform(new RoundCornerTransformation(context, 50))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false lets Glide show its failure handling; the icon
                                // stays uncached, so the next bind tries again.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Stores an immutable ARGB_8888 copy on the member so the next
                                // bind takes the cached branch; returning false still lets Glide
                                // put the image into the view.
                                BitmapDrawable drawable = new BitmapDrawable(resource.copy(Bitmap.Config.ARGB_8888, false));
                                member.setHeadIcon(drawable);
                                return false;
                            }
                        })
                        .into(settingViewHolder.headView);
                if(member.isOfflineState()) {
                    // ImageView.setAlpha(int) takes 0–255, so 128 draws offline members at about
                    // half opacity.
                    settingViewHolder.headView.setAlpha(128);
                } else {
                    settingViewHolder.headView.setAlpha(255);
                }
            } else {
                if(member.isOfflineState()) {
                    // The alpha is set on the cached drawable itself, which the member keeps
                    // across binds.
                    member.getHeadIcon().setAlpha(128);
                } else {
                    member.getHeadIcon().setAlpha(255);
                }

                // Cancels any Glide load still pending on this recycled view so a late result
                // cannot replace the cached icon.
                Glide.with(AppContext.getInstance().getApplicationContext()).clear(settingViewHolder.headView);
                settingViewHolder.headView.setAlpha(member.isOfflineState() ? 128 : 255);
                settingViewHolder.headView.setImageDrawable(member.getHeadIcon());
            }

            //根据身份显示不同的小角标
            if(member.getUserId().equals(GroupInfoManager.getInstance().getGroupCreator())) {
                settingViewHolder.badgeView.setImageResource(R.drawable.nsdk_drawable_location_share_head_badge_captain);
            } else if(GroupInfoManager.isSelfUser(member.getUserId())) {
                settingViewHolder.badgeView.setImageResource(R.drawable.nsdk_drawable_location_share_head_badge_self);
            } else {
                // Cleared explicitly because a recycled holder may still show a badge from another
                // member.
                settingViewHolder.badgeView.setImageDrawable(null);
            }

            //成员昵称
            settingViewHolder.nameView.setText(member.getNickName());
        }
    }

    @Override
    public int getItemCount() {
        // Counts placeholder rows too, so a full list has at most 10 items.
        return memberList.size();
    }

    //群成员头像
    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both holders look up the same view ids, so the two layouts must define them.
         */
        private ImageView headView;
        private ImageView badgeView;
        private TextView nameView;

        public MemberViewHolder(View view) {
            super(view);
            headView = (ImageView)view.findViewById(R.id.location_share_member_list_item_head);
            badgeView = (ImageView)view.findViewById(R.id.location_share_member_list_item_badge);
            nameView = (TextView) view.findViewById(R.id.location_share_member_list_item_name);
        }
    }

    //邀请、移出操作项
    public static class OperationViewHolder extends RecyclerView.ViewHolder {

        private ImageView headView;
        private TextView nameView;

        public OperationViewHolder(View view) {
            super(view);
            headView = (ImageView)view.findViewById(R.id.location_share_member_list_item_head);
            nameView = (TextView) view.findViewById(R.id.location_share_member_list_item_name);
        }
    }
}
