/*
 * Reacts to location-sharing group events by updating the map, member views, dialogs and tips, or
 * by stopping location sharing. The events are member changes, group deletion, destination change,
 * rename, expiry and sign-in on another device. Most handlers first ask the ProNaviManager
 * singleton whether the navigation view is in navigation, and some also ask whether the
 * location-share page is showing. Those answers choose between a non-cancelable BNDialog, a
 * TipManager tip, a toast, or a GroupMessage(0) sent through MessageCenter. Before each dialog is
 * built, LocationShareViewManager.dismissDialog() runs, and the new dialog is then stored with
 * setDialog. A confirmed destination change becomes a PoiResult2 that the voice business layer
 * uses to change the route.
 */
package com.baidu.navisdk.module.locationshare.listener;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.baidu.baidunavis.maplayer.MapLayerManager;
import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.message.bean.GroupMessage;
import com.baidu.navisdk.module.locationshare.impl.LocationShareManager;
import com.baidu.navisdk.module.locationshare.impl.LocationShareViewManager;
import com.baidu.navisdk.module.locationshare.model.Destination;
import com.baidu.navisdk.module.locationshare.model.GroupInfoManager;
import com.baidu.navisdk.module.locationshare.model.GroupMember;
import com.baidu.navisdk.module.locationshare.view.MemberView;
import com.baidu.navisdk.framework.interfaces.locationshare.LocationShareFunc;
import com.baidu.navisdk.framework.interfaces.pronavi.ProNaviView;
import com.baidu.navisdk.framework.interfaces.ProNaviManager;
import com.baidu.navisdk.framework.AppContext;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.ui.routeguide.control.ConfigManager;
import com.baidu.navisdk.ui.routeguide.control.TipManager;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.TipView;
import com.baidu.navisdk.ui.routeguide.model.NavModelManager;
import com.baidu.navisdk.ui.search.model.PoiResult2;
import com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi.VoiceBusinessManager;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.BNDialog;
import com.baidu.navisdk.util.common.CoordinateUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * Holds no fields; all state it reads or changes lives in singletons such as LocationShareManager,
 * GroupInfoManager, MapLayerManager and MessageCenter.
 */
public class LocationShareListenerImpl implements LocationShareListener {

