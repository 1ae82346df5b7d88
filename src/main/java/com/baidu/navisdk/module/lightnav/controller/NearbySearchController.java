/*
 * Drives the light-navigation nearby-search flow: turning tapped map points into via-point adds or
 * removals, passing tapped POIs to the voice business, and resetting the nearby panel, results and
 * progress dialog. A tapped point arrives as a Bundle of map x/y, is converted to
 * longitude/latitude and handed to toggleViaNode. toggleViaNode looks the point up in the shared
 * NearbySearchModel singleton and deletes it if found; otherwise it adds it while fewer than 3 via
 * points exist. A successful add or delete posts a message to the message center, asks
 * LightCalRouteHelper to recalculate, resets the nearby panel and records a route-plan statistic.
 * Panel actions go through LightNaviStateManager, and showBestWayPoi defers its work to the
 * injected message loop.
 */
package com.baidu.navisdk.module.lightnav.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.asr.busi.AsrBusinessManager;
import com.baidu.navisdk.module.lightnav.asr.LightNaviAsrManager;
import com.baidu.navisdk.module.lightnav.asr.LightNaviAsrStateManager;
import com.baidu.navisdk.module.lightnav.msg.LightNaviMessage;
import com.baidu.navisdk.module.lightnav.msg.LightNaviMessageCenter;
import com.baidu.navisdk.module.nearbysearch.model.NearbySearchModel;
import com.baidu.navisdk.module.nearbysearch.model.NearbyViaPoi;
import com.baidu.navisdk.module.nearbysearch.poisearch.PoiSearchHelper;
import com.baidu.navisdk.module.nearbysearch.poisearch.model.PoiSearchModel;
import com.baidu.navisdk.module.nearbysearch.utils.NearbySearchUtils;
import com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi.VoiceBusinessManager;
import com.baidu.navisdk.ui.routeguide.asr.xdvoice.busi.XdVoiceBusiness;
import com.baidu.navisdk.ui.search.model.NavPoiResult;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.CoordinateUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.statistic.core.StatisticCollector;
import com.baidu.navisdk.util.worker.loop.LoopWorker;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * 轻导航附近搜索相关逻辑
 */
public class NearbySearchController {
    /**
     * Receives the delayed messages posted by showBestWayPoi; if it is null those messages are
     * never sent.
     */
    LoopWorker messageLoop;
    private LightNaviMessageCenter messageCenter;

    /**
     * The same object is stored as activity and context; showProgressDialog casts it to
     * FragmentActivity, so any other Activity type throws ClassCastException there.
     */
    private Activity activity;
    private Context context;

    public NearbySearchController(Activity activity, LightNaviMessageCenter messageCenter, LoopWorker messageLoop) {
        this.activity = activity;
        this.context = activity;
        this.messageCenter = messageCenter;
        this.messageLoop = messageLoop;
    }

    /**
     * 是否存在途经点
     */
    public static boolean hasViaNodes() {
        // Static and reads only the shared model, so it needs no controller instance; a null list
        // counts as no via nodes.
        ArrayList<NearbyViaPoi> list = NearbySearchModel.INSTANCE.getViaNodeList();
        if (LogUtil.LOGGABLE) {
            LogUtil.e("LightNaviNearbySearchController", "hasThrougghNodes list = " + list);
            if (list != null) {
                LogUtil.e("LightNaviNearbySearchController", "hasThrougghNodes list.size = " + list.size());
            }
        }
        return (list != null && list.size() > 0);
    }

