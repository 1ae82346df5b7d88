/*
 * Static helpers for truck navigation. Two methods build permission prompts on a live activity,
 * show them and return them. Two delegate to the plate manager and the settings page. The rest
 * turn millimetre lengths into metres or whole decimetres, rounded to a tenth of a metre, for
 * display and comparison.
 */
package com.baidu.navisdk.module.trucknavi;

import android.app.Activity;
import android.content.res.Resources;

import com.baidu.navisdk.NaviIntentUtil;
import com.baidu.navisdk.R;
import com.baidu.navisdk.module.trucknavi.logic.plate.TruckPlateManager;
import com.baidu.navisdk.ui.widget.BNDialog;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.PermissionRequestUtil;
import com.baidu.navisdk.util.jar.JarUtils;

import java.text.DecimalFormat;

/**
 * <p>Description:货车配置帮助类</p>
 */
public final class TruckUtil {

    /**
     * 显示开启悬浮窗权限弹窗
     * @param activity activity
     * @return BNDialog 弹窗
     */
    public static BNDialog showOverlayPermissionDialog(final Activity activity) {
        // Returns null without building anything when the activity is null or finishing. Otherwise
        // the dialog is returned even when showing it fails.
        if (activity != null && !activity.isFinishing()) {
            Resources resources = JarUtils.getResources();
            BNDialog naviDialog = new BNDialog(activity);
            naviDialog.setContentMessage(resources.getString(R.string.nsdk_string_rg_float_dialog_description));
            naviDialog.setFirstBtnText(resources.getString(R.string.nsdk_string_rg_float_dialog_cancle));
            naviDialog.setSecondBtnTextColorHighLight();
            naviDialog.setSecondBtnText(resources.getString(R.string.nsdk_string_rg_float_dialog_ok));
            naviDialog.setOnSecondBtnClickListener(new BNDialog.OnNaviClickListener() {
                    @Override
                    public void onClick() {
                        // Confirming opens the system screen where the draw-over-other-apps
                        // permission is granted. The first button gets text but no listener here.
                        NaviIntentUtil.startSettingsAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    }
                });

            if (activity != null) {
                // Finishing is checked again right before show. Any exception from show is only
                // logged, so the caller still receives the unshown dialog.
                try {
                    if (!activity.isFinishing()) {
                        naviDialog.show();
                    }
                } catch (Exception exception) {
                    LogUtil.e("TruckUtil", "showOpenOverlyPermissonDialog dialog show failed because activity is NOT running!");
                }
            }
            return naviDialog;
        }
        return null;
    }

    /**
     * 显示设置Write_Settings权限弹窗
     * @param activity activity
     * @return BNDialog 弹窗
     */
    public static BNDialog showWriteSettingsDialog(final Activity activity) {
        // Same contract as the overlay dialog: null for a missing or finishing activity, otherwise
        // the built dialog whether or not show succeeded.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Resources resources = JarUtils.getResources();

        BNDialog naviDialog = new BNDialog(activity);
        naviDialog.setContentMessage(resources.getString(R.string.nsdk_string_power_save_mode_dialog_content));
        naviDialog.setFirstBtnText(resources.getString(R.string.nsdk_string_power_save_mode_dialog_cancel));
        naviDialog.setSecondBtnTextColorHighLight();
        naviDialog.setSecondBtnText(resources.getString(R.string.nsdk_string_power_save_mode_dialog_ok));
        naviDialog.setOnSecondBtnClickListener(new BNDialog.OnNaviClickListener() {
            @Override
            public void onClick() {
                PermissionRequestUtil.requestWriteSettings(activity, 4101);
            }
        });

        if (activity != null) {
            try {
                if (!activity.isFinishing()) {
                    naviDialog.show();
                }
            } catch (Exception exception) {
                LogUtil.e("TruckUtil", "showRequestWriteSettingDialog dialog show failed because activity is NOT running!");
            }
        }

        return naviDialog;
    }


    /**
     * 获取存储的车牌号
     * @return 车牌号
     */
    public static String getPlateNumber() {
        return TruckPlateManager.getInstance().getPlateNumber();
    }

    /**
     * 启动导航设置
     */
    public static void openNaviSettings() {
        NaviIntentUtil.openSettingPage(3);
    }

    public static String formatMmAsMetres(float mm) {
        // Example: 3456 mm rounds to 3.5 m and formats as "3.5", while 4000 mm gives 4.0, which
        // the 0.# pattern already prints as "4".
        double metres = mmToMetres(mm);

        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        String str = decimalFormat.format(metres);
        // The regexes strip trailing zeros and then a bare trailing dot, but only when a dot
        // appears after the first character.
        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");//去掉后面无用的零
            str = str.replaceAll("[.]$", "");//若小数点后面全为零则去掉小数点
        }
        return str;
    }

    public static float mmToMetres(float mm) {
        // Dividing by 100 and rounding gives whole decimetres, and the division by ten keeps one
        // decimal: 1250 mm becomes 12.5, rounds to 13, giving 1.3 m.
        return Math.round(mm / 100f) / 10F;
    }

    /**
     * The height in whole decimetres, so two heights compare at the precision the panels show.
     */
    public static int mmToDecimetres(float mm) {
        // Same rounding step as mmToMetres without the final division by ten: 3456 mm gives 35.
        return Math.round(mm / 100f);
    }

}