    @Override
    public void onMemberChanged(GroupMember changedMember, String operationType) {
        // operationType分为：add（成员加入）、quit(成员主动退出)、kicked(成员被踢出)、
        // location_changed(位置变化)、nick_name_changed（昵称变化）、offline_state_changed（在线状态变化）
        ProNaviView proNaviView = ProNaviManager.getInstance().getProNaviView();
        LocationShareFunc locationShareFunc = ProNaviManager.getInstance().getLocationShareFunc();
        // Stays -1 for any string not listed below, so the second switch falls to its default and
        // the event is ignored; operationType must be non-null, since a switch on a String
        // dereferences it.
        int operationTypeInt = -1;
        // Maps the event string to a code that does not follow the order of the comment above,
        // e.g. "kicked" gives 2 and "quit" gives 3.
        switch (operationType) {
            case "add":
                operationTypeInt = 1;
                break;
            case "quit":
                operationTypeInt = 3;
                break;
            case "kicked":
                operationTypeInt = 2;
                break;
            case "location_changed":
                operationTypeInt = 0;
                break;
            case "nick_name_changed":
                operationTypeInt = 4;
                break;
            case "offline_state_changed":
                operationTypeInt = 5;
                break;
            default:
                break;
        }
        switch (operationTypeInt) {
            // Outside navigation a GroupMessage(0) is sent; in navigation with simple mode on, the
            // member is flagged with setHeadIconSimple(true). Both paths then redraw the member
            // through MemberView.updateMember.
            case 1:
                // 成员加入
                if (!proNaviView.isInNavi()) {
                    MessageCenter.getInstance().sendMessage(new GroupMessage(0));
                } else {
                    if (NavModelManager.getInstance().isSimpleMode()) {
                        // Set before updateMember below, so that call already sees the simple-icon
                        // flag.
                        changedMember.setHeadIconSimple(true);
                    }
                }
                //显示headIcon
                MemberView.updateMember(changedMember.getHeadIcon(), changedMember);
                break;
            // Three outcomes. If another member was kicked, only that marker is removed. If this
            // user was kicked while the share page shows, a modal dialog is shown and sharing
            // stops when its button is pressed. Otherwise this user's sharing stops at once. In
            // every outcome, outside navigation a GroupMessage(0) is sent afterwards.
            case 2:
                // 成员被踢出
                // 如果不是自己，则仅仅清除该成员在地图上的显示
                if (!GroupInfoManager.isSelfUser(changedMember.getUserId())) {
                    MapLayerManager.getInstance().removeMember(changedMember.getUserId());
                } else if (locationShareFunc != null && locationShareFunc.isPageShowing()) {
                    // 如果是自己，则弹出提示
                    String confirmText = "我知道了";
                    SpannableString spanString = new SpannableString(confirmText);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3385ff"));
                    // The span runs from 0 to the text length, here 4 characters, so the whole
                    // button label takes the parsed color.
                    spanString.setSpan(colorSpan, 0, confirmText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // 消除dialog
                    LocationShareViewManager.dismissDialog();
                    BNDialog kickDialog = new BNDialog(AppContext.getInstance().getContext());
                    // Not cancelable, so the button handler is the only path that stops sharing
                    // and closes the page for this dialog.
                    kickDialog.setCancelable(false);
                    kickDialog.setContentMessage("你已被移出队伍")
                            .setContentCenter()
                            .setFirstBtnText(spanString)
                            .setOnFirstBtnClickListener(new BNDialog.OnNaviClickListener() {
                                @Override
                                public void onClick() {
                                    // Order is dismiss, then stop sharing, then close the page
                                    // only if it is still showing when the button is pressed.
                                    kickDialog.dismiss();
                                    LocationShareManager.getInstance().stopLocationShare();
                                    if (locationShareFunc != null && locationShareFunc.isPageShowing()) {
                                        locationShareFunc.closePage("-1", "0");
                                    }
                                }
                            })
                            .show();
                    // Stored so that a later LocationShareViewManager.dismissDialog() call, as
                    // made before each new dialog, can remove it.
                    LocationShareViewManager.setDialog(kickDialog);
                } else {
                    // Reached when this user was kicked but locationShareFunc is null or its page
                    // is hidden, so no dialog is shown and sharing stops directly.
                    LocationShareManager.getInstance().stopLocationShare();
                }
                // 列表界面更新数据
                if (!proNaviView.isInNavi()) {
                    //退出界面
                    MessageCenter.getInstance().sendMessage(new GroupMessage(0));
                }
                break;
            // In navigation with the page showing, and outside navigation, a GroupMessage(0) plus
            // a toast is used. In navigation with the page hidden, a TipManager notification tip
            // shows the same text instead. In all three paths the member's marker is then removed
            // from the map.
            case 3:
                //除自己外其他人退出队伍
                //处于导航态
                if (proNaviView.isInNavi()) {
                    if (locationShareFunc != null && locationShareFunc.isPageShowing()) {
                        //显示更多人的那个界面
                        MessageCenter.getInstance().sendMessage(new GroupMessage(0));
                        TipTool.onCreateToastDialog(AppContext.getInstance().getContext(), changedMember.getNickName() + "已退出队伍");
                    } else {
                        TipManager.getInstance().createNotificationTip(119)
                                .setIcon(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_location_share_notification))
                                .setDuration(100)
                                .setText(changedMember.getNickName() + "已退出队伍")
                                .show();
                    }
                } else {
                    //显示更多人的那个界面
                    MessageCenter.getInstance().sendMessage(new GroupMessage(0));
                    TipTool.onCreateToastDialog(AppContext.getInstance().getContext(), changedMember.getNickName() + "已退出队伍");
                }
                //从地图上移除退出队伍成员
                MapLayerManager.getInstance().removeMember(changedMember.getUserId());
                break;
            // Nickname changes only redraw the member view, without the simple-mode flag handling
            // done on add.
            case 4:
                // 成员昵称变化
                MemberView.updateMember(changedMember.getHeadIcon(), changedMember);
                break;
            case 5:
                // 在线状态变化
                MemberView.updateMember(changedMember.getHeadIcon(), changedMember);
                break;
            // Position updates for the current user are skipped, so only other members' views are
            // redrawn here.
            case 0:
                // 成员位置变化
                if (!GroupInfoManager.isSelfUser(changedMember.getUserId())) {
                    MemberView.updateMember(changedMember.getHeadIcon(), changedMember);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Outcomes by state. In navigation with the page showing, a modal dialog is shown. In
     * navigation with the page hidden, a confirm tip asks whether to keep navigating, or sharing
     * just stops if ConfigManager.canShow(118) says no. Outside navigation, a toast is shown and
     * the group is left at once.
     */
    @Override
    public void onGroupDeleted(final String groupId, String groupName) {
        ProNaviView proNaviView = ProNaviManager.getInstance().getProNaviView();
        LocationShareFunc locationShareFunc = ProNaviManager.getInstance().getLocationShareFunc();
        if (proNaviView.isInNavi()) {
            if (locationShareFunc.isPageShowing()) {
                // 队伍被解散，显示队伍被解散界面
                String confirmText = "知道了";
                SpannableString spanString = new SpannableString(confirmText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3385ff"));
                spanString.setSpan(colorSpan, 0, confirmText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // 消除dialog
                LocationShareViewManager.dismissDialog();
                BNDialog deleteDialog = new BNDialog(AppContext.getInstance().getContext());
                deleteDialog.setCancelable(false);
                // Same dialog pattern as the kicked case: not cancelable, and its button dismisses
                // it, stops sharing and closes the page if still showing.
                deleteDialog.setContentMessage("队伍" + groupName + "已被解散")
                        .setContentCenter()
                        .setFirstBtnText(spanString)
                        .setOnFirstBtnClickListener(new BNDialog.OnNaviClickListener() {
                            @Override
                            public void onClick() {
                                deleteDialog.dismiss();
                                LocationShareManager.getInstance().stopLocationShare();
                                if (locationShareFunc != null && locationShareFunc.isPageShowing()) {
                                    locationShareFunc.closePage("-1", "0");
                                }
                            }
                        })
                        .show();
                LocationShareViewManager.setDialog(deleteDialog);

            } else {
                // 显示topDialog
                boolean isAllowShow = ConfigManager.getInstance().canShow(118);
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("BNLocationShareLongLinkDataArrivedImpl",
                            "onGroupDeletedListener(), groupId=" + groupId + ", groupName=" + groupName + ", isAllowShow=" + isAllowShow);
                }
                // 不可展示则退出队伍
                if (!isAllowShow) {
                    // When canShow(118) is false, sharing stops with no tip, so the user keeps
                    // navigating without being asked.
                    LocationShareManager.getInstance().stopLocationShare();
                    return;
                }
                // All three tip outcomes (confirm, cancel, auto-hide) stop sharing; only the
                // cancel button, labelled to end navigation, also exits navigation.
                TipManager.getInstance().createConfirmTip(118)
                        .setIcon(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_location_share_modify_destination))
                        .setPriority(100)
                        .setMessage((CharSequence) ("队伍" + groupName + "已被解散，是否继续当前导航？"))
                        .setButtonMode(2)
                        .setConfirmText("继续导航")
                        .setCancelText("结束导航")
                        .setListener(new TipView.TipListener() {
                            @Override
                            public void onConfirmBtnClick() {
                                LocationShareManager.getInstance().stopLocationShare();
                            }

                            @Override
                            public void onCancelBtnClick() {
                                LocationShareManager.getInstance().stopLocationShare();
                                // Sharing is stopped first, then navigation is exited through the
                                // navi view's controller.
                                proNaviView.getNaviController().exitNavi();
                            }

                            @Override
                            public void onAutoHideWithoutClick() {
                                LocationShareManager.getInstance().stopLocationShare();
                            }
                        })
                        .show();

            }
        } else {
            // Order is toast, stop sharing, clearGroupInfo2 on the group info singleton, then
            // GroupMessage(0), so group data is cleared before that message goes out.
            TipTool.onCreateToastDialog(AppContext.getInstance().getContext(), "队伍" + groupName + "已被解散");
            // 退出队伍，地图回归自由态
            LocationShareManager.getInstance().stopLocationShare();
            GroupInfoManager.getInstance().clearGroupInfo2();
            // 队伍被解散，退出到主页面
            MessageCenter.getInstance().sendMessage(new GroupMessage(0));
        }
    }

    /**
     * Acts only in navigation and only when canShow(118) allows a tip; an empty destination name
     * returns with no tip and no route change.
     */
    @Override
    public void onDestinationChanged(final Destination destination) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationShareLongLinkDataArrivedImpl",
                    "onDestinationChangedListener(), destination=" + destination);
        }
        ProNaviView proNaviView = ProNaviManager.getInstance().getProNaviView();
        if (proNaviView.isInNavi()) {
            boolean isAllowShow = ConfigManager.getInstance().canShow(118);
            if (LogUtil.LOGGABLE) {
                LogUtil.e("BNLocationShareLongLinkDataArrivedImpl",
                        "onDestinationChangedListener(), destination=" + destination + "isAllowShow=" + isAllowShow);
            }
            String destName = destination.getName();
            if (isAllowShow) {
                if (TextUtils.isEmpty(destName)) {
                    return;
                }
                // 这里换行会改乱
                if (destName.contains("\n")) {
                    // Each newline becomes two spaces in the tip text only, e.g. "A\nB" shows as
                    // "A  B"; the Destination object keeps its original name.
                    destName = destName.replace("\n", "  ");
                }
                TipManager.getInstance().createConfirmTip(118)
                        .setIcon(JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_location_share_notification))
                        .setPriority(100)
                        .setMessage((CharSequence) ("队长已更换终点为" + destName))
                        .setButtonMode(2)
                        .setConfirmText("切换终点")
                        .setCancelText("取消")
                        .setListener(new TipView.TipListener() {
                            @Override
                            public void onConfirmBtnClick() {
                                if (LogUtil.LOGGABLE) {
                                    LogUtil.e("BNLocationShareLongLinkDataArrivedImpl", "onDestinationChangedListener()，"
                                            + " onConfirmBtnClick, destination=" + String.valueOf(destination));
                                }
                                // Passes the captured destination, not the edited destName, so the
                                // rerouted PoiResult2 uses the unmodified name.
                                setNavDestination(destination);
                            }

                            @Override
                            public void onCancelBtnClick() {
                                // Cancel and auto-hide only log, leaving the current route
                                // unchanged.
                                if (LogUtil.LOGGABLE) {
                                    LogUtil.e("BNLocationShareLongLinkDataArrivedImpl", "onDestinationChangedListener()，"
                                            + " onCancelBtnClick, destination=" + String.valueOf(destination));
                                }
                            }

                            @Override
                            public void onAutoHideWithoutClick() {
                                if (LogUtil.LOGGABLE) {
                                    LogUtil.e("BNLocationShareLongLinkDataArrivedImpl", "onDestinationChangedListener()，"
                                            + " onAutoHideWithoutClick, destination=" + String.valueOf(destination));
                                }
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void onGroupNameChanged(String groupName) {
        // Only logs, and only when LogUtil.LOGGABLE is on; the new name is not applied anywhere
        // here.
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationShareLongLinkDataArrivedImpl",
                    "onGroupNameChangedListener(), groupName=" + groupName);
        }
    }

    /**
     * Stops sharing whether or not navigation is active; the GroupMessage(0) is sent only outside
     * navigation.
     */
    @Override
    public void onGroupExpired(String groupId, String groupName) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationShareLongLinkDataArrivedImpl",
                    "onGroupExpiredListener(), groupId=" + groupId + ", groupName=" + groupName);
        }
        // 退出队伍，地图回归自由态
        LocationShareManager.getInstance().stopLocationShare();
        ProNaviView proNaviView = ProNaviManager.getInstance().getProNaviView();
        if (!proNaviView.isInNavi()) {
            //退出界面
            MessageCenter.getInstance().sendMessage(new GroupMessage(0));
        }
    }

