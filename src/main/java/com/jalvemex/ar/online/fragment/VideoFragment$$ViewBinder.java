/*
 * Finds the video player view and the thumbnail image by id in the inflated view and stores them
 * in the fragment's fields, failing if either id is missing. Unbind clears both fields so the
 * fragment no longer holds the views.
 */
package com.jalvemex.ar.online.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.jalvemex.ar.online.R;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txv_video, "field 'txvVideo'");
    target.txvVideo = finder.castView(view, R.id.txv_video, "field 'txvVideo'");
    view = finder.findRequiredView(source, R.id.iv_play_thun, "field 'ivPlayThun'");
    target.ivPlayThun = finder.castView(view, R.id.iv_play_thun, "field 'ivPlayThun'");
  }

  @Override
  public void unbind(T target) {
    target.txvVideo = null;
    target.ivPlayThun = null;
  }
}
