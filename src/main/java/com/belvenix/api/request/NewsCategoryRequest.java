/*
 * Supplies news categories to a NewsCategoryView, first from a local cache and then from the
 * server. loadNewsCategory hands TaskLauncher the same key saveCache writes to, keeps the cached
 * response in cachedResponse and shows its required or default categories; if that lookup is
 * cancelled it falls back to loadNewsCategoryOnline. The online load merges fresh data into the
 * cached list, stores the merged result as JSON, broadcasts the full list in a SendCatEvent and
 * shows the filtered list. cachedResponse is the only shared state, so merging happens only when
 * the cached load has already run.
 */
package com.belvenix.api.request;

import android.app.Activity;
import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.api.ResponseCallback;
import com.belvenix.api.TaskLauncher;
import com.belvenix.entity.NewsCategoryResponse;
import com.belvenix.entity.event.SendCatEvent;
import com.belvenix.contract.NewsCategoryView;
import com.belvenix.util.Logger;
import com.belvenix.util.PrefsUtils;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsCategoryRequest {


    /**
     * Set by the cached load even when its result is null; mergeWithCache edits its data list in
     * place, so after a merge it already holds the merged order.
     */
    private NewsCategoryResponse cachedResponse;

    public void loadNewsCategory(final Activity activity, final NewsCategoryView view) {
        if (activity == null) {
            return;
        }
       TaskLauncher.execute(activity, "cache_news_category", new ResponseCallback<NewsCategoryResponse>(NewsCategoryResponse.class) {
           @Override
            public void onSuccess(NewsCategoryResponse result) {
                super.onSuccess(result);
                cachedResponse = result;
                // A response missing status or data is still kept in cachedResponse above, but
                // nothing is shown.
                if (result == null || result.status == null || result.data == null) {
                    return;
                }
                Logger.logInfo("新闻分类缓存：----------> " + NBSGsonInstrumentation.toJson(new Gson(), result));
                // true marks the list as coming from the cache; the online path passes false.
                view.showCategories(filterRequired(result.data), true);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                // If the cache lookup is cancelled, the online load runs without forcing a
                // refresh.
                loadNewsCategoryOnline(activity, false, view);
            }
        });
    }

    public void loadNewsCategoryOnline(final Activity activity, final boolean forceRefresh, final NewsCategoryView view) {
        if (activity == null) {
            return;
        }
        ObjectResponseHandler callback = new ObjectResponseHandler<NewsCategoryResponse>(NewsCategoryResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                view.showLoadingState(true);
            }

            @Override
            public void onParsed(NewsCategoryResponse result) {
                super.onParsed(result);
                if (result == null || result.status == null) {
                    return;
                }
                List<NewsCategoryResponse.NewsCategoryData> nData = result.data;
                // Without forceRefresh, an online reply equal to the cached response by
                // NewsCategoryResponse.equals is not saved, posted or shown again; an empty online
                // list never replaces anything.
                if (nData != null && nData.size() > 0
                        && (forceRefresh || cachedResponse == null || !cachedResponse.equals(result))) {
                    List<NewsCategoryResponse.NewsCategoryData> ndata;
                    if (cachedResponse == null) {
                        // Copying keeps the saved response from sharing the online result's list.
                        ndata = new ArrayList<>();
                        ndata.addAll(nData);
                        Logger.logInfo("新闻分类缓存为空！！！使用线上数据");
                    } else {
                        ndata = mergeWithCache(result);
                        Logger.logInfo("新闻分类缓存和线上数据合并");
                    }
                    // A new response holding only status "ok" and the merged list is what gets
                    // saved, so later cached loads see the merged order.
                    NewsCategoryResponse response = new NewsCategoryResponse();
                    response.status = "ok";
                    response.data = ndata;
                    saveCache(activity, NBSGsonInstrumentation.toJson(new Gson(), response));
                    Logger.logInfo("执行--> 新闻频道缓存到本地:" + NBSGsonInstrumentation.toJson(new Gson(), response));
                    // 频道选择 (首次启动时打开) 收到全部分类
                    EventBus.getDefault().post(new SendCatEvent(ndata));
                    view.showCategories(filterRequired(ndata), false);
                }
                Logger.logInfo("新闻分类在线：----------> " + NBSGsonInstrumentation.toJson(new Gson(), result));
            }

            @Override
            public void onAfter() {
                super.onAfter();
                view.showLoadingState(false);
            }
        };
        ApiClient.loadNewsCategories(activity, callback);
    }

    /**
     * Example: cache [A,B,C], online [B,D]. The delete pass drops A and C and copies isrequired
     * and catname onto B, leaving [B]; the add pass inserts D at its online index 1, clamped to
     * the list size, giving [B,D]. Items are matched by catid, and kept items stay in their local
     * order.
     */
    private List<NewsCategoryResponse.NewsCategoryData> mergeWithCache(NewsCategoryResponse online) {
        if (online == null || online.data == null) {
            return cachedResponse.data;
        }
        List<NewsCategoryResponse.NewsCategoryData> localData = null;
        if (cachedResponse != null && cachedResponse.data != null) {
            localData = cachedResponse.data;
            //删除
            for (int i = 0; i < localData.size(); i++) {
                boolean needDelete = true;
                for (int j = 0; j < online.data.size(); j++) {
                    if (localData.get(i).catid.equals(online.data.get(j).catid)) {
                        needDelete = false;
                        localData.get(i).isrequired = online.data.get(j).isrequired;
                        localData.get(i).catname = online.data.get(j).catname;
                        break;
                    }
                }
                if (needDelete) {
                    localData.remove(i);
                    // Stepping i back after a removal makes the loop check the element that
                    // shifted into slot i.
                    i--;
                }
            }
            //添加
            for (int i = 0; i < online.data.size(); i++) {
                boolean newAdd = true;
                for (int j = 0; j < localData.size(); j++) {
                    if (online.data.get(i).catid.equals(localData.get(j).catid)) {
                        newAdd = false;
                        break;
                    }
                }
                if (newAdd) {
                    // A new item goes to its online position, or to the end when that position is
                    // past the current size.
                    localData.add(i < localData.size() ? i : localData.size(), online.data.get(i));
                }
            }
        }
        return localData;
    }

    private List<NewsCategoryResponse.NewsCategoryData> filterRequired(List<NewsCategoryResponse.NewsCategoryData> list) {
        List<NewsCategoryResponse.NewsCategoryData> datas = new ArrayList<>();
        for (NewsCategoryResponse.NewsCategoryData data : list) {
            // Bitwise OR of the two flags: with 0/1 values an item is kept when either flag is 1,
            // e.g. isrequired 0 and isdefault 1 gives 1; any result other than exactly 1 drops it.
            if ((data.isrequired | data.isdefault) == 1) {
                datas.add(data);
            }
        }
        return datas;
    }

    public static void saveCache(Context context, String value) {
        // This key is the same one loadNewsCategory passes to TaskLauncher.
        PrefsUtils.putString(context, "com.belvenix.taiyuan.PRE", "cache_news_category", value);
    }
}
