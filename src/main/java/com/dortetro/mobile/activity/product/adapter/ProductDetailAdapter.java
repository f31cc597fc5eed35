/*
 * Shows a product's detail images as a vertical run of rows, each scaled to the full screen width
 * with its height following the image's aspect ratio. A row with a URL loads the full-size bitmap
 * through Glide, and the custom target sizes the ImageView once the bitmap arrives. A row without
 * a URL gets a fixed logo through a plain Glide load.
 */
package com.dortetro.mobile.activity.product.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.data.model.product.ProductImage;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;

import java.util.List;

public class ProductDetailAdapter extends BaseQuickAdapter<ProductImage, BaseViewHolder> {
    public ProductDetailAdapter(List<ProductImage> data) {
        super(R.layout.product_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductImage model) {
        final ImageView ivImage = holder.getView(R.id.tv_image);
        if (CheckUtils.isNotEmpty(model.getUrl())) {
            // Both callbacks return false, so Glide still passes the loaded bitmap on to the
            // target below. That target is bound to ivImage, so a reused row's new load cancels one
            // still pending for its earlier image; the bitmap keeps its original size.
            Glide.with(AppUtils.getContext()).asBitmap().load(model.getUrl()).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).override(Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(ivImage) {
                @Override
                public void onResourceReady(Bitmap res, Transition<? super Bitmap> transition) {
                    int bw = res.getWidth();
                    int bh = res.getHeight();
                    int ww = AppUtils.getScreenWidthPixels();
                    // The height keeps the aspect ratio using integer division. For example, a
                    // 750x1500 bitmap on a 1080-pixel-wide screen gives 1080*1500/750 = 2160; any
                    // remainder is dropped, so 1000x333 on 1080 gives 359.
                    int nh = (ww * bh) / bw;
                    // New LinearLayout params replace the view's old ones on every load. A
                    // recycled row therefore takes the size of its current image, not the image it
                    // showed before.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ww, nh);
                    ivImage.setLayoutParams(linearParams);
                    ivImage.setImageBitmap(res);
                }
            });
        } else {
            // This branch uses Glide's default ImageView target and leaves the view's layout
            // params as they already are.
            Glide.with(AppUtils.getContext()).load("https://static.example/logo128.png").into(ivImage);
        }
    }
}
