/*
 * Requests one page of FavoritesSubjectFragment's favorites list and hands the paged result to
 * onLoadSuccess. The page number, page size and flag are packed into a MemberFavoritePageVo and
 * sent as a JSON request body.
 */
package com.dortetro.mobile.activity.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.activity.mine.fragments.FavoritesSubjectFragment;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePageResult;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.vo.MemberFavoritePageVo;

import okhttp3.RequestBody;

public class FavoritesSubjectPresenter extends BasePresenter<FavoritesSubjectFragment> {


    public FavoritesSubjectPresenter(FavoritesSubjectFragment view) {
        super(view);
    }


    /**
     * 获取收藏列表
     *
     * @param pageNo
     * @param pageSize
     * @param flag
     */
    public void getFavorites(Integer pageNo, Integer pageSize, Integer flag) {
        MemberFavoritePageVo memberFavoritePageVo = new MemberFavoritePageVo();
        memberFavoritePageVo.setFlag(flag);
        memberFavoritePageVo.setPageNo(pageNo);
        memberFavoritePageVo.setPageSize(pageSize);
        // The value object is serialised with fastjson, and ApiUtil wraps the resulting string as
        // the request body. The three arguments are copied into it unchanged.
        RequestBody body = ApiUtil.getRequestBody(JSON.toJSONString(memberFavoritePageVo));
        addSubscription(mApiService.memberFavorites(body), new SubscriberCallBack<BasePageResult>() {
            @Override
            protected void onSuccess(BasePageResult basePageResult) {
                mView.onLoadSuccess(basePageResult);
            }

            // A failure only prints a line to standard output. The fragment gets no callback, so
            // it must not wait on one to end a loading state.
            @Override
            protected void onError() {
                System.out.println("hello");
            }
        });
    }
}
