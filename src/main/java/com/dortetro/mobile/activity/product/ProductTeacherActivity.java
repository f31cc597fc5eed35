/*
 * Lists a product's teachers. initData reads the product id and flag from the launching Intent and
 * asks the presenter for teachers, and onSuccess shows the returned list in the productTeacher
 * recycler view. The header's back button closes the screen.
 */
package com.dortetro.mobile.activity.product;

import android.support.v7.widget.GridLayoutManager;

import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.product.adapter.ProductTeacherAdapter;
import com.dortetro.mobile.activity.product.presenter.ProductTeacherPresenter;
import com.dortetro.mobile.activity.product.view.ProductTeacherView;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.data.model.product.TeacherSimpleModel;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;

import java.util.List;

/**
 * @ 包名：com.dortetro.mobile.activity.product
 * @ 文件名: ProductTeacherActivity
 * @ 描述:课程老师
 */
public class ProductTeacherActivity extends BaseActivity<ProductTeacherPresenter> implements ProductTeacherView {
    //头部
    CustomCommHeader header;

    //课程老师
    CustomRecyclerView productTeacher;

    private Long productId;

    private Integer flag;

    //课程老师适配器
    private ProductTeacherAdapter adapter = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_product_teacher;
    }

    @Override
    protected ProductTeacherPresenter createPresenter() {
        return new ProductTeacherPresenter(this);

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
        //获取老师
        mPresenter.getProductTeacher(productId, flag);
    }

    @Override
    public void onSuccess(List<TeacherSimpleModel> teacherSimpleModels) {
        // An empty result leaves whatever the list showed before. Each non-empty result builds a
        // new adapter over the returned list instead of updating the old one.
        if (CheckUtils.isNotEmpty(teacherSimpleModels)) {
            // A grid with span 1 lays the teachers out in a single column.
            productTeacher.setLayoutManager(new GridLayoutManager(this, 1));
            adapter = new ProductTeacherAdapter(teacherSimpleModels);
            productTeacher.setAdapter(adapter);
        }
    }

    @Override
    public void onError() {

    }

}
