/*
 * Shows a course's chapters as an expandable list. initData reads the product id and flag from the
 * launching Intent and asks the presenter for chapters. The presenter answers through onSuccess,
 * which turns each chapter into a group whose children are that chapter's items. The header,
 * player and list fields are assigned by ProductChapterActivity_ViewBinding, and the header's back
 * button closes the screen.
 */
package com.dortetro.mobile.activity.product;

import android.view.View;
import android.widget.ExpandableListView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.product.adapter.VideoExpandableListAdapter;
import com.dortetro.mobile.activity.product.presenter.ProductChapterPresenter;
import com.dortetro.mobile.activity.product.view.ProductChapterView;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.data.model.product.CourseChapterSimpleModel;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.player.widget.AliYunPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ 包名：com.dortetro.mobile.activity.product
 * @ 文件名: ProductChapterActivity
 * @ 描述:课程-章节
 */
public class ProductChapterActivity extends BaseActivity<ProductChapterPresenter> implements ProductChapterView {
    //头部
    CustomCommHeader header;

    //播放器
    AliYunPlayerView aliYunPlayerView;

    //课程-章节
    ExpandableListView expandableListView;

    private Long productId;

    private Integer flag;

    //课程章节适配器
    private VideoExpandableListAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_product_chapter;
    }

    @Override
    protected ProductChapterPresenter createPresenter() {
        return new ProductChapterPresenter(this);

    }

    @Override
    public void initView() {
        //点击返回
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        //获取ID和标识
        productId = getIntent().getLongExtra("PRODUCT_ID", 0L);
        flag = getIntent().getIntExtra("PRODUCT_FLAG", -1);
        //获取课程 -章节
        mPresenter.getProductChapter(productId, flag);
    }

    @Override
    public void onSuccess(List<CourseChapterSimpleModel> courseChapterSimpleModels) {

        // When the result is empty nothing is built, and the list keeps whatever it showed before.
        if (CheckUtils.isNotEmpty(courseChapterSimpleModels)) {

            //去掉小组标志
            expandableListView.setGroupIndicator(null);
            // groups and child are filled in step: entry i of groups is chapter i's name, and that
            // name keys chapter i's items in child. If two chapters share a name, child keeps only
            // the later one's items while groups lists the name twice.
            List groups = new ArrayList<>();  //组名称
            Map child = new HashMap<>();
            for (int i = 0; i < courseChapterSimpleModels.size(); i++) {
                groups.add(courseChapterSimpleModels.get(i).getName());
                child.put(groups.get(i), courseChapterSimpleModels.get(i).getItems());
            }
            // 适配器  数组，  键值对
            adapter = new VideoExpandableListAdapter(context, groups, child);
            expandableListView.setAdapter(adapter);
            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    return false;
                }
            });


        }

    }


    @Override
    public void onError() {

    }

}
