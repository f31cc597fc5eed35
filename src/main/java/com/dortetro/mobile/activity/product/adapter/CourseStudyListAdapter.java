/*
 * Backs an ExpandableListView of course chapters: each chapter name is a group header, and its
 * items are the child rows, each showing a title and an update time. The constructor copies the
 * chapter names, in order, into header and maps each name to its item list in child. Every lookup
 * goes from a position to a name through header, then to the items through child, so the two
 * structures must stay in step. Group and child views are inflated once and then reused by the
 * list, so each call rewrites all of their content.
 */
package com.dortetro.mobile.activity.product.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.data.entity.CourseChapter;
import com.dortetro.mobile.data.entity.CourseChapterItem;
import com.dortetro.mobile.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseStudyListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> header; //父文本
    /**
     * Keyed by chapter name. If two chapters share a name, the second put overwrites the first, so
     * both headers list the later chapter's items while header keeps both entries.
     */
    private HashMap<String, List<CourseChapterItem>> child;

    /**
     * Expects lists to be non-null, and each chapter's getItems to be non-null too, because
     * getChildrenCount and getChild call methods on the stored list.
     */
    public CourseStudyListAdapter(Context context, List<CourseChapter> lists) {
        header = new ArrayList<>();
        child = new HashMap<>();
        this.context = context;
        for (int i = 0; i < lists.size(); i++) {
            header.add(lists.get(i).getName());
            child.put(lists.get(i).getName(), lists.get(i).getItems());
        }
    }


    @Override
    public int getGroupCount() {
        return header.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return child.get(header.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return header.get(groupPosition);
    }

    @Override
    public CourseChapterItem getChild(int groupPosition, int childPosition) {
        return child.get(header.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups; for example, the first child of every group gets 0.
     * hasStableIds returning false tells the list not to rely on them.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * ListView的头显示内容
     **/
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        String title = (String) getGroup(groupPosition);
        // A new view is inflated only when the list passes no recycled one. A reused view still
        // has its title, icon and typeface reset below.
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.product_video_listview, parent, false);
        }
        TextView tv = (TextView) view.findViewById(R.id.video_list_view_title);
        tv.setText(title);
        ImageView mIcon = (ImageView) view.findViewById(R.id.iv_img);
        //判断是否展开
        if (isExpanded) {
            mIcon.setBackgroundResource(R.drawable.ic_up);
            tv.setTypeface(null, Typeface.BOLD);
        } else {
            mIcon.setBackgroundResource(R.drawable.ic_down);
            tv.setTypeface(null, Typeface.NORMAL);
        }
        return view;
    }

    /**
     * ListView子元素显示内容
     **/
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.course_study_list_item, parent, false);
        }
        String title = getChild(groupPosition, childPosition).getName();
        TextView tv = (TextView) view.findViewById(R.id.course_study_title);
        tv.setText(title);
        TextView updateTime = (TextView) view.findViewById(R.id.course_update_time);
        // createTime goes through Long.valueOf before DateUtils.getFormatTime formats it. The
        // label is prefixed with 更新时间 (update time).
        updateTime.setText("更新时间：" + DateUtils.getFormatTime(Long.valueOf(getChild(groupPosition, childPosition).getCreateTime())));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
