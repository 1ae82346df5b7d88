package com.jalmetec.fsdesignateddrive.http;

/*******************
 * 网络请求结果回调CallBack
 *******************/
public interface HttpCallBack {
    /***
     *
     * @param result_code    请求结果
     * @param requstcode     请求标记，用于区分是那个请求的回调
     * @param result_content 请求的类型的回调
     */
    void handleHttpResult(int result_code, int requstcode, String result_content);
}
