/*
 * Immutable name and value pair for HTTP requests. toString gives name=value without URL encoding,
 * and a null part prints as null.
 */
package com.baidu.navisdk.util.http.center;

/**
 * 名字和值的请求参数
 */
public class BasicRequestParam implements RequestParam {
    private final String name;
    private final String value;

    public BasicRequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
