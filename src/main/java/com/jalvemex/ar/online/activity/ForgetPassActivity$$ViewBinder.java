/*
 * Connects ForgetPassActivity's eight view fields to their layout views by id, and clears them
 * again. bind looks up each id in source through the finder and casts the view to the field's
 * declared type, so it must run after the activity's layout is set. unbind sets all eight fields
 * back to null, so the binder no longer keeps those views reachable.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class ForgetPassActivity$$ViewBinder<T extends com.jalvemex.ar.online.activity.ForgetPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each findRequiredView result is passed straight to
    // castView for the matching field.
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so a missing view shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.activity_forget_pass_name_edit, "field 'activityForgetPassNameEdit'");
    target.activityForgetPassNameEdit = finder.castView(view, R.id.activity_forget_pass_name_edit, "field 'activityForgetPassNameEdit'");
    view = finder.findRequiredView(source, R.id.activity_forget_pass_img_code_edit, "field 'activityForgetPassImgCodeEdit'");
    target.activityForgetPassImgCodeEdit = finder.castView(view, R.id.activity_forget_pass_img_code_edit, "field 'activityForgetPassImgCodeEdit'");
    view = finder.findRequiredView(source, R.id.activity_forget_pass_img_code_tv, "field 'activityForgetPassImgCodeTv'");
    target.activityForgetPassImgCodeTv = finder.castView(view, R.id.activity_forget_pass_img_code_tv, "field 'activityForgetPassImgCodeTv'");
    view = finder.findRequiredView(source, R.id.activity_forget_pass_img_code_iv, "field 'activityForgetPassImgCodeIv'");
    target.activityForgetPassImgCodeIv = finder.castView(view, R.id.activity_forget_pass_img_code_iv, "field 'activityForgetPassImgCodeIv'");
    view = finder.findRequiredView(source, R.id.activity_forget_pass_pass_edit, "field 'activityForgetPassPassEdit'");
    target.activityForgetPassPassEdit = finder.castView(view, R.id.activity_forget_pass_pass_edit, "field 'activityForgetPassPassEdit'");
    view = finder.findRequiredView(source, R.id.activity_forget_pass_sms_code_edit, "field 'activityForgetPassSmsCodeEdit'");
    target.activityForgetPassSmsCodeEdit = finder.castView(view, R.id.activity_forget_pass_sms_code_edit, "field 'activityForgetPassSmsCodeEdit'");
    view = finder.findRequiredView(source, R.id.activity_forget_pass_sms_code_tv, "field 'activityForgetPassSmsCodeTv'");
    target.activityForgetPassSmsCodeTv = finder.castView(view, R.id.activity_forget_pass_sms_code_tv, "field 'activityForgetPassSmsCodeTv'");
    view = finder.findRequiredView(source, R.id.activity_forget_pass_sure_tv, "field 'activityForgetPassSureTv'");
    target.activityForgetPassSureTv = finder.castView(view, R.id.activity_forget_pass_sure_tv, "field 'activityForgetPassSureTv'");
  }

  @Override
  public void unbind(T target) {
    // Resets the fields in the same order that bind filled them; after this the activity's view
    // fields are null and must not be used.
    target.activityForgetPassNameEdit = null;
    target.activityForgetPassImgCodeEdit = null;
    target.activityForgetPassImgCodeTv = null;
    target.activityForgetPassImgCodeIv = null;
    target.activityForgetPassPassEdit = null;
    target.activityForgetPassSmsCodeEdit = null;
    target.activityForgetPassSmsCodeTv = null;
    target.activityForgetPassSureTv = null;
  }
}
