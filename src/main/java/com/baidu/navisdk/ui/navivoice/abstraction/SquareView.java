/*
 * Page contract for the voice square. The presenter hands over the square data together with the
 * downloaded voices, and switches the page between its error, empty and content states.
 */
package com.baidu.navisdk.ui.navivoice.abstraction;

import com.baidu.navisdk.ui.navivoice.model.VoiceItemDataBean;
import com.baidu.navisdk.ui.navivoice.model.VoiceSquareBean;

import java.util.List;

/**
 * 语音广场页
 */
public interface SquareView extends VoicePageView {
    void onSquareDataLoaded(VoiceSquareBean squareData, List<VoiceItemDataBean> downloadedVoices);

    void showErrorState();

    void showEmptyState();

    void showContentState();

    /** 推荐入口合并成一个列表，不带“更多”标题和试听 */
    default boolean isSimpleMode() {
        return isRecommendPage();
    }
}
