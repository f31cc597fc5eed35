/*
 * Lists teachers as rows of product_teacher_deatil. Each row shows the image loaded from the
 * teacher's detail field, stretched to the screen width with its height kept in proportion. The
 * steps match ProductDetailAdapter: load the full-size bitmap, size the view when it arrives, or
 * fall back to a fixed logo when there is no value.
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
import com.dortetro.mobile.data.model.product.TeacherSimpleModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;

import java.util.List;

public class ProductTeacherAdapter extends BaseQuickAdapter<TeacherSimpleModel, BaseViewHolder> {

    public ProductTeacherAdapter(List<TeacherSimpleModel> data) {
        super(R.layout.product_teacher_deatil, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeacherSimpleModel model) {
        final ImageView ivImage = holder.getView(R.id.t_avatar);
        // A detail value that fails CheckUtils.isNotEmpty skips the resizing path, and the row
        // gets the fixed logo through a plain load.
        if (CheckUtils.isNotEmpty(model.getDetail())) {
            // Both callbacks return false, so Glide goes on to hand the bitmap to the target
            // below. That target is bound to ivImage, so a reused row's new load cancels one still
            // pending for its earlier teacher; the bitmap keeps its original size.
            Glide.with(AppUtils.getContext()).asBitmap().load(model.getDetail()).listener(new RequestListener<Bitmap>() {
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
                    // Integer division keeps the proportions and truncates the result. For
                    // example, a 600x400 image on a 1080-pixel-wide screen gives 1080*400/600 =
                    // 720.
                    int nh = (ww * bh) / bw;
                    // Fresh LinearLayout params are set each time a bitmap arrives, so a reused
                    // row is resized for its current teacher's image.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ww, nh);
                    ivImage.setLayoutParams(linearParams);
                    ivImage.setImageBitmap(res);
                }
            });
        } else {
            // The plain load goes through Glide's default ImageView target and leaves the view's
            // layout params untouched.
            Glide.with(AppUtils.getContext()).load("https://static.example/logo128.png").into(ivImage);
        }
    }
}
