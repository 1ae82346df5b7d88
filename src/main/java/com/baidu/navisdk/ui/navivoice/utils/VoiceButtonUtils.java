/*
 * Connects voice-package list rows to their listeners and draws their state. The bind methods
 * attach click handlers that read the button state or the bean's audition status at click time.
 * Each handler then calls the matching DownloadListener, AuditionListener or TipListener method
 * with the bean or its id. Download start and retry clicks also record a user-op statistic.
 * updateButtonState and updateAuditionState redraw a row from the bean's download and audition
 * status. The set* methods and bindDownloadState and bindAuditionState only forward to these, and
 * the instance holds no state.
 */
package com.baidu.navisdk.ui.navivoice.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.navivoice.control.VoiceControlManager;
import com.baidu.navisdk.ui.navivoice.listener.AuditionListener;
import com.baidu.navisdk.ui.navivoice.listener.DownloadListener;
import com.baidu.navisdk.ui.navivoice.listener.TipListener;
import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.widget.BNDownloadProgressButton;
import com.baidu.navisdk.ui.navivoice.widget.VoiceButton;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistic;

public class VoiceButtonUtils {

    public void bindDownloadButton(final BNDownloadProgressButton button, final VoiceItemDataBean dataBean,
                                   final DownloadListener listener) {
        // With a null button nothing is bound. The handler reads button.getState() on each click,
        // so it acts on the state the button shows then, not the state at bind time.
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("BNVoiceButtonUtils", "downloadBtnClick() : button state is" + button.getState());
                // With a null listener a click is only logged.
                if (listener == null) {
                    return;
                }
                // Computed for every click but used only by the start and retry branches. It calls
                // getId() on the bean, so the bean needs an id.
                String paramA = getStatParam(dataBean);


                // States 1 to 4 each map to one listener call; any other state does nothing.
                if (button.getState() == 1) {
                    //普通，未下载
                    UserOpStatistic.getInstance().addOp("3.12.3.1", paramA, dataBean.getId(), dataBean.getTypeName());
                    listener.onStartDownload(dataBean.getId());
                } else if (button.getState() == 2) {
                    //正在下载
                    listener.onPauseDownload(dataBean.getId());
                } else if (button.getState() == 3) {
                    //已暂停
                    listener.onResumeDownload(dataBean.getId());
                } else if (button.getState() == 4) {
                    //下载错误
                    UserOpStatistic.getInstance().addOp("3.12.3.2", paramA, dataBean.getId(), dataBean.getTypeName());
                    listener.onRetryDownload(dataBean.getId());
                }
            }
        });
    }

    public void updateButtonState(VoiceItemDataBean dataBean, VoiceButton button) {
        // Maps download status to a button look. Statuses 0 and 3 show the formatted size, 1 and 5
        // show waiting with progress, 2 shows downloading with progress, 4 and 7 show done, 6
        // shows paused and 8 shows deleted. Any other value leaves the button as it was.
        switch (dataBean.getDownload().getStatus()) {
            case 0: // 初始状态
                button.showSize(VoiceControlManager.getInstance().formatSize(dataBean.getSize()));
                break;
            case 1://创建
            case 5://开始
                button.showWaiting(dataBean.getDownload().getProgress());
                break;
            case 2: //下载中
                button.showDownloading(dataBean.getDownload().getProgress());
                break;
            case 3:
                button.showSize(VoiceControlManager.getInstance().formatSize(dataBean.getSize()));
                break;
            case 4:
            case 7:
                button.showDownloaded();
                break;
            case 6:
                button.showPaused();
                break;
            case 8:
                button.showDeleted();
                break;
        }
    }

    public void bindAuditionButton(View auditionBtn, final VoiceItemDataBean dataBean,
                                   final AuditionListener listener) {
        // A null view or bean leaves the view without a click handler.
        if (auditionBtn == null || dataBean == null) {
            return;
        }
        auditionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("BNVoiceButtonUtils", "auditionClick() : status is" +
                        dataBean.getAuditionStatus());
                if (listener == null) {
                    return;
                }
                // When no preview URL is set (mp3, wav and ogg all empty), clicks are ignored.
                if (TextUtils.isEmpty(dataBean.getAudition().getPlayUrl())) {
                    return;
                }
                // Status 0 or 3 starts an audition and 2 stops it. Status 1 and any other value do
                // nothing.
                if (dataBean.getAuditionStatus() == 0
                        || dataBean.getAuditionStatus() == 3) {
                    listener.onStartAudition(dataBean);
                } else if (dataBean.getAuditionStatus() == 2) {
                    listener.onStopAudition(dataBean);
                }
            }
        });
    }


    public void updateAuditionState(VoiceItemDataBean dataBean, ImageView audtitionTv,
                                    TextView titleTv, TextView subTitleTv,
                                    int originTitleColor, int originSubtitleColor, boolean isChangeTitleColor) {
        if (dataBean == null) {
            return;
        }

        // The drawable stays null for an unknown status, so the image is cleared below while the
        // text keeps its original colours.
        Drawable drawable = null;
        int titleTvColor = originTitleColor;
        int subTitleTvColor = originSubtitleColor;

        int auditionStatus = dataBean.getAuditionStatus();


        // Status 0 shows the play icon in the original colours. Status 1 shows the loading
        // animation, 2 the stop icon and 3 the play icon, and all three use the playing text
        // colour.
        switch (auditionStatus) {
            case 0:
                drawable = JarUtils.getResources().getDrawable(R.drawable.bnav_voice_audition_play);
                break;
            case 2:
                drawable = JarUtils.getResources().getDrawable(R.drawable.bnav_voice_audition_stop);
                // The chained assignment gives the title and subtitle the same colour.
                titleTvColor = subTitleTvColor =
                        JarUtils.getResources().getColor(R.color.nsdk_voice_audition_playing_text_color);
                break;
            case 1:
                drawable = JarUtils.getResources().getDrawable(R.drawable.bnav_voice_audition_loading_anim);
                titleTvColor = subTitleTvColor =
                        JarUtils.getResources().getColor(R.color.nsdk_voice_audition_playing_text_color);
                break;
            case 3:
                drawable = JarUtils.getResources().getDrawable(R.drawable.bnav_voice_audition_play);
                titleTvColor = subTitleTvColor =
                        JarUtils.getResources().getColor(R.color.nsdk_voice_audition_playing_text_color);
                break;
            default:
                LogUtil.e("BNVoiceButtonUtils", "changeAuditionBtnStatus error");
        }

        // Colours are applied only when isChangeTitleColor is true, and each null text view is
        // skipped on its own.
        if (isChangeTitleColor) {
            if (titleTv != null) {
                titleTv.setTextColor(titleTvColor);
            }
            if (subTitleTv != null) {
                subTitleTv.setTextColor(subTitleTvColor);
            }
        }

        if (audtitionTv != null) {
            audtitionTv.setImageDrawable(drawable);
        }
    }

    public void bindTitleClick(View titleArea, final VoiceItemDataBean dataBean, final TipListener titleAreaOnClickeListener, final int showType) {
        // With a null area or bean nothing is bound. A null listener is checked at click time, so
        // such clicks are ignored.
        if (titleArea == null || dataBean == null) {
            return;
        }
        titleArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleAreaOnClickeListener != null) {
                    titleAreaOnClickeListener.onTitleClick(dataBean, showType);
                }

            }
        });
    }

    //4-开头的id是录制的语音
    public static String getStatParam(VoiceItemDataBean dataBean) {
        // Example: id "4-abc" with isPublished 1 gives "4", with isPublished 0 gives "5", and an
        // id like "12" gives "2".
        String paramA;
        if (dataBean.getId().startsWith("4-")) {
            //如果是录制声音，判断是已上传还是仅录制
            if (dataBean.isPublished() == 1) {
                //录制的声音，已经上传到服务端
                paramA = "4";
            } else {
                //仅仅录制的
                paramA = "5";
            }
        } else {
            paramA = "2";
        }

        return paramA;
    }

    public void setDownloadClickListener(BNDownloadProgressButton button, VoiceItemDataBean dataBean,
                                         DownloadListener listener) {
        bindDownloadButton(button, dataBean, listener);
    }

    public void setAuditionClickListener(View auditionBtn, VoiceItemDataBean dataBean, AuditionListener listener) {
        bindAuditionButton(auditionBtn, dataBean, listener);
    }

    public void setItemClickListener(View titleArea, VoiceItemDataBean dataBean, TipListener listener, int showType) {
        bindTitleClick(titleArea, dataBean, listener, showType);
    }

    public void bindDownloadState(VoiceItemDataBean dataBean, VoiceButton button) {
        updateButtonState(dataBean, button);
    }

    public void bindAuditionState(VoiceItemDataBean dataBean, ImageView auditionIv, TextView titleTv,
                                  TextView subTitleTv, int originTitleColor, int originSubtitleColor,
                                  boolean isChangeTitleColor) {
        updateAuditionState(dataBean, auditionIv, titleTv, subTitleTv, originTitleColor, originSubtitleColor,
                isChangeTitleColor);
    }
}
