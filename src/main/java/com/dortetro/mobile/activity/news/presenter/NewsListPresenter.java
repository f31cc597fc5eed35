/*
 * Fetches pages of news for a NewsListView. getNewsList builds a BasePageParam for the requested
 * page and posts it as a JSON body through the API service. The subscription that BasePresenter
 * manages then calls the view back: onNewsListSuccess gets the page's rows and the total page
 * count, and onError reports a failed request.
 */
package com.dortetro.mobile.activity.news.presenter;

import com.dortetro.mobile.activity.news.view.NewsListView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePageParam;
import com.dortetro.mobile.base.BasePageResult;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.NewsModel;
import com.dortetro.mobile.utils.PreUtils;

import java.util.List;

import okhttp3.RequestBody;

public class NewsListPresenter extends BasePresenter<NewsListView> {

    private long lastTime;

    public NewsListPresenter(NewsListView view) {
        super(view);
    }

    /**
     * Requests one page (1-based) of the news list.
     */
    public void getNewsList(int pageNo) {

        // Reads the long stored under "NEWS", or uses the current time in seconds when that value
        // is 0; e.g. 1,700,000,000,123 ms divided by 1000 gives 1,700,000,000.
        lastTime = PreUtils.getLong("NEWS", 0);
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis() / 1000;
        }
        // The paging parameters (page pageNo, default size) are serialised to JSON and sent as the
        // request body.
        BasePageParam pageParam = new BasePageParam();
        pageParam.setPageNo(pageNo);
        RequestBody requestBody = ApiUtil.getRequestBody(pageParam.toJson());
        // The callback only forwards to mView: a success passes the response's data list and
        // getTotalPage(), and an error passes no details.
        addSubscription(mApiService.getNewsList(requestBody), new SubscriberCallBack<BasePageResult<List<NewsModel>>>() {

            @Override
            protected void onSuccess(BasePageResult<List<NewsModel>> response) {
                mView.onNewsListSuccess(response.getData(), response.getTotalPage());
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });

    }
}
