/*
 * Runs a VOD search and flattens the result into one list of VodSearchData rows for a
 * VodSearchView. Category rows come first and only when type is 1; a category that has
 * subcategories is replaced by one row per subcategory. Program rows follow. A response that is
 * null, has another status, lacks data, or has neither programs nor categories ends in
 * showEmptyResult. Loading is shown before the request and hidden in onAfter.
 */
package com.belvenix.api.request;

import android.content.Context;

import com.belvenix.api.ApiClient;
import com.belvenix.contract.VodSearchView;
import com.belvenix.entity.VodSearchResponse;
import com.belvenix.util.callback.ObjectResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class VodSearchRequester {

    public void searchVod(Context context, String condition, final int type,
                          final VodSearchView view) {
        ApiClient.searchVod(context, condition, type, new ObjectResponseHandler<VodSearchResponse>
                (VodSearchResponse.class) {
            @Override
            public void onBefore() {
                super.onBefore();
                view.showLoading();
            }

            @Override
            public void onParsed(VodSearchResponse response) {
                super.onParsed(response);
                if (response != null) {
                    if ("".equals(response.status)) {
                        if (response.data != null) {
                            // Either a non-empty program list or a non-empty category list is
                            // enough to build results. With a type other than 1 and only
                            // categories present, dataList stays empty and showSearchResults
                            // receives an empty list rather than showEmptyResult.
                            if ((response.data.vodlist != null && response.data.vodlist.list != null
                                    && response.data.vodlist.list.size() != 0) || (response.data.catlist != null && response.data.catlist.size() != 0)) {
                                List<VodSearchResponse.DataBean.VodSearchData> dataList = new ArrayList<>();
                                VodSearchResponse.DataBean.VodSearchData data;
                                // 替换二级栏目数据,并添加数据集
                                List<VodSearchResponse.DataBean.CatlistBean> catlist = response.data.catlist;
                                // Categories are flattened only when type is 1; other types list
                                // programs only.
                                if (catlist != null && catlist.size() > 0 && type == 1) {
                                    for (int i = 0; i < catlist.size(); i++) {
                                        // A row is built from the category first. It is kept only
                                        // when the category has no subcategories.
                                        data = new VodSearchResponse.DataBean.VodSearchData();
                                        VodSearchResponse.DataBean.CatlistBean categoryInfo = catlist.get(i);
                                        data.catid = categoryInfo.catid;
                                        data.type = categoryInfo.type;
                                        data.url = categoryInfo.url;
                                        data.thumb = categoryInfo.thumb;
                                        data.showtime = categoryInfo.showtime;
                                        data.catname = categoryInfo.catname;
                                        List<VodSearchResponse.DataBean.subCategory> sub = categoryInfo.subcategory;
                                        if (sub != null && sub.size() > 0) {
                                            for (int j = 0; j < sub.size(); j++) {
                                                VodSearchResponse.DataBean.subCategory cat = sub.get(j);
                                                // Each subcategory gets its own row, and its name is
                                                // prefixed with the parent's: parent "News" and
                                                // child "Local" give "News-Local". The parent row
                                                // built above is discarded.
                                                data = new VodSearchResponse.DataBean.VodSearchData();
                                                data.catid = cat.catid;
                                                data.catname = categoryInfo.catname + "-" + cat.catname;
                                                data.showtime = cat.showtime;
                                                data.thumb = cat.thumb;
                                                data.url = cat.url;
                                                data.type = cat.type;
                                                dataList.add(data);
                                            }
                                            // Clearing sub empties the subcategory list inside the
                                            // parsed response, so after this call that response no
                                            // longer holds them.
                                            sub.clear();
                                        } else {
                                            // A category therefore adds either one row of its own
                                            // or one row per subcategory: two categories with 0
                                            // and 3 subcategories give 1 + 3 = 4 rows.
                                            dataList.add(data);
                                        }
                                    }
                                }
                                // 添加一级栏目，所在栏目下的点播标题
                                if (response.data.vodlist != null && response.data.vodlist.list != null && response.data.vodlist.list.size() > 0) {
                                    List<VodSearchResponse.DataBean.ProgramList> vodlist = response.data.vodlist.list;
                                    VodSearchResponse.DataBean.VodSearchData vodList;
                                    for (int i = 0; i < vodlist.size(); i++) {
                                        // Each program becomes a row that copies its listing
                                        // fields one by one.
                                        vodList = new VodSearchResponse.DataBean.VodSearchData();
                                        VodSearchResponse.DataBean.ProgramList programItem = vodlist.get(i);
                                        vodList.catid = programItem.catid;
                                        vodList.catname = programItem.catname;
                                        vodList.date = programItem.date;
                                        vodList.link = programItem.link;
                                        vodList.link_share = programItem.link_share;
                                        vodList.showcomment = programItem.showcomment;
                                        vodList.subject = programItem.subject;
                                        vodList.tid = programItem.tid;
                                        vodList.summary = programItem.summary;
                                        vodList.type = programItem.type;
                                        vodList.title = programItem.title;
                                        vodList.views = programItem.views;
                                        // thumb and vodUrl are taken from video_info's i and v
                                        // fields. With no video_info both stay null, while the
                                        // rest of the row is still filled.
                                        vodList.thumb = programItem.video_info == null ? null : programItem.video_info.i;
                                        vodList.vodUrl = programItem.video_info == null ? null : programItem.video_info.v;
                                        vodList.videoAd = programItem.video_ad;
                                        // The whole video_info object is also kept on the row,
                                        // next to the two fields copied from it.
                                        vodList.videoInfo = programItem.video_info;
                                        dataList.add(vodList);
                                    }
                                }
                                // Category rows precede program rows, in the order they were built
                                // above.
                                view.showSearchResults(dataList);
                            } else {
                                view.showEmptyResult();
                            }
                        } else {
                            view.showEmptyResult();
                        }
                    } else {
                        view.showEmptyResult();
                    }
                } else {
                    view.showEmptyResult();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Pairs with showLoading from onBefore.
                view.hideLoading();
            }
        });
    }
}
