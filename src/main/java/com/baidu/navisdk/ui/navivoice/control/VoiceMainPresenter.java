/*
 * Loads the banner list and the user's record list for the voice main page in parallel, and shows
 * them only after both have arrived. loadData resets two completion flags, shows loading and
 * starts both requests. Each success callback parses its payload into a field, sets its flag and
 * calls notifyIfReady, which hands both lists to the view once both flags are true. The user list
 * is also stored in RecordStore. A failure of either request shows the failed state.
 */
package com.baidu.navisdk.ui.navivoice.control;

import android.content.Context;

import com.baidu.navisdk.ui.navivoice.abstraction.VoiceAction;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceActionHolder;
import com.baidu.navisdk.ui.navivoice.abstraction.VoiceMainCallback;
import com.baidu.navisdk.ui.navivoice.model.BannerBean;
import com.baidu.navisdk.ui.navivoice.model.RecordStore;
import com.baidu.navisdk.ui.navivoice.model.VoiceRecordBean;
import com.baidu.navisdk.ui.navivoice.utils.VoiceNetRequest;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.http.UrlProvider;

import java.util.List;

public class VoiceMainPresenter extends VoiceActionHolder {
    private static final String TAG = "VoiceMainPresenter";

    private VoiceMainCallback view;

    private List<BannerBean> banners;
    private List<VoiceRecordBean> userInfo;

    /**
     * Completion flags, reset at the start of every loadData so results from an earlier round
     * cannot trigger showData early.
     */
    private boolean userInfoLoaded;
    private boolean bannerLoaded;
    /*
        获取网络数据
        1.banners
        2.user
     */

    public void loadData() {
        bannerLoaded = false;
        userInfoLoaded = false;
        view.showLoading();
        String bannerUrl = UrlProvider.getInstance().getUrl("voiceUSerBanner");
        // The two requests are not chained, so whichever completes second triggers the display.
        VoiceNetRequest.request(bannerUrl, new VoiceNetRequest.RequestListener2() {
            @Override
            public void onSuccess(String data) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("voice_page" + TAG, "requestNet(), data = " + data);
                }
                banners = BannerBean.parseList(data);
                bannerLoaded = true;
                notifyIfReady();
            }

            @Override
            public void onFailure(String responseString) {
                // Only the failed state is shown here. The other request may still succeed, but
                // its notifyIfReady does nothing because this request's flag stays false.
                view.showLoadFailed();
            }
        });
        String userUrl = UrlProvider.getInstance().getUrl("voiceUserInfo");
        VoiceNetRequest.request(userUrl, new VoiceNetRequest.RequestListener2() {
            @Override
            public void onSuccess(String data) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("voice_page" + TAG, "requestNet(), data = " + data);
                }
                userInfo = VoiceRecordBean.parseList(data);
                RecordStore.setRecords(userInfo);
                userInfoLoaded = true;
                notifyIfReady();
            }

            @Override
            public void onFailure(String responseString) {
                view.showLoadFailed();
            }
        });
    }

    private void notifyIfReady() {
        // Example: the banner request finishes first, giving flags (banner true, user false), and
        // nothing happens; when the user request finishes, both are true, so loading is hidden and
        // the data shown. The null check covers the protected constructor, which leaves view
        // unset.
        if (view != null && userInfoLoaded && bannerLoaded) {
            view.hideLoading();
            view.showData(banners, userInfo);
        }
    }

    /**
     * Passes a null context and action to the superclass and leaves view null.
     */
    protected VoiceMainPresenter() {
        super(null, null);
    }

    public VoiceMainPresenter(Context context, VoiceAction voiceAction, VoiceMainCallback view) {
        super(context, voiceAction);
        this.view = view;
    }
}
