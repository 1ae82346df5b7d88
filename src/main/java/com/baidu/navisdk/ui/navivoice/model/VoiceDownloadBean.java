package com.baidu.navisdk.ui.navivoice.model;

/**
 * 语音包的下载状态与进度。状态同 TaskState：0 初始 1 创建 2 下载中 3 错误 4 完成 5 开始 6 使用中 7 已下载 8 等待
 */
public class VoiceDownloadBean {
    private int status;
    /**
     * There is no range check. Above 0 with an undownloaded status, the operation dialog offers
     * resume.
     */
    private int progress;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
