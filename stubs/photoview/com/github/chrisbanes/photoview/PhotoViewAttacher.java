/*
 * Stand-in for PhotoViewAttacher (com.github.chrisbanes:PhotoView 2.x, not served here). Attached to an ImageView, it
 * reports each tap on it (a click, at the last touch position) to its OnViewTapListener. It does no zooming or
 * panning. A later attacher on the same view takes over its taps.
 */
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnClickListener {

    private final ImageView imageView;
    private OnViewTapListener onViewTapListener;
    private float lastX;
    private float lastY;

    @SuppressLint("ClickableViewAccessibility")
    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.setOnClickListener(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        return false;
    }

    @Override
    public void onClick(View view) {
        if (onViewTapListener != null) {
            onViewTapListener.onViewTap(imageView, lastX, lastY);
        }
    }
}
