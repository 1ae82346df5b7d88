/*
 * Drives the Baidu navigation SDK for the app: it prepares a storage folder, obtains runtime
 * permissions, initialises the navigation engine and then TTS, and plans routes that open the
 * guide screen. initState moves from not initialised to initialising to done, and init returns
 * true only when the engine is already ready; otherwise the result arrives later through
 * InitCallback. When permissions are missing, the host activity must forward its permission result
 * to onRequestPermissionsResult for initialisation to resume. Route planning starts either from
 * given nodes or from the latest fix held by the location tracker.
 */
package com.jalmetec.fsdesignateddrive.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.jalmetec.fsdesignateddrive.application.MyApplication;
import com.jalmetec.fsdesignateddrive.navi.activity.DemoGuideActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {
    private static final String APP_FOLDER_NAME = "FSDesignatedDrive";
    private static BaiduNaviManager instance = null;
    private static final int INIT_STATE_NO_INIT = 0;
    private static final int INIT_STATE_INIT_ING = 1;
    private static final int INIT_STATE_AREADY_INIT = 2;
    private String mSDCardPath = null;
    /**
     * Written both by init and by the SDK's asynchronous listener; each failure path puts it back
     * to not initialised, so a later init can retry.
     */
    private int initState = INIT_STATE_NO_INIT;

    /**
     * Held until the asynchronous outcome is known, then cleared after it is notified so it is not
     * called a second time.
     */
    private InitCallback initCallback;

    /**
     * Built with the application context when this singleton is created, so location updates are
     * requested (if permitted) as soon as getInstance first runs.
     */
    private CurrentLocationManager currentLocationManager = new CurrentLocationManager(MyApplication.getMainContext());

    private BaiduNaviManager() {

    }

    /**
     * A call from off the main thread only prints a stack trace and returns the existing instance,
     * which is null until a main-thread call has created it.
     */
    public static BaiduNaviManager getInstance() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (instance == null) {
                instance = new BaiduNaviManager();
            }
        } else {
            new Exception("BaiduNaviManager.getInstance need called by main thread!!!").printStackTrace();
        }

        return instance;
    }

    /**
     * 检查当前initBaiduNavi的状态
     *
     * @return true->能够进行路径规划 ，false->see initCallback
     */
    public boolean init(Activity activity, InitCallback callback) {
        if (this.initState == INIT_STATE_AREADY_INIT) {
            return true;
        } else {
            this.initCallback = callback;
            // While initialisation is in progress, the new callback replaces the old one and false
            // is returned without starting again.
            if (this.initState == INIT_STATE_NO_INIT) {
                if (this.initDirs()) {
                    // initNavi returns true only when the engine was already initialised; a
                    // started or permission-pending attempt returns false and keeps the callback
                    // for later.
                    if (initNavi(activity)) {
                        this.initCallback = null;
                        return true;
                    }
                } else {
                    // Without mounted external storage the folder cannot be prepared, so the
                    // caller is told at once through initFailed.
                    this.initState = INIT_STATE_NO_INIT;
                    if (this.initCallback != null) {
                        this.initCallback.initFailed();
                        this.initCallback = null;
                    }
                }
            }

            return false;
        }
    }

    public void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissons, int[] grantResults) {
        // Only this manager's request code is handled; one non-zero (denied) result stops
        // initialisation with a toast and leaves the stored callback uncalled.
        if (requestCode == authBaseRequestCode) {
            for (int ret : grantResults) {
                if (ret != 0) {
                    Toast.makeText(activity.getApplicationContext(), "缺少导航基本的权限!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // All permissions were granted, so initialisation resumes from the permission check.
            this.initNavi(activity);
        }

    }

    private static final int authBaseRequestCode = 1;
    private static final String[] authBaseArr = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"};

    private boolean hasBasePhoneAuth(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        for (String auth : authBaseArr) {
            // Any result other than 0 (PackageManager.PERMISSION_GRANTED) counts as missing.
            if (pm.checkPermission(auth, activity.getPackageName()) != 0) {
                return false;
            }
        }

        return true;
    }

    private boolean initNavi(final Activity activity) {
        // Runtime permissions exist from API 23, so below that the check is skipped; requesting
        // them ends this attempt, which resumes in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23 && !this.hasBasePhoneAuth(activity)) {
            activity.requestPermissions(authBaseArr, authBaseRequestCode);
            initState = INIT_STATE_NO_INIT;
            return false;
        } else if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            initState = INIT_STATE_AREADY_INIT;
            return true;
        } else {
            // Initialisation runs asynchronously, so this call returns false and the listener
            // below later sets the final state and notifies the callback.
            initState = INIT_STATE_INIT_ING;
            BaiduNaviManagerFactory.getBaiduNaviManager().init(activity, mSDCardPath, APP_FOLDER_NAME, new IBaiduNaviManager.INaviInitListener() {
                public void onAuthResult(int status, String msg) {
                    if (0 != status) {
                        String result = "key校验失败, " + msg;
                        Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
                    }
                }

                public void initStart() {
                    Toast.makeText(activity.getApplicationContext(), "百度导航引擎初始化开始", Toast.LENGTH_SHORT).show();
                }

                public void initSuccess() {
                    initState = INIT_STATE_AREADY_INIT;
                    Toast.makeText(activity.getApplicationContext(), "百度导航引擎初始化成功", Toast.LENGTH_SHORT).show();
                    // Speech output is initialised only after the engine succeeds, reusing the
                    // same storage root and folder name.
                    BaiduNaviManagerFactory.getTTSManager().initTTS(activity.getApplicationContext(), BaiduNaviManager.this.getSdcardDir(), APP_FOLDER_NAME, NormalUtils.getTTSAppID());

                    if (initCallback != null) {
                        initCallback.initSuccess();
                        initCallback = null;
                    }
                }

                public void initFailed(int errCode) {
                    initState = INIT_STATE_NO_INIT;
                    Toast.makeText(activity.getApplicationContext(), "百度导航引擎初始化失败 " + errCode, Toast.LENGTH_SHORT).show();
                    if (initCallback != null) {
                        initCallback.initFailed();
                        initCallback = null;
                    }
                }
            });
            return false;
        }
    }

    /**
     * Resolves the storage root and makes sure the app folder exists; the boolean from mkdir is
     * not checked, so only a missing root or a thrown exception gives false.
     */
    private boolean initDirs() {
        this.mSDCardPath = this.getSdcardDir();
        if (this.mSDCardPath == null) {
            return false;
        } else {
            File f = new File(this.mSDCardPath, APP_FOLDER_NAME);
            if (!f.exists()) {
                try {
                    f.mkdir();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }
    }

    private String getSdcardDir() {
        // Returns null unless external storage is mounted, and initDirs relies on that null.
        return Environment.getExternalStorageState().equalsIgnoreCase("mounted") ? Environment.getExternalStorageDirectory().toString() : null;
    }

    public void routePlanToNaviFromCurrent(final Context context, BNRoutePlanNode eNOde, String orderSysCode) {
        double lat = currentLocationManager.mCurrentLat;
        double lng = currentLocationManager.mCurrentLng;
        // Both coordinates at 0 is how the tracker reads before its first fix, so planning waits
        // instead of starting from that point.
        if (lat == 0 && lng == 0) {
            Toast.makeText(context, "正在计算当前位置，请稍候!", Toast.LENGTH_LONG).show();
            return;
        }
        BNRoutePlanNode sNode = new BNRoutePlanNode.Builder()
                .latitude(lat)
                .longitude(lng)
                .description("当前位置")
                .coordinateType(2).build();
        routePlanToNavi(context, sNode, eNOde, orderSysCode);
    }

    /**
     * 发起路径规划
     */
    public void routePlanToNavi(final Context context, final BNRoutePlanNode sNode, BNRoutePlanNode eNOde, final String orderSysCode) {

        List<BNRoutePlanNode> list = new ArrayList<>();

        list.add(sNode);
        // 终点坐标缺失时使用占位终点
        BNRoutePlanNode planEnd = null;
        // An end node at 0,0 is replaced by a fixed placeholder for planning only; the guide
        // screen still receives the caller's node through finalEnd.
        if (eNOde.getLatitude() == 0 && eNOde.getLongitude() == 0) {
             planEnd = new BNRoutePlanNode.Builder()
                    .latitude(39.908749)
                    .longitude(116.397491)
                    .description("未获取到终点坐标，请修改终点~")
                    .coordinateType(2).build();
        } else {
            planEnd = eNOde;
        }
        list.add(planEnd);

        final BNRoutePlanNode finalEnd = eNOde;

        // The handler runs on the main looper so the SDK's planning messages can show toasts and
        // start an activity.
        BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(list, 1, null, new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case IBNRoutePlanManager.MSG_FAILED:
                        Toast.makeText(context.getApplicationContext(), "算路失败", Toast.LENGTH_SHORT).show();
                        break;
                    case IBNRoutePlanManager.MSG_START:
                        Toast.makeText(context.getApplicationContext(), "算路开始", Toast.LENGTH_SHORT).show();
                        break;
                    case IBNRoutePlanManager.MSG_SUCCESS:
                        Toast.makeText(context.getApplicationContext(), "算路成功", Toast.LENGTH_SHORT).show();
                        Bundle infoBundle = (Bundle) msg.obj;
                        if (infoBundle != null) {
                            String info = infoBundle.getString("traffic_limit_info");
                            Log.d("OnSdkDemo", "info = " + info);
                        }
                        break;
                    // Only this message opens the guide screen, passing both nodes and the order
                    // code as extras.
                    case IBNRoutePlanManager.MSG_READY_TO_NAVI:
                        Toast.makeText(context.getApplicationContext(), "准备进入导航", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, DemoGuideActivity.class);

                        intent.putExtra("start_node", sNode);
                        intent.putExtra("end_node", finalEnd);
                        intent.putExtra("OrderSysCode", orderSysCode);

                        // Starting an activity from a context that is not an Activity requires the
                        // new-task flag.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public interface InitCallback {
        void initSuccess();

        void initFailed();
    }
}
