/*
 * A BasicRequestParam under another type name, with no added behavior.
 */
package com.baidu.navisdk.util.http.center;

/**
 * 字符串请求参数
 */
public class StringParam extends BasicRequestParam {
    public StringParam(String name, String value) {
        super(name, value);
    }
}
