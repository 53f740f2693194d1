// Stand-in for the Banner library's ImageLoader (not served by any registry): the app's hook that fills each page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
