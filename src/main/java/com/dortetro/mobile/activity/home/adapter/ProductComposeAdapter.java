/*
 * Uses BaseQuickAdapter to inflate the product_compose_item layout for each ProductComposeModel in
 * the given list. Its convert override writes nothing into the row, so each row shows the layout
 * as inflated.
 */
package com.dortetro.mobile.activity.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.data.model.product.ProductComposeModel;

import java.util.List;

public class ProductComposeAdapter extends BaseQuickAdapter<ProductComposeModel, BaseViewHolder> {

    public ProductComposeAdapter(List<ProductComposeModel> products) {
        super(R.layout.product_compose_item, products);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ProductComposeModel item) {
    }

}
