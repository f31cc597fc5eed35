/*
 * Backs an expandable list of course chapters. The groups list fixes the order and names of the
 * rows, and each name is looked up in the map to find that chapter's items. Views are inflated
 * once and then recycled, so each bind must rewrite every property it sets.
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
import com.dortetro.mobile.data.model.product.CourseChapterItemModel;

import java.util.List;
import java.util.Map;

/**
 * 课程章节列表：组是章节名称，子项是该章节的课时
 */
public class VideoExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groups; //章节名称
    /**
     * Keyed by the same strings as groups, so two chapters with the same name share one item list.
     */
    private Map<String, List<CourseChapterItemModel>> child; //章节名称 -> 课时

    public VideoExpandableListAdapter(Context context, List<String> groups, Map<String, List<CourseChapterItemModel>> child) {
        this.context = context;
        this.groups = groups;
        this.child = child;
    }

    @Override
    public int getGroupCount() {
        // A null group list shows nothing; the other methods index groups directly and need it
        // non-null.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter without items has no children.
        List<CourseChapterItemModel> items = child.get(groups.get(groupPosition));
        return items == null ? 0 : items.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public CourseChapterItemModel getChild(int groupPosition, int childPosition) {
        // There is no null check here because the list only asks for children below
        // getChildrenCount, which is 0 when a chapter has no map entry.
        return child.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions and repeat across groups; hasStableIds returning false keeps the
        // list from relying on them across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 章节行
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            // Inflates only when no recycled view is passed in; parent supplies layout params, and
            // attaching is left to the list.
            view = LayoutInflater.from(context).inflate(R.layout.product_chapter_group, parent, false);
        }
        TextView title = (TextView) view.findViewById(R.id.chapter_group_title);
        title.setText(getGroup(groupPosition));
        ImageView arrow = (ImageView) view.findViewById(R.id.chapter_group_arrow);
        //展开时箭头朝下
        if (isExpanded) {
            // Both branches set rotation and typeface because a recycled row keeps whatever the
            // previous group left: collapsed is 0 degrees with normal text, expanded is 90 with
            // bold.
            arrow.setRotation(90);
            title.setTypeface(null, Typeface.BOLD);
        } else {
            arrow.setRotation(0);
            title.setTypeface(null, Typeface.NORMAL);
        }
        return view;
    }

    /**
     * 课时行
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.product_chapter_item, parent, false);
        }
        TextView title = (TextView) view.findViewById(R.id.chapter_item_title);
        title.setText(getChild(groupPosition, childPosition).getName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
