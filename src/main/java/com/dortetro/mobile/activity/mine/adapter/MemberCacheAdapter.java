/*
 * Binds download records into list rows showing a cover, a title and a delete control. Delete
 * clicks are forwarded, with the row's item id, to the one listener registered through
 * setOnDeleteClickListener.
 */
package com.dortetro.mobile.activity.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.data.entity.MemberDownRecord;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;

import java.util.List;

/**
 * 下载列表适配器
 */
public class MemberCacheAdapter extends BaseQuickAdapter<MemberDownRecord, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, MemberDownRecord item) {
        TextView deleteTextView = helper.getView(R.id.tv_delete);
        // The item id rides on the view's tag, so the single listener set below reads whichever
        // item the recycled row shows at click time.
        deleteTextView.setTag(item.getItemId());
        // A recycled row already has the listener, so it is attached only once per view.
        if (!deleteTextView.hasOnClickListeners()) {
            deleteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteClickListener != null) {
                        // Clicks made before a listener is registered do nothing.
                        mDeleteClickListener.onDeleteClick(v, (long) v.getTag());
                    }
                }
            });
        }
        ImageView cover = helper.getView(R.id.iv_img);
        if (CheckUtils.isNotEmpty(item.getImageUrl()))
            Glide.with(AppUtils.getContext()).load(item.getImageUrl()).into(cover);
        else
            Glide.with(AppUtils.getContext()).load("https://static.example/logo128.png").into(cover);
        helper.setText(R.id.tv_title,item.getName());
        View head = helper.getView(R.id.head);

        View tail = helper.getView(R.id.tail);
        // Moves the tail's top edge to the head's current height.
        tail.setTop(head.getHeight());
    }

    private OnDeleteClickLister mDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickLister mListener) {
        this.mDeleteClickListener = mListener;
    }

    public interface OnDeleteClickLister {
        void onDeleteClick(View deleteButton, long videoId);
    }

    public MemberCacheAdapter(List<MemberDownRecord> list) {
        super(R.layout.down_list_item,list);
    }

}