    /**
     * Follows onGroupDeleted's layout. In navigation with the page showing, a modal dialog is
     * used. In navigation with the page hidden, sharing stops silently with no tip. Outside
     * navigation, sharing stops and GroupMessage(0) is sent.
     */
    @Override
    public void onMultiDevice() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("BNLocationShareLongLinkDataArrivedImpl",
                    "onMultiDeviceListener()");
        }
        ProNaviView proNaviView = ProNaviManager.getInstance().getProNaviView();
        LocationShareFunc locationShareFunc = ProNaviManager.getInstance().getLocationShareFunc();
        if (proNaviView.isInNavi()) {
            if (locationShareFunc.isPageShowing()) {
                // 弹窗提示
                String confirmText = "知道了";
                SpannableString spanString = new SpannableString(confirmText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3385ff"));
                spanString.setSpan(colorSpan, 0, confirmText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                LocationShareViewManager.dismissDialog();
                BNDialog multiDeviceDialog = new BNDialog(AppContext.getInstance().getContext());
                multiDeviceDialog.setCancelable(false);
                multiDeviceDialog.setContentMessage("该账号已在其他设备组队")
                        .setContentCenter()
                        .setFirstBtnText(spanString)
                        .setOnFirstBtnClickListener(new BNDialog.OnNaviClickListener() {
                            @Override
                            public void onClick() {
                                multiDeviceDialog.dismiss();
                                // 退出队伍，地图回归自由态
                                LocationShareManager.getInstance().stopLocationShare();
                                // Unlike the other dialogs, closePage is called here without first
                                // checking isPageShowing again.
                                locationShareFunc.closePage("-1", "0");
                            }
                        })
                        .show();
                LocationShareViewManager.setDialog(multiDeviceDialog);
            } else {
                // 不主动弹出提示
                // 退出队伍，地图回归自由态
                LocationShareManager.getInstance().stopLocationShare();
            }
        } else {
            // 退出队伍，地图回归自由态
            LocationShareManager.getInstance().stopLocationShare();
            // 退出到主页面
            MessageCenter.getInstance().sendMessage(new GroupMessage(0));
        }
    }

    /**
     * Builds a PoiResult2 from the destination's name, uid and location, then asks the voice
     * business layer to change the route to it.
     */
    private void setNavDestination(Destination poi) {
        PoiResult2 pr = new PoiResult2();
        pr.name = poi.getName();
        pr.uid = poi.getUid();
        // Default used when the location string is empty or does not split into exactly two
        // non-empty parts, e.g. "1,2,3" leaves (0,0).
        pr.location = new GeoPoint(0, 0);
        // location格式为"经度,纬度"
        String location = poi.getLocation();
        if (!TextUtils.isEmpty(location)) {
            String[] l = location.split(",");
            if (l != null && l.length == 2 && !TextUtils.isEmpty(l[0]) && !TextUtils.isEmpty(l[1])) {
                // Each part is parsed as a double and then cast to int, dropping the fraction. For
                // example, "12958160.97,4825923.77" becomes (12958160, 4825923) before conversion.
                // A non-numeric part makes Double.valueOf throw NumberFormatException, which is
                // not caught here.
                double x = Double.valueOf(l[0]);
                double y = Double.valueOf(l[1]);
                Bundle bundle = CoordinateUtils.convertToLL((int) x, (int) y);
                // Reads the converted coordinates from the Bundle keys "LLx" and "LLy" returned by
                // CoordinateUtils.convertToLL.
                pr.location = new GeoPoint(bundle.getInt("LLx"), bundle.getInt("LLy"));
            }
        }

        // The location-share route flag is set true only around the changeDestination call and
        // reset to false right after, so it is off again before this method returns.
        VoiceBusinessManager.getInstance().getAsrBusiness().setLocationShareRoute(true);
        // 重设整个寻路参数
        VoiceBusinessManager.getInstance().getAsrBusiness().changeDestination(pr, 1);
        VoiceBusinessManager.getInstance().getAsrBusiness().setLocationShareRoute(false);
    }

}
