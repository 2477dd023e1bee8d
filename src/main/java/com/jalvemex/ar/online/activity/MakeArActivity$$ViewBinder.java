/*
 * Looks up eleven views of a MakeArActivity by resource id and stores each in the matching field
 * of that activity, then clears those fields again on unbind. ButterKnife calls bind with a Finder
 * that knows how to search the given source, and calls unbind when the target is released. Bind
 * must therefore run first, and after unbind every field is null again.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

/**
 * The bound T lets one binder serve MakeArActivity or any subclass of it, since only fields
 * declared in MakeArActivity are touched.
 */
public class MakeArActivity$$ViewBinder<T extends com.jalvemex.ar.online.activity.MakeArActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of steps finds a required view and then casts it to the field's declared type. A
   * missing id or a view of the wrong type stops binding with an error that quotes the field text
   * given as the last argument.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_make_ar_add_video_iv, "field 'activityMakeArAddVideoIv'");
    target.activityMakeArAddVideoIv = finder.castView(view, R.id.activity_make_ar_add_video_iv, "field 'activityMakeArAddVideoIv'");
    view = finder.findRequiredView(source, R.id.activity_make_ar_video_iv, "field 'activityMakeArVideoIv'");
    target.activityMakeArVideoIv = finder.castView(view, R.id.activity_make_ar_video_iv, "field 'activityMakeArVideoIv'");
    view = finder.findRequiredView(source, R.id.activity_make_ar_one_tv, "field 'activityMakeArOneTv'");
    target.activityMakeArOneTv = finder.castView(view, R.id.activity_make_ar_one_tv, "field 'activityMakeArOneTv'");
    view = finder.findRequiredView(source, R.id.activity_make_ar_name_edit, "field 'activityMakeArNameEdit'");
    target.activityMakeArNameEdit = finder.castView(view, R.id.activity_make_ar_name_edit, "field 'activityMakeArNameEdit'");
    view = finder.findRequiredView(source, R.id.activity_make_ar_introduce_edit, "field 'activityMakeArIntroduceEdit'");
    target.activityMakeArIntroduceEdit = finder.castView(view, R.id.activity_make_ar_introduce_edit, "field 'activityMakeArIntroduceEdit'");
    view = finder.findRequiredView(source, R.id.activity_make_ar_add_pic_tv, "field 'activityMakeArAddPicTv'");
    target.activityMakeArAddPicTv = finder.castView(view, R.id.activity_make_ar_add_pic_tv, "field 'activityMakeArAddPicTv'");
    view = finder.findRequiredView(source, R.id.activity_make_ar_add_pic_iv, "field 'activityMakeArAddPicIv'");
    target.activityMakeArAddPicIv = finder.castView(view, R.id.activity_make_ar_add_pic_iv, "field 'activityMakeArAddPicIv'");
    view = finder.findRequiredView(source, R.id.activity_make_ar_pic_iv, "field 'activityMakeArPicIv'");
    target.activityMakeArPicIv = finder.castView(view, R.id.activity_make_ar_pic_iv, "field 'activityMakeArPicIv'");
    view = finder.findRequiredView(source, R.id.activity_make_ar_submit_tv, "field 'activityMakeArSubmitTv'");
    target.activityMakeArSubmitTv = finder.castView(view, R.id.activity_make_ar_submit_tv, "field 'activityMakeArSubmitTv'");
    view = finder.findRequiredView(source, R.id.activity_make_ar_layout_finish_iv, "field 'activityMakeArLayoutFinishIv'");
    target.activityMakeArLayoutFinishIv = finder.castView(view, R.id.activity_make_ar_layout_finish_iv, "field 'activityMakeArLayoutFinishIv'");
    // tablayout is looked up the same way; its id has no activity_make_ar prefix, so it must exist
    // under exactly that name in whatever layout the source holds.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity keeps no reference to its
   * views after release.
   */
  @Override public void unbind(T target) {
    target.activityMakeArAddVideoIv = null;
    target.activityMakeArVideoIv = null;
    target.activityMakeArOneTv = null;
    target.activityMakeArNameEdit = null;
    target.activityMakeArIntroduceEdit = null;
    target.activityMakeArAddPicTv = null;
    target.activityMakeArAddPicIv = null;
    target.activityMakeArPicIv = null;
    target.activityMakeArSubmitTv = null;
    target.activityMakeArLayoutFinishIv = null;
    target.tablayout = null;
  }
}
