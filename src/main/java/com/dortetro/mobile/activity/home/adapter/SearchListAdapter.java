/*
 * Shows each SearchRecord as a search_list_item row with its keyword and a short form of its time
 * from DateUtils.
 */
package com.dortetro.mobile.activity.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.data.entity.SearchRecord;
import com.dortetro.mobile.utils.DateUtils;

import java.util.List;

public class SearchListAdapter extends BaseQuickAdapter<SearchRecord, BaseViewHolder> {

    public SearchListAdapter(List<SearchRecord> records) {
        super(R.layout.search_list_item, records);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRecord item) {
        helper.setText(R.id.search_title, item.getKeyword());
        helper.setText(R.id.search_tag, DateUtils.getShortTime(item.getTime()));
        // Marks the delete view as clickable, so the adapter's child-click listener gets the tap
        // along with the row position.
        helper.addOnClickListener(R.id.search_del);
    }
}
