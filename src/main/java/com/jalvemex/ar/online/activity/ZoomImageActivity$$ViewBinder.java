/*
 * Binds ZoomImageActivity's single ImageView from the layout by id, failing if the id is missing,
 * and nulls it in unbind.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class ZoomImageActivity$$ViewBinder<T extends ZoomImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_zoom_image_layout_iv, "field 'activityZoomImageLayoutIv'");
    target.activityZoomImageLayoutIv = finder.castView(view, R.id.activity_zoom_image_layout_iv, "field 'activityZoomImageLayoutIv'");
  }

  @Override
  public void unbind(T target) {
    target.activityZoomImageLayoutIv = null;
  }
}
