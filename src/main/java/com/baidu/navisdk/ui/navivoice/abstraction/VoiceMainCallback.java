/*
 * Voice home page contract: the presenter shows loading, then either the banners with the user
 * groups, or an error.
 */
package com.baidu.navisdk.ui.navivoice.abstraction;

import com.baidu.navisdk.ui.navivoice.model.BannerBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceRecordBean;

import java.util.List;

/**
 * 语音主页：横幅和用户分组
 */
public interface VoiceMainCallback {
    void onDataChanged(List<BannerBean> bannerBeans, List<VoiceRecordBean> recordBeans);

    void showLoadError();

    void showLoading();

    /** 收起加载态，展示内容 */
    void showNoData();

    default void showLoadFailed() {
        showLoadError();
    }

    /**
     * hideLoading calls showNoData, which, by its own comment, folds away the loading state and
     * shows the content.
     */
    default void hideLoading() {
        showNoData();
    }

    default void showData(List<BannerBean> bannerBeans, List<VoiceRecordBean> recordBeans) {
        onDataChanged(bannerBeans, recordBeans);
    }
}
