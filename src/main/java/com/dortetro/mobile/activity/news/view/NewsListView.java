/*
 * Callback contract for a news list screen: it receives one loaded page with the total page count,
 * or a notice that loading failed.
 */
package com.dortetro.mobile.activity.news.view;

import com.dortetro.mobile.data.model.NewsModel;

import java.util.List;

public interface NewsListView {
    /**
     * 返回资讯列表
     *
     * @param data
     */
    void onNewsListSuccess(List<NewsModel> data,int totalPage);

    void onError();
}
