/* Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 2.x (not served in a compatible form here):
   a RecyclerView adapter over the caller's own list, with one row layout, click callbacks, an
   empty view and a load-more trigger. Only the members this app calls. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int EMPTY_VIEW = 0x10000555;

    protected Context mContext;

    private final int layoutResId;
    private final List<T> data;
    private View emptyView;

    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreHost;
    private boolean loadMoreEnabled;
    private boolean loading;
    private int loadingSize = -1;

    /** Keeps the caller's list itself: changes the caller makes show after notifyDataSetChanged(). */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<T>();
    }

    protected abstract void convert(K helper, T item);

    private boolean showingEmpty() {
        return emptyView != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showingEmpty() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showingEmpty() ? EMPTY_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            FrameLayout box = new FrameLayout(mContext);
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            box.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return (K) new BaseViewHolder(box);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        convert(holder, data.get(position));
        if (position == data.size() - 1) {
            maybeRequestMore();
        }
    }

    /** Called when the last row is bound: asks for more once per list size while load-more is on. */
    private void maybeRequestMore() {
        if (!loadMoreEnabled || loadMoreListener == null || (loading && loadingSize == data.size())) {
            return;
        }
        loading = true;
        loadingSize = data.size();
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (loadMoreEnabled && loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        };
        if (loadMoreHost != null) {
            loadMoreHost.post(request);
        } else {
            request.run();
        }
    }

    void onChildClick(BaseViewHolder holder, View child) {
        int position = holder.getAdapterPosition();
        if (itemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            itemChildClickListener.onItemChildClick(this, child, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.itemChildClickListener = listener;
    }

    /** Turns load-more on: binding the last row then calls the listener. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadMoreHost = recyclerView;
        this.loadMoreEnabled = true;
        this.loading = false;
    }

    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnabled = enable;
        this.loading = false;
    }

    /** No more data: stops asking until setEnableLoadMore(true). */
    public void loadMoreEnd() {
        this.loadMoreEnabled = false;
        this.loading = false;
    }

    /** Shown in place of the rows while the list is empty. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }
}
