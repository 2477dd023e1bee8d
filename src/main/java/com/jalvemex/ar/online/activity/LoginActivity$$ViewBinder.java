/*
 * Connects LoginActivity's view fields to the views of its layout, and clears those fields again.
 * bind looks up each view by resource id through the finder and stores it in the matching field of
 * target. unbind nulls the same eight fields. bind must run before the activity reads any of these
 * fields.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.view.FullScreen;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found in source by its id and cast to the declared type of its field before it is
   * stored. The quoted field name goes to the finder for its failure message, so a missing id or a
   * view of another type stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_login_layout_video_view, "field 'activityLoginLayoutVideoView'");
    target.activityLoginLayoutVideoView = finder.castView(view, R.id.activity_login_layout_video_view, "field 'activityLoginLayoutVideoView'");
    view = finder.findRequiredView(source, R.id.activity_login_user_name_edit, "field 'activityLoginUserNameEdit'");
    target.activityLoginUserNameEdit = finder.castView(view, R.id.activity_login_user_name_edit, "field 'activityLoginUserNameEdit'");
    view = finder.findRequiredView(source, R.id.activity_login_user_pass_edit, "field 'activityLoginUserPassEdit'");
    target.activityLoginUserPassEdit = finder.castView(view, R.id.activity_login_user_pass_edit, "field 'activityLoginUserPassEdit'");
    view = finder.findRequiredView(source, R.id.activity_login_sure_text, "field 'activityLoginSureText'");
    target.activityLoginSureText = finder.castView(view, R.id.activity_login_sure_text, "field 'activityLoginSureText'");
    view = finder.findRequiredView(source, R.id.activity_login_forget_pass_text, "field 'activityLoginForgetPassText'");
    target.activityLoginForgetPassText = finder.castView(view, R.id.activity_login_forget_pass_text, "field 'activityLoginForgetPassText'");
    view = finder.findRequiredView(source, R.id.activity_login_register_text, "field 'activityLoginRegisterText'");
    target.activityLoginRegisterText = finder.castView(view, R.id.activity_login_register_text, "field 'activityLoginRegisterText'");
    view = finder.findRequiredView(source, R.id.login_activity_weixin_login_iv, "field 'loginActivityWeixinLoginIv'");
    target.loginActivityWeixinLoginIv = finder.castView(view, R.id.login_activity_weixin_login_iv, "field 'loginActivityWeixinLoginIv'");
    view = finder.findRequiredView(source, R.id.login_activity_qq_login_iv, "field 'loginActivityQqLoginIv'");
    target.loginActivityQqLoginIv = finder.castView(view, R.id.login_activity_qq_login_iv, "field 'loginActivityQqLoginIv'");
  }

  /**
   * Clears exactly the fields that bind set. Code that runs after this call must not dereference
   * them.
   */
  @Override public void unbind(T target) {
    target.activityLoginLayoutVideoView = null;
    target.activityLoginUserNameEdit = null;
    target.activityLoginUserPassEdit = null;
    target.activityLoginSureText = null;
    target.activityLoginForgetPassText = null;
    target.activityLoginRegisterText = null;
    target.loginActivityWeixinLoginIv = null;
    target.loginActivityQqLoginIv = null;
  }
}
