package com.pellaria.xhb.tv.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;

/**
 * Reads the ui screens' answers into their beans, field by field.
 */
public class FastJsonUtils {
    /** The bean, or null when the text is not such JSON. */
    public static <T> T getSingleBean(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type, Feature.SupportNonPublicField);
        } catch (JSONException e) {
            return null;
        }
    }
}
