// Stand-in for NineGridImageView's tap callback (com.jaeger.ninegridimageview.ItemImageClickListener),
// which is not served from a registry.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ItemImageClickListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
