/*
 * Turns a RequestParam list into a HashMap for the request methods; a null list gives an empty
 * map.
 */
package com.baidu.navisdk.util.http.center;

import java.util.HashMap;
import java.util.List;

/**
 * 请求参数转换
 */
public class HttpParamUtils {
    /** 参数列表转成 map；同名参数后者覆盖前者 */
    public static HashMap<String, String> toMap(List<RequestParam> params) {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            for (RequestParam p : params) {
                // Null params and params without a name are skipped, while null values are kept as
                // entries.
                if (p != null && p.getName() != null) {
                    map.put(p.getName(), p.getValue());
                }
            }
        }
        return map;
    }
}
