/*
 * Builds display strings for the custom speech feature from the DiySpeakManager singleton's state.
 * It returns a label for the current speak mode and a subtitle showing whether the feature is
 * enabled. It also returns an optional prompt suggesting a switch to standard speech during
 * guidance. The prompt method runs a chain of early-return checks before it tests the route's
 * start, end and length: guide mode, a function switch, a shown-count limit, voice mode, speak
 * mode, notification permission and offline routing. Every failed check yields null, so callers
 * treat null as "show nothing".
 */
package com.baidu.navisdk.module.diyspeak;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNCommSettingManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.BNMapProxy;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;

public class DiySpeakHelper {
    /**
     * 获取播报项描述文字
     */
    public static String getSpeakItemsText() {
        String strSpeakItems = "";

        // Mode 0 picks its text by the enabled flag. Enabled gives the standard label, and
        // disabled gives the detail label, the same text as mode 7. Any mode other than 0, 1, 6 or
        // 7 leaves the empty string.
        switch (DiySpeakManager.instance.getSpeakMode()) {
            case 0:
                if (DiySpeakManager.instance.isEnabled()) {
                    strSpeakItems = JarUtils.getResources().getString(R.string.nsdk_diy_speak_items_standard);
                } else {
                    strSpeakItems = JarUtils.getResources().getString(R.string.nsdk_diy_speak_items_detail);
                }
                break;
            case 1:
                strSpeakItems = JarUtils.getResources().getString(R.string.nsdk_diy_speak_items_simple);
                break;
            case 6:
                strSpeakItems = JarUtils.getResources().getString(R.string.nsdk_diy_speak_items_user_define);
                break;
            case 7:
                strSpeakItems = JarUtils.getResources().getString(R.string.nsdk_diy_speak_items_detail);
                break;
        }

        return strSpeakItems;
    }

    /**
     * 获取字幕描述文字
     */
    public static String getSubtitleText() {
        String strSubtitle = "";
        // A missing manager instance is treated the same as a disabled one.
        if (DiySpeakManager.instance == null || !DiySpeakManager.instance.isEnabled()) {
            strSubtitle = JarUtils.getResources().getString(R.string.nsdk_string_diy_speak_subtitle_disabled);
        } else {
            strSubtitle = JarUtils.getResources().getString(R.string.nsdk_string_diy_speak_subtitle_enabled);
        }

        return strSubtitle;
    }

    /**
     * 获取异地导航提示信息时需调用，先判断是否在导航中
     */
    public static String getNonLocalGuideTip() {
        // guideMode 2 returns null just like a disabled or absent manager.
        if (DiySpeakManager.instance == null || !DiySpeakManager.instance.isEnabled()
                || 2 == com.baidu.navisdk.ui.routeguide.RouteGuideState.guideMode) {
            // 非个性化播报或者模拟导航时不显示
            return null;
        }
        if (!com.baidu.navisdk.function.FunctionSwitch.FUNC_DIY_NONLOCAL_GUIDE_TIPS.isOpen()) {
            // function验证是否需要显示
            return null;
        }
        // The stored count is only read here and never incremented by this method. A count of 0 or
        // 1 passes, while 2 or more stops.
        if (BNSettingManager.getDiySwitchGuideShowTimes() >= 2) {
            // 显示次数验证
            return null;
        }

        int voiceMode = BNCommSettingManager.getInstance().getVoiceMode();
        if (2 == voiceMode || 3 == voiceMode) {
            // 纯音效模式下不提醒切换标准播报
            return null;
        }

        // 播报模式须为简易或自定义
        int curDiySpeakMode = DiySpeakManager.instance.getSpeakMode();

        // Only speak modes 6 and 1 continue, so for example mode 0 or 7 returns null.
        if (6 != curDiySpeakMode && 1 != DiySpeakManager.instance.getSpeakMode()) {
            return null;
        }

        // 诱导层是否允许显示
        if (!com.baidu.navisdk.ui.routeguide.control.CommonNotificationController.getInstance().allowCommonNotificationShow(119)) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("DiySpeak", "diy allowCommonNotificationShow false");
            }
            return null;
        }

        // 导航中，查看是算路后使用离线还是在线
        boolean isOffline = BNRoutePlaner.getInstance().isOfflineRoute();
        if (isOffline) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("DiySpeak", "diy guide is offline");
            }
            return null;
        }

        // 在线的话查看终点和起点是否在当前所处的城市以外
        boolean isNonLocalEnd = false;
        // 起点是否在异地
        boolean isNonLocalStart = false;
        RoutePlanModel mRoutePlanModel = (RoutePlanModel) com.baidu.navisdk.model.modelfactory.ModelFactory.getInstance()
                .getModel("RoutePlanModel");
        RoutePlanNode endNode = mRoutePlanModel.getEndNode();
        RoutePlanNode startNode = mRoutePlanModel.getStartNode();
        if (LogUtil.LOGGABLE) {
            LogUtil.e("DiySpeak", "diy guide,endNode:"+endNode);
            LogUtil.e("DiySpeak", "diy guide,startNode:"+startNode);
        }

        // A district ID of 0 or below is skipped, so a start node without a positive district ID
        // can never trigger the prompt.
        if (startNode != null && startNode.mDistrictID > 0 && BNMapProxy.isNonLocalDistrict(startNode.mDistrictID)) {
            isNonLocalStart = true;
        }

        // The start check takes priority: when both start and end are non-local, the start message
        // is the one returned.
        if (isNonLocalStart) {
            return "当前不在常驻地，需要切换到标准模式播报吗？";
        }

        // 起点不是，再看终点，或路线距离超过阈值
        if (endNode != null && endNode.mDistrictID > 0 && BNMapProxy.isNonLocalDistrict(endNode.mDistrictID)) {
            isNonLocalEnd = true;
        } else if (com.baidu.navisdk.ui.routeguide.control.RouteInfoController.getInstance().getRouteDistance() > 100000) {
            isNonLocalEnd = true;
        }

        if (isNonLocalEnd) {
            return "行驶陌生路段，需要切换到标准模式播报吗？";
        }

        if (LogUtil.LOGGABLE) {
            LogUtil.e("DiySpeak", "diy guide is offline");
        }

        // This is reached when start, end and route distance all pass as local.
        return null;
    }
}
