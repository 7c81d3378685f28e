/*
 * Shows chosen image paths as a grid of square thumbnails, plus a trailing add cell while fewer
 * than MAX are chosen. The path list is shared by reference with the caller, who must call
 * notifyDataSetChanged after changing it. getItemCount and getItemViewType together decide which
 * position is the add cell. onCreateViewHolder styles that cell, and onBindViewHolder loads only
 * photo cells through Glide.
 */
package com.syrotro.mobile.ui.photoPick;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syrotro.mobile.news.SquareImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 已选图片的缩略图网格：每张图一格，不满 MAX 张时最后多一个“添加图片”格（view type 1）。
 * 列表和调用者共用，调用者改了列表后 notifyDataSetChanged。
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    /**
     * Caps the number of cells: with 9 or more paths only the first 9 are shown and there is no
     * add cell.
     */
    public static final int MAX = 9;

    private ArrayList<String> photoPaths;
    private Context mContext;

    public PhotoAdapter(Context context, ArrayList<String> photoPaths) {
        this.mContext = context;
        this.photoPaths = photoPaths;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SquareImageView imageView = new SquareImageView(mContext);
        // 2dp of padding on every side leaves a visible gap between neighbouring cells.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                mContext.getResources().getDisplayMetrics());
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_ADD) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            // The add cell shows the platform plus icon unscaled and centered on light grey; it is
            // never rebound, so this setup is all it gets.
            imageView.setImageResource(android.R.drawable.ic_input_add);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return new PhotoViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Add cells skip binding because their image was already set when the holder was created.
        if (getItemViewType(position) == TYPE_PHOTO) {
            Uri uri = Uri.fromFile(new File(photoPaths.get(position)));
            // Loads the local file center-cropped and shows a 10%-size thumbnail first while the
            // full image loads.
            Glide.with(mContext).load(uri).centerCrop().thumbnail(0.1f).into(holder.ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        // E.g. 3 paths give 4 cells (3 photos and the add cell), 8 give 9, and 9 also give 9
        // because of the clamp, leaving no add cell.
        int count = photoPaths.size() + 1;
        if (count > MAX) {
            count = MAX;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last path is the add cell, e.g. with 3 paths position 3.
        return (position == photoPaths.size() && position != MAX) ? TYPE_ADD : TYPE_PHOTO;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // The item view is itself the image, so the holder only casts it.
            ivPhoto = (ImageView) itemView;
        }
    }
}
