/*
 * Name and value of one request parameter, as read by HttpParamUtils.toMap.
 */
package com.baidu.navisdk.util.http.center;

/**
 * 一个请求参数
 */
public interface RequestParam {
    String getName();

    String getValue();
}