    /**
     * Shows a cancellable dialog or dismisses it. Both the cancel path and the dismiss path
     * re-enable ASR, so ASR is on again however the dialog ends.
     */
    public void showProgressDialog(boolean show) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("LightNaviNearbySearchController", "handleProgressDialog,show:" + show);
        }
        if (show) {
            MProgressDialog.show(
                    (FragmentActivity) activity,
                    null,
                    JarUtils.getResources().getString(R.string.nsdk_route_result_nearby_search_ing),
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            LogUtil.e("LightNaviNearbySearchController", "handleProgressDialog,onCancel");
                            // clearNearbySearchResult also calls showProgressDialog(false), so
                            // cancelling clears results, runs the dismiss path and re-enables ASR.
                            clearNearbySearchResult();
                            // Moving the nearby state away from 2 lets PuzzleCondViewController
                            // accept non-zero bridge view types again.
                            NearbyStateHolder.setNearbyState(0, true, 0, null);
                            LightNaviAsrManager.getInstance().setAsrEnabled(true);
                        }
                    });
        } else {
            LightNaviAsrManager.getInstance().setAsrEnabled(true);
            MProgressDialog.dismiss();
        }
    }

    /**
     * Limit is 3 via nodes, and a null list counts as 0: size 2 gives true, size 3 gives false.
     */
    public boolean canAddViaNode() {
        ArrayList<NearbyViaPoi> viaNodeList = NearbySearchModel.INSTANCE.getViaNodeList();
        LogUtil.e("LightNaviNearbySearchController",
                "onConfirmBtnClick() --> viaNodeList.size = " + (viaNodeList == null ? 0 : viaNodeList.size()));
        if (null != viaNodeList && viaNodeList.size() >= 3) {
            LogUtil.e("LightNaviNearbySearchController",
                    "showPickPoint --> 途经点数量大于3个，直接返回！！！");
            return false;
        }
        return true;
    }

    /**
     * 从地图点击的poi参数中取到自定义的参数 点 uid poiname
     */
    public void toggleViaNodeFromBundle(Bundle bundle) {
        // Nothing happens unless both "x" and "y" are present. uid stays null when absent, and
        // poiName keeps its default text.
        if (bundle == null) {
            return;
        }

        GeoPoint geoPoint = null;
        int x;
        int y = 0;
        String poiName = "地图上的点";
        String uid = null;
        // 坐标需要转换为经纬度
        if (bundle.containsKey("x")) {
            // The double is truncated toward zero, so 12958000.7 becomes 12958000 before
            // conversion.
            x = (int) bundle.getDouble("x", 0);
            if (bundle.containsKey("y")) {
                y = (int) bundle.getDouble("y", 0);
                if (bundle.containsKey("uid")) {
                    uid = bundle.getString("uid");
                }
                if (bundle.containsKey("poiName")) {
                    poiName = bundle.getString("poiName");
                }

                Bundle gcjBundle = CoordinateUtils.convertMcToLL(x, y);
                // If the conversion bundle lacks a key, that axis becomes Integer.MIN_VALUE and
                // the point is still passed on.
                x = gcjBundle.getInt("LLx", Integer.MIN_VALUE);
                y = gcjBundle.getInt("LLy", Integer.MIN_VALUE);
                geoPoint = new GeoPoint(x, y);

                toggleViaNode(geoPoint, poiName, uid);
            }

        }
    }

    /**
     * Parses the bundle like toggleViaNodeFromBundle, but uid defaults to "" rather than null, and
     * the point goes to the light-nav voice business instead of route planning.
     */
    public void sendPoiToVoice(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        GeoPoint geoPoint = null;
        int x;
        int y = 0;
        String poiName = "地图上的点";
        String poiUid = "";
        if (bundle.containsKey("x")) {
            x = (int) bundle.getDouble("x", 0);
            if (bundle.containsKey("y")) {
                y = (int) bundle.getDouble("y", 0);
                if (bundle.containsKey("poiName")) {
                    poiName = bundle.getString("poiName");
                }
                if (bundle.containsKey("uid")) {
                    poiUid = bundle.getString("uid");
                }
                Bundle gcjBundle = CoordinateUtils.convertMcToLL(x, y);
                x = gcjBundle.getInt("LLx", Integer.MIN_VALUE);
                y = gcjBundle.getInt("LLy", Integer.MIN_VALUE);
                geoPoint = new GeoPoint(x, y);
                NavPoiResult navPoiResult = new NavPoiResult();
                navPoiResult.geoPoint = geoPoint;
                navPoiResult.name = poiName;
                navPoiResult.uid = poiUid;

                // The voice query is prepared before the POI result is handed over.
                LightNaviAsrManager.getInstance().prepareVoiceQuery();
                VoiceBusinessManager.getInstance().getLightNavBusiness().handlePoiResult(navPoiResult, 1);
            }

        }
    }

    /**
     * The same call adds or removes. A point found by name and position in the model is deleted,
     * otherwise it is added, so tapping one point twice toggles it.
     */
    public void toggleViaNode(GeoPoint geoPoint, String poiName, String uid) {
        // 设置途经点的名称、坐标、uid及检索信息
        NearbyViaPoi approachPoi = new NearbyViaPoi();
        approachPoi.setName(poiName);
        approachPoi.setGeoPoint(geoPoint);
        approachPoi.setUID(uid);
        approachPoi.setSearchWord(PoiSearchModel.getInstance().getSearchWord());
        approachPoi.setSearchType(PoiSearchModel.getInstance().getSearchType());

        NearbyViaPoi temp = NearbySearchModel.INSTANCE.findViaNode(poiName, geoPoint);
        boolean isAdd = (temp == null);

        if (LogUtil.LOGGABLE) {
            LogUtil.e("LightNaviNearbySearchController", "onChangeViaNode --> geoPoint = " + geoPoint + ", poiName = " + poiName + ", isAdd = " + isAdd);
        }
        if (isAdd) {
            // 先验证能否添加（小于3个点）
            if (canAddViaNode()) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("LightNaviNearbySearchController", "onChangeViaNode --> start add approach poi!!!");
                }
                // 重算前先重置附近搜状态
                resetNearbySearch();
                LightNaviStateManager.getInstance().setStatus(0);
                // A running ASR marks the action ADD_VIA; otherwise an active voice session marks
                // it ETA_QUERY; with neither, the action is left unchanged.
                if (AsrBusinessManager.getInstance().isAsrRunning()) {
                    LightNaviAsrStateManager.getInstance().setAction(LightNaviAsrStateManager.AsrAction.ADD_VIA);
                } else if (XdVoiceBusiness.getInstance().getVoiceState().isInSession()) {
                    LightNaviAsrStateManager.getInstance().setAction(LightNaviAsrStateManager.AsrAction.ETA_QUERY);
                }
                // Message 18 is sent on the add path, before the add request; the delete path
                // sends 19 instead.
                messageCenter.sendMessage(new LightNaviMessage("LightNaviNearbySearchController", "", 18, true));
                LightCalRouteHelper.addViaNode(
                        geoPoint,
                        poiName,
                        41,
                        uid);
                // 统计重算
                statisticRoutePlan();
            } else {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("LightNaviNearbySearchController", "onChangeViaNode --> approach poi num is more than 3!!!");
                }
                // 重算前先重置附近搜状态
                resetNearbySearch();
                // When the limit is hit, no route request is made. The panel is reset, a toast
                // explains the limit, and the nearby state is set to 1.
                TipTool.onCreateToastDialog(
                        context,
                        ResourceUtils.getString(R.string.nsdk_string_rg_add_via_exceeded));

                // 途经点已满
                NearbyStateHolder.setNearbyState(1, true, 0, null);
            }
        } else {
            if (LogUtil.LOGGABLE) {
                LogUtil.e("LightNaviNearbySearchController", "onChangeViaNode --> start delete approach poi!!!");
            }
            // Unlike the add path, the nearby reset here runs after the delete request rather than
            // before it.
            LightNaviStateManager.getInstance().setStatus(1);
            messageCenter.sendMessage(new LightNaviMessage("LightNaviNearbySearchController", "", 19, true));
            LightCalRouteHelper.deleteViaNode(
                    geoPoint,
                    41);
            // 重算前先重置附近搜状态
            resetNearbySearch();
            // 统计重算
            statisticRoutePlan();
        }
    }

    // 统计重算
    private void statisticRoutePlan() {
        // If the model is missing, start and end are recorded as null and the net mode as
        // "online".
        RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        StatisticCollector.getInstance().addRoutePlanRecord(
                routePlanModel != null ? routePlanModel.getStartNode() : null,
                routePlanModel != null ? routePlanModel.getEndNode() : null,
                "route_plan",
                routePlanModel != null ? routePlanModel.getNetMode() : "online",
                "");
    }

    /**
     * 附近搜索重置
     */
    public void resetNearbySearch() {
        // Hides the panel through a type-4 nearby action and clears the PoiSearchHelper search
        // flag.
        hideNearbyPanel();
        PoiSearchHelper.setSearchState(false);
    }

    /**
     * 隐藏附近搜索面板
     */
    public void hideNearbyPanel() {
        sendNearbyMessage(4, null);
    }

    /**
     * 发送nearby相关动作
     */
    public void sendNearbyMessage(int type, Bundle bundle) {
        // A null bundle is replaced with an empty one. "type" is written only for positive values,
        // so type 0 sends the bundle without overwriting a type the caller already set.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (type > 0) {
            bundle.putInt("type", type);
        }
        LightNaviStateManager.getInstance().handleNearbyAction(bundle);
    }

    /**
     * Order: reset the panel, turn off route-search status, disable POI clicks if a map controller
     * exists, then clear results, which also dismisses the progress dialog.
     */
    public void exitRouteSearch() {
        // 重算前先重置附近搜状态
        resetNearbySearch();
        BNMapController.getInstance().setRouteSearchStatus(false);
        if (BNMapController.getInstance().getMapController() != null) {
            BNMapController.getInstance().getMapController().setPoiClickEnabled(false);
        }
        clearNearbySearchResult();
    }
    /**
     * Undoes the POI-click disabling done by exitRouteSearch; without a map controller it does
     * nothing.
     */
    public void resumeMapController(){
        if (BNMapController.getInstance().getMapController() != null) {
            BNMapController.getInstance().getMapController().setPoiClickEnabled(true);
        }
    }

    /**
     * A null POI is ignored. Otherwise the POI (obj) and its index (arg1) are posted to the
     * message loop with a 1000 ms delay.
     */
    public void showBestWayPoi(SearchPoi searchPoi, int poiIndex) {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("LightNaviNearbySearchController", "showBestWayPoiDelay() poiIndex = " + poiIndex);
        }
        if (null == searchPoi) {
            return;
        }

        Message message = Message.obtain();
        message.obj = searchPoi;
        message.arg1 = poiIndex;
        if (null != messageLoop) {
            messageLoop.sendMessageDelayed(message, 1000);
        }
    }

    // 重置附近搜结果
    public void clearNearbySearchResult() {
        // 清除界面上的搜索结果
        NearbySearchUtils.clearSearchResult();
        // Also re-enables ASR and dismisses the progress dialog, so every caller that clears
        // results closes the dialog too.
        showProgressDialog(false);
    }
}
