package com.dortetro.mobile.base;

import com.dortetro.mobile.api.ApiRetrofit;
import com.dortetro.mobile.api.ApiService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base: holds the view and the API, and runs each request on io with the callback on
 * the main thread until the view detaches.
 */
public abstract class BasePresenter<V> {

    protected V mView;

    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();

    private CompositeSubscription mCompositeSubscription;

    public BasePresenter(V view) {
        this.mView = view;
    }

    public void detachView() {
        mView = null;
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Raw types on purpose: callers pair a BaseResult observable with a callback of another
     * generic type (the paged and the bare BaseResult replies).
     */
    @SuppressWarnings("unchecked")
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
