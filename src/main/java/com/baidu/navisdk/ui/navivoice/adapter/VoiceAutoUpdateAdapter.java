/*
 * Shows one settings row whose icon switches the voice auto-update preference on and off.
 * createItemHolder inflates the single SettingItemHolder, and bindItemHolder draws the icon from
 * the stored setting. The click listener reads the stored value again when it is clicked and flips
 * it. It then writes the new value to BNSettingManager, passes it to the native voice control,
 * logs a statistic and turns off the auto-update prompt dialog.
 */
package com.baidu.navisdk.ui.navivoice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.jni.nativeif.JNIVoicePersonalityControl;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;

/**
 * 语音包套餐内仅包含一项设置：“自动更新”设置
 */
public class VoiceAutoUpdateAdapter extends VoiceBaseAdapter {

    @Override
    public void onBindViewHolder(BaseVoiceViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public BaseVoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public VoiceAutoUpdateAdapter(Context context) {
        super(context);
    }

    public BaseVoiceViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new SettingItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nsdk_voice_setting_item, parent, false));
    }

    /**
     * Holders of any other type are left untouched, because this adapter only ever creates
     * SettingItemHolder.
     */
    public void bindItemHolder(BaseVoiceViewHolder baseViewHolder, final int position) {
        if (baseViewHolder instanceof SettingItemHolder) {
            final SettingItemHolder holder = (SettingItemHolder) baseViewHolder;

            final boolean isSetAutoUpdate = BNSettingManager.isVoiceAutoUpdate();
            updateAutoUpdateIcon(holder.autoUpdateIcon, isSetAutoUpdate);

            holder.autoUpdateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value is read again at click time instead of reusing isSetAutoUpdate
                    // from bind time. Repeated clicks on the same bound row therefore keep
                    // alternating without the row being rebound.
                    boolean isAutoUpdate = BNSettingManager.isVoiceAutoUpdate();
                    // The icon shows the new state before it is saved, so it matches what is
                    // written just below.
                    updateAutoUpdateIcon(holder.autoUpdateIcon, !isAutoUpdate);
                    //保存更新后的状态
                    BNSettingManager.setIsVoiceAutoUpdate(!isAutoUpdate);
                    //修改SO状态
                    JNIVoicePersonalityControl.sInstance.triggerUpdateVoiceData(!isAutoUpdate);
                    //添加换包自动更新开关打点
                    UserOpStatistic.getInstance().addOp("3.12.1.4", isAutoUpdate ? "2" : "1", null, null);
                    //取消更新提示弹窗
                    BNSettingManager.setIsShowVoiceAutoUpdateDialog(false);

                }
            });
        }
    }

    /**
     * A null view is ignored. true selects the check-in drawable and false selects the check-out
     * drawable.
     */
    private void updateAutoUpdateIcon(ImageView imageView, boolean isSetAudoUpdate) {
        if (imageView == null) {
            return;
        }

        imageView.setImageDrawable(isSetAudoUpdate ? JarUtils.getResources().getDrawable(R.drawable.nsdk_set_checkin_icon) : JarUtils.getResources().getDrawable(R.drawable.nsdk_set_checkout_icon));
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one row and does not depend on any data.
        return 1;
    }
}
