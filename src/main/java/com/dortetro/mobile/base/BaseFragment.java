/*
 * Sets up the screen's fragment in a fixed order: onAttach keeps the host activity, onCreate gets
 * the presenter, onCreateView builds the layout, and both onViewCreated and setUserVisibleHint try
 * the lazy load. The root view is cached, so when the view is re-created the same one is returned
 * and the setup hooks do not run again. onDestroy detaches the presenter.
 */
package com.dortetro.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortetro.uikit.stateview.StateView;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment base of the MVP screens: creates the presenter, inflates and binds the layout once,
 * runs the initView/initData/initListener hooks, and loads the data lazily, the first time the
 * fragment is both created and visible to the user.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {

    protected T mPresenter;

    protected Activity mActivity;

    protected View rootView;

    protected StateView mStateView;

    private boolean isViewCreated;

    private boolean isDataLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context fails the cast.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(provideContentViewId(), container, false);
            ButterKnife.bind(this, rootView);
            // Runs after binding so that an override of getStateViewRoot can return a bound view.
            mStateView = StateView.inject(getStateViewRoot());
            initView(rootView);
            initData();
            initListener();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // In a ViewPager the hint can change before the view exists, and lazyLoad then waits for
        // onViewCreated; outside a pager the hint defaults to true, so loading starts once the
        // view is created.
        lazyLoad();
    }

    private void lazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isDataLoaded) {
            // The flag is set before loadData and never cleared, so loadData runs once per
            // fragment instance however often visibility changes.
            isDataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Drops the view and cancels requests that are still in flight.
            mPresenter.detachView();
        }
    }

    /**
     * The view that the empty, retry and content states cover; the whole layout by default.
     */
    public View getStateViewRoot() {
        return rootView;
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void registerEventBus(Object subscriber) {
        // EventBus rejects registering the same subscriber twice, so both methods check first and
        // are safe to repeat.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    protected abstract int provideContentViewId();

    protected abstract T createPresenter();

    protected abstract void loadData();
}
