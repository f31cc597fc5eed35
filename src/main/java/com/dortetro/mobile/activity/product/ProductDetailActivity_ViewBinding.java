/*
 * Connects the 24 view fields of ProductDetailActivity to views found by id, and sets the same 24
 * back to null in unbind, as ButterKnife's Unbinder. The one-argument constructor searches the
 * window's decor view, so it works only after the activity's layout is set; the two-argument form
 * accepts any root. The lookups run in a fixed order, and the first missing or mistyped view stops
 * the rest with an IllegalStateException.
 */
package com.dortetro.mobile.activity.product;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.custom.ProductScrollView;
import com.dortetro.uikit.custom.ProductViewPager;
import com.dortetro.uikit.player.widget.AliYunPlayerView;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.youth.banner.Banner;

public class ProductDetailActivity_ViewBinding implements Unbinder {
    private ProductDetailActivity target;

    public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source must contain every id below; passing a root that holds only part of the screen fails
     * on the first id it lacks.
     */
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
        this.target = target;

        // Several ids differ from their field names. setting_header binds header,
        // product_chapters_ll binds productChapters, product_teachers_ll binds productTeachers,
        // comment_lv binds commentRv and bt_more_comment binds moreComment, so search the layout
        // by id, not by field name.
        target.header = Utils.findRequiredViewAsType(source, R.id.setting_header, "field 'header'", CustomCommHeader.class);
        target.productScrollView = Utils.findRequiredViewAsType(source, R.id.productScrollView, "field 'productScrollView'", ProductScrollView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ProductViewPager.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.headerParent = Utils.findRequiredViewAsType(source, R.id.headerParent, "field 'headerParent'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.product_banner, "field 'banner'", Banner.class);
        // The quoted text in each call only labels the error message. Renaming a field means
        // changing the assignment, this text and the matching line in unbind together.
        target.product_price = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'product_price'", TextView.class);
        target.productTerm = Utils.findRequiredViewAsType(source, R.id.product_term, "field 'productTerm'", TextView.class);
        target.payAmount = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'payAmount'", TextView.class);
        target.productCourse = Utils.findRequiredViewAsType(source, R.id.product_course, "field 'productCourse'", LinearLayout.class);
        target.productChapters = Utils.findRequiredViewAsType(source, R.id.product_chapters_ll, "field 'productChapters'", LinearLayout.class);
        target.productTeachers = Utils.findRequiredViewAsType(source, R.id.product_teachers_ll, "field 'productTeachers'", LinearLayout.class);
        target.productDetail = Utils.findRequiredViewAsType(source, R.id.product_detail, "field 'productDetail'", LinearLayout.class);
        target.productDetailImage = Utils.findRequiredViewAsType(source, R.id.product_detail_image, "field 'productDetailImage'", ImageView.class);
        target.productComment = Utils.findRequiredViewAsType(source, R.id.product_comment, "field 'productComment'", LinearLayout.class);
        // comment_lv is looked up only under source, so sharing that id with the comments screen's
        // layout does not clash.
        target.commentRv = Utils.findRequiredViewAsType(source, R.id.comment_lv, "field 'commentRv'", CustomRecyclerView.class);
        target.moreComment = Utils.findRequiredViewAsType(source, R.id.bt_more_comment, "field 'moreComment'", Button.class);
        target.createOrder = Utils.findRequiredViewAsType(source, R.id.create_order, "field 'createOrder'", TextView.class);
        target.video_ll = Utils.findRequiredViewAsType(source, R.id.video_ll, "field 'video_ll'", LinearLayout.class);
        target.aliYunPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'aliYunPlayerView'", AliYunPlayerView.class);
        target.video_close = Utils.findRequiredViewAsType(source, R.id.video_close, "field 'video_close'", ImageView.class);
        // pay_panel, share_panel and create_share are bound last, so a layout without them fails
        // only after all the earlier fields have been assigned.
        target.payPanel = Utils.findRequiredViewAsType(source, R.id.pay_panel, "field 'payPanel'", LinearLayout.class);
        target.sharePanel = Utils.findRequiredViewAsType(source, R.id.share_panel, "field 'sharePanel'", LinearLayout.class);
        target.createShare = Utils.findRequiredViewAsType(source, R.id.create_share, "field 'createShare'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductDetailActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running again.
        // Afterwards every field listed here is null on the activity, so later use of any of them
        // dereferences null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.productScrollView = null;
        target.viewPager = null;
        target.radioGroup = null;
        target.headerParent = null;
        target.banner = null;
        target.product_price = null;
        target.productTerm = null;
        target.payAmount = null;
        target.productCourse = null;
        target.productChapters = null;
        target.productTeachers = null;
        target.productDetail = null;
        target.productDetailImage = null;
        target.productComment = null;
        target.commentRv = null;
        target.moreComment = null;
        target.createOrder = null;
        target.video_ll = null;
        target.aliYunPlayerView = null;
        target.video_close = null;
        target.payPanel = null;
        target.sharePanel = null;
        target.createShare = null;
    }
}
