/*
 * Binds one MemberStudyRecord per row of video_watch_record_item: the chapter name as title, the
 * record's creation time shown as a short date, and the saved position turned into display text by
 * DateUtils.generateTime.
 */
package com.dortetro.mobile.activity.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.data.entity.MemberStudyRecord;
import com.dortetro.mobile.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class VideoWatchListAdapter extends BaseQuickAdapter<MemberStudyRecord, BaseViewHolder > {



    public VideoWatchListAdapter(List<MemberStudyRecord> data) {
        super(R.layout.video_watch_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberStudyRecord item) {

        baseViewHolder.setText(R.id.tv_title, item.getChapterName());

        // new Date(long) reads the create time as milliseconds since the epoch before DateUtils
        // formats it as a short date.
        baseViewHolder.setText(R.id.buy_time, "观看日期：" + DateUtils.toDateShortStr(new Date(item.getCreateTime())));

        baseViewHolder.setText(R.id.dead_time, "上次观看到：" + DateUtils.generateTime(item.getPosition()));

    }
}
