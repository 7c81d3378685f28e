// Stand-in for NineGridImageView (com.jaeger.ninegridimageview.NineGridImageView), which is not
// served from a registry. Written from the app's callers: it lays out up to nine square images
// (two columns for four images, otherwise up to three), has the adapter make and fill each cell,
// and reports a tap to the adapter and to the ItemImageClickListener with the list given to
// setImagesData. With no images the grid is hidden.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The gap is fixed at 4 dp and the cap at nine images, and the constructor reads no XML
 * attributes, whereas NineGridImageView takes its gap, max size and single image size from
 * attributes. Cells here are always a third of the usable width, whatever the count. For example,
 * at a density where 4 dp is 12 px, a 300 px view without padding gives (300 - 24) / 3 = 92 px
 * cells, even for a lone image that the library could size with singleImgSize.
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_SIZE = 9;

    private final int gap;
    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> itemImageClickListener;
    private List<T> imagesData;
    private final List<ImageView> imageViews = new ArrayList<>();
    private int columns;
    private int rows;
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics());
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        itemImageClickListener = listener;
    }

    public void setImagesData(List<T> list) {
        imagesData = list;
        if (list == null || list.isEmpty() || adapter == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(list.size(), MAX_SIZE);
        columns = count == 4 ? 2 : Math.min(count, 3);
        rows = (count + columns - 1) / columns;
        while (imageViews.size() < count) {
            imageViews.add(makeCell(imageViews.size()));
        }
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView cell = imageViews.get(i);
            addView(cell);
            adapter.onDisplayImage(getContext(), cell, list.get(i));
        }
        requestLayout();
    }

    private ImageView makeCell(final int index) {
        final ImageView cell = adapter.generateImageView(getContext());
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onItemImageClick(getContext(), cell, index, imagesData);
                if (itemImageClickListener != null) {
                    itemImageClickListener.onItemImageClick(getContext(), cell, index, imagesData);
                }
            }
        });
        return cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int count = getChildCount();
        if (count > 0) {
            int usable = width - getPaddingLeft() - getPaddingRight();
            cellSize = Math.max(0, (usable - gap * 2) / 3);
            int exact = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(exact, exact);
            }
            height = cellSize * rows + gap * (rows - 1) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cellSize + gap);
            int top = getPaddingTop() + row * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
