/*
 * Carries the HashMap<Integer, Integer> type so Gson restores cached channel weights with integer
 * keys.
 */
package com.brinedor.read.news;

import java.util.HashMap;

/**
 * 频道权重表的反序列化类型
 */
class CateOrdersTypeToken extends com.google.gson.reflect.TypeToken<HashMap<Integer, Integer>> {
    final NewsFeedManager manager;

    CateOrdersTypeToken(NewsFeedManager newsFeedManager) {
        this.manager = newsFeedManager;
    }
}
