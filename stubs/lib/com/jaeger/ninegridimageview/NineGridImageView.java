// Stand-in for com.jaeger.ninegridimageview (not served by any registry): a grid of up to 9 ImageViews (2 columns for 4 images, 3 otherwise) filled through its adapter.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_SIZE = 9;

    private NineGridImageViewAdapter<T> adapter;
    private final List<ImageView> imageViews = new ArrayList<>();
    private List<T> imageData = new ArrayList<>();
    private int singleImgSize;
    private final int gap;
    private int columns = 3;
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML attributes are ignored in this stub: the gap is fixed at 3dp and the other
        // settings come only from setters, while the library reads its image gap and related
        // options from those attributes.
        gap = Math.round(3 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /** Size in pixels of the cell when there is exactly one image. */
    public void setSingleImgSize(int size) {
        singleImgSize = size;
        requestLayout();
    }

    /** Shows the first 9 items; a null or empty list hides the grid. */
    public void setImagesData(List<T> list) {
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        imageData = list.size() > MAX_SIZE ? list.subList(0, MAX_SIZE) : list;
        removeAllViews();
        for (int i = 0; i < imageData.size(); i++) {
            ImageView imageView = getImageView(i);
            addView(imageView, generateDefaultLayoutParams());
            if (adapter != null) {
                adapter.onDisplayImage(getContext(), imageView, imageData.get(i));
            }
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (position < imageViews.size()) {
            return imageViews.get(position);
        }
        final ImageView imageView = adapter != null ? adapter.generateImageView(getContext()) : new ImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.onItemImageClick(getContext(), imageView, position, imageData);
                }
            }
        });
        imageViews.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int rows = 0;
        if (count > 0) {
            if (count == 1) {
                columns = 1;
                cellSize = singleImgSize > 0 ? Math.min(singleImgSize, contentWidth) : contentWidth;
            } else {
                columns = count == 4 ? 2 : 3;
                cellSize = (contentWidth - gap * 2) / 3;
            }
            rows = (count + columns - 1) / columns;
        }
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cellSize), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        int height = rows == 0 ? 0 : rows * cellSize + gap * (rows - 1);
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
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
