/*
 * Assigns the three views that FullVideoActivity marks with @Bind, looking each one up by id in
 * the source and casting it to the field's type, and clears the same fields on unbind.
 */
package com.jalvemex.ar.online.arnavi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.jalvemex.ar.online.R;

public class FullVideoActivity$$ViewBinder<T extends FullVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.activity_full_video_layout_finish_iv, "field 'activityFullVideoLayoutFinishIv'");
    target.activityFullVideoLayoutFinishIv = finder.castView(view, R.id.activity_full_video_layout_finish_iv, "field 'activityFullVideoLayoutFinishIv'");
    view = finder.findRequiredView(source, R.id.activity_full_video_layout_video_player, "field 'activityFullVideoLayoutVideoPlayer'");
    target.activityFullVideoLayoutVideoPlayer = finder.castView(view, R.id.activity_full_video_layout_video_player, "field 'activityFullVideoLayoutVideoPlayer'");
    view = finder.findRequiredView(source, R.id.activity_full_video_layout_title_tv, "field 'activityFullVideoLayoutTitleTv'");
    target.activityFullVideoLayoutTitleTv = finder.castView(view, R.id.activity_full_video_layout_title_tv, "field 'activityFullVideoLayoutTitleTv'");
  }

  /**
   * Drops the view references so the target no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.activityFullVideoLayoutFinishIv = null;
    target.activityFullVideoLayoutVideoPlayer = null;
    target.activityFullVideoLayoutTitleTv = null;
  }
}
