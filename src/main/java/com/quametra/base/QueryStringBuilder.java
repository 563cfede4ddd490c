/*
 * Builds a query string from a map by writing each entry as key=value followed by "&", in the
 * map's iteration order. Values go through String.valueOf and are URL-encoded as UTF-8, while keys
 * are written as they are; null or empty values become "key=&". For example {push_page=1} gives
 * "push_page=1&", keeping the trailing "&", and an empty map gives an empty string.
 */
package com.quametra.base;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import me.goldze.mvvmhabit.utils.StringUtils;

public class QueryStringBuilder {
    /**
     * 封装get请求
     */
    public static String build(Map<String, Object> map){
        StringBuffer stringBuffer = new StringBuffer();
        if(map.size() > 0){
            for(String key : map.keySet()){
                stringBuffer.append(key + "=");
                // Entries for which StringUtils.isEmpty returns true are written as "key=&" with no value.
                if(map.get(key) == null || StringUtils.isEmpty(String.valueOf(map.get(key)))){
                    stringBuffer.append("&");
                }else {
                    String value = String.valueOf(map.get(key));
                    //对url中中文字符的处理
                    try {
                        // If UTF-8 were rejected, the catch leaves the value unencoded and the
                        // loop carries on.
                        value = URLEncoder.encode(value,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    stringBuffer.append(value + "&");
                }
            }
        }
        return stringBuffer.toString();
    }
}
