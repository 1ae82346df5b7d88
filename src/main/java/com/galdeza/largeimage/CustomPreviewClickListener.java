package com.galdeza.largeimage;

/**
 * 设置图像的点击事件,如果不设置则无法响应长按\单击事件
 */

public interface CustomPreviewClickListener {

    /**
     * 单击图层
     */
    void click();
    /**
     * 长按图层
     */
    void longClick(String longTimeStr);
}
