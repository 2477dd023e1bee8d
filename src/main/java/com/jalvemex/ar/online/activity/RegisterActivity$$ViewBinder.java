/*
 * Binds the eight RegisterActivity view fields to their layout views and clears them again. bind
 * looks up each id in source through the Finder, casts the view to the field's declared type and
 * assigns it straight to the target, which works because the fields are package-visible in the
 * same package. unbind sets the same eight fields to null so the activity stops holding its views.
 * bind must run before the activity touches any of these fields.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_register_name_edit, "field 'activityRegisterNameEdit'");
    target.activityRegisterNameEdit = finder.castView(view, R.id.activity_register_name_edit, "field 'activityRegisterNameEdit'");
    view = finder.findRequiredView(source, R.id.activity_register_img_code_edit, "field 'activityRegisterImgCodeEdit'");
    target.activityRegisterImgCodeEdit = finder.castView(view, R.id.activity_register_img_code_edit, "field 'activityRegisterImgCodeEdit'");
    view = finder.findRequiredView(source, R.id.activity_register_img_code_tv, "field 'activityRegisterImgCodeTv'");
    target.activityRegisterImgCodeTv = finder.castView(view, R.id.activity_register_img_code_tv, "field 'activityRegisterImgCodeTv'");
    view = finder.findRequiredView(source, R.id.activity_register_img_code_iv, "field 'activityRegisterImgCodeIv'");
    target.activityRegisterImgCodeIv = finder.castView(view, R.id.activity_register_img_code_iv, "field 'activityRegisterImgCodeIv'");
    view = finder.findRequiredView(source, R.id.activity_register_pass_edit, "field 'activityRegisterPassEdit'");
    target.activityRegisterPassEdit = finder.castView(view, R.id.activity_register_pass_edit, "field 'activityRegisterPassEdit'");
    view = finder.findRequiredView(source, R.id.activity_register_sms_code_edit, "field 'activityRegisterSmsCodeEdit'");
    target.activityRegisterSmsCodeEdit = finder.castView(view, R.id.activity_register_sms_code_edit, "field 'activityRegisterSmsCodeEdit'");
    view = finder.findRequiredView(source, R.id.activity_register_sms_code_tv, "field 'activityRegisterSmsCodeTv'");
    target.activityRegisterSmsCodeTv = finder.castView(view, R.id.activity_register_sms_code_tv, "field 'activityRegisterSmsCodeTv'");
    view = finder.findRequiredView(source, R.id.activity_register_sure_tv, "field 'activityRegisterSureTv'");
    target.activityRegisterSureTv = finder.castView(view, R.id.activity_register_sure_tv, "field 'activityRegisterSureTv'");
  }

  @Override
  public void unbind(T target) {
    target.activityRegisterNameEdit = null;
    target.activityRegisterImgCodeEdit = null;
    target.activityRegisterImgCodeTv = null;
    target.activityRegisterImgCodeIv = null;
    target.activityRegisterPassEdit = null;
    target.activityRegisterSmsCodeEdit = null;
    target.activityRegisterSmsCodeTv = null;
    target.activityRegisterSureTv = null;
  }
}
