/*
 * Builds a canonical parameter string by copying the params, sorting them by name with
 * String.compareTo, which is case-sensitive, and joining them as name=value pairs with '&'.
 */
package com.baidu.navisdk.module.cloudconfig;

import com.baidu.navisdk.util.http.center.RequestParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 云端请求参数的签名串
 */
public class CloudConfigUtils {
    /** 按参数名升序拼成 a=1&b=2 */
    public static String getAscendingParams(List<RequestParam> params) {
        // Sorting a copy leaves the order of the caller's list untouched.
        List<RequestParam> sorted = new ArrayList<>(params);
        Collections.sort(sorted, new Comparator<RequestParam>() {
            @Override
            public int compare(RequestParam a, RequestParam b) {
                return a.getName().compareTo(b.getName());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (RequestParam p : sorted) {
            // Puts the separator before each pair except the first, so an empty list yields an
            // empty string.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(p.getName()).append('=').append(p.getValue());
        }
        return sb.toString();
    }
}
