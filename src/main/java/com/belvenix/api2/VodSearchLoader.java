/*
 * Runs a video search and flattens the response into one list of VodSearchData for the view.
 * Categories are included only when type is 1: a category with subcategories becomes one entry per
 * subcategory, otherwise one entry for itself. Programs from vodlist are added after the
 * categories, so categories always come first. Progress is shown in onStart and hidden in
 * onFinish.
 */
package com.belvenix.api2;

import android.content.Context;

import com.belvenix.api.ApiRequests;
import com.belvenix.entity.VodSearchResponse;
import com.belvenix.entity.VodSearchResponse.DataBean;
import com.belvenix.entity.VodSearchResponse.DataBean.VodSearchData;
import com.belvenix.contract.VodSearchView;
import com.belvenix.callback.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class VodSearchLoader {

    public void searchVod(Context context, String key, final int type, final VodSearchView view) {

        ApiRequests.searchVod(context, key, type, new JsonResponseHandler<VodSearchResponse>(VodSearchResponse.class) {

            @Override
            public void onStart() {
                super.onStart();
                view.showVodSearchProgress();
            }

            @Override
            public void onParsed(VodSearchResponse vodSearchResponse) {
                super.onParsed(vodSearchResponse);
                // A failed or dataless response hides the progress at once and shows no results.
                if (vodSearchResponse == null || !"ok".equals(vodSearchResponse.status) || vodSearchResponse.data == null) {
                    view.hideVodSearchProgress();
                    return;
                }
                // The empty state is used only when both programs and categories are missing or
                // empty; either one alone is enough to build results.
                if ((vodSearchResponse.data.vodlist == null || vodSearchResponse.data.vodlist.list == null || vodSearchResponse.data.vodlist.list.size() == 0)
                        && (vodSearchResponse.data.catlist == null || vodSearchResponse.data.catlist.size() == 0)) {
                    view.showVodSearchEmpty();
                    return;
                }
                List<VodSearchData> dataList = new ArrayList<VodSearchData>();
                final List<DataBean.CatlistBean> catlist = vodSearchResponse.data.catlist;
                // For any type other than 1 the categories are skipped entirely, though vodlist is
                // still used.
                if (catlist != null && catlist.size() > 0 && type == 1) {
                    for (int i = 0; i < catlist.size(); i++) {
                        VodSearchData vodSearchData = new VodSearchData();
                        DataBean.CatlistBean catlistBean = catlist.get(i);
                        vodSearchData.catid = catlistBean.catid;
                        vodSearchData.type = catlistBean.type;
                        vodSearchData.url = catlistBean.url;
                        vodSearchData.thumb = catlistBean.thumb;
                        vodSearchData.showtime = catlistBean.showtime;
                        vodSearchData.catname = catlistBean.catname;
                        List<DataBean.subCategory> subcategory = catlistBean.subcategory;
                        if (subcategory != null && subcategory.size() > 0) {
                            for (int j = 0; j < subcategory.size(); j++) {
                                final DataBean.subCategory subCategory = subcategory.get(j);
                                VodSearchData vodSearchDataJ = new VodSearchData();
                                vodSearchDataJ.catid = subCategory.catid;
                                // Names combine parent and child: category "News" with
                                // subcategories "Local" and "World" yields "News-Local" and
                                // "News-World" and no entry for "News" itself.
                                vodSearchDataJ.catname = catlistBean.catname + "-" + subCategory.catname;
                                vodSearchDataJ.showtime = subCategory.showtime;
                                vodSearchDataJ.thumb = subCategory.thumb;
                                vodSearchDataJ.url = subCategory.url;
                                vodSearchDataJ.type = subCategory.type;
                                dataList.add(vodSearchDataJ);
                            }
                            // Clears the subcategory list inside the response after copying, so
                            // the response object no longer holds those children.
                            subcategory.clear();
                        } else {
                            dataList.add(vodSearchData);
                        }
                    }
                }
                if (vodSearchResponse.data.vodlist != null && vodSearchResponse.data.vodlist.list != null
                        && vodSearchResponse.data.vodlist.list.size() > 0) {
                    List<DataBean.ProgramList> programLists = vodSearchResponse.data.vodlist.list;
                    for (int i = 0; i < programLists.size(); i++) {
                        VodSearchData vodSearchData = new VodSearchData();
                        final DataBean.ProgramList programList = programLists.get(i);
                        vodSearchData.catid = programList.catid;
                        vodSearchData.catname = programList.catname;
                        vodSearchData.date = programList.date;
                        vodSearchData.link = programList.link;
                        vodSearchData.link_share = programList.link_share;
                        vodSearchData.showcomment = programList.showcomment;
                        vodSearchData.subject = programList.subject;
                        vodSearchData.tid = programList.tid;
                        vodSearchData.summary = programList.summary;
                        vodSearchData.type = programList.type;
                        vodSearchData.title = programList.title;
                        vodSearchData.views = programList.views;
                        // video_info must be non-null for every program, since its fields are read
                        // without a check.
                        vodSearchData.thumb = programList.video_info.i;
                        vodSearchData.vodUrl = programList.video_info.v;
                        vodSearchData.videoAd = programList.video_ad;
                        vodSearchData.videoInfo = programList.video_info;
                        dataList.add(vodSearchData);
                    }
                }
                // The list can be empty here when type is not 1 and only categories came back.
                view.showVodSearchResults(dataList);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.hideVodSearchProgress();
            }
        });
    }

}
