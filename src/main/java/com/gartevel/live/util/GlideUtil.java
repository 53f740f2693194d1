/*
 * Loads images from urls into ImageViews with Glide, either plain, as a circle or with rounded
 * corners. The two shaped variants decode the image to a Bitmap and crop it to the view. In
 * setResource they wrap it in a RoundedBitmapDrawable and set that on the target's view.
 */
package com.gartevel.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.gartevel.live.R;

/**
 * 图片加载工具类 (Glide)
 */
public class GlideUtil {

    public static void loadImageView(Context context, String url, ImageView imageView) {
        // A plain load with Glide's defaults; no placeholder and no crop are set here.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Circle-cropped, with the default avatar while loading.
     */
    public static void loadCircleImageViewLoding(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(R.mipmap.mine_header)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // setCircular makes the drawable a circle whose diameter is the bitmap's
                        // shorter side, so a result that is not square still shows round.
                        drawable.setCircular(true);
                        view.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * Rounded corners of the given radius (px), grey while loading.
     */
    public static void loadRoundRectImageViewLoding(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url).asBitmap().centerCrop()
                .placeholder(new ColorDrawable(context.getResources().getColor(R.color.activity_bg_gray)))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // radius is used in pixels as given, so callers must convert dp first. For
                        // example, 8 on a density 2 screen looks like 4 dp.
                        drawable.setCornerRadius(radius);
                        view.setImageDrawable(drawable);
                    }
                });
    }
}
