/*
 * Binds the five widgets of EditPassActivity to its fields and releases them again. bind looks up
 * each view by id in the source through the ButterKnife Finder, casts it to the field's declared
 * type and stores it on the target. The quoted field name is the label the Finder uses when it
 * reports a view that is missing or of the wrong type. unbind sets the same five fields back to
 * null, so the activity's click code must not run after unbinding.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class EditPassActivity$$ViewBinder<T extends EditPassActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * These are required lookups, so a missing id stops binding instead of leaving a null field
     * behind.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_edit_pass_finish_iv, "field 'activityEditPassFinishIv'");
        target.activityEditPassFinishIv = finder.castView(view, R.id.activity_edit_pass_finish_iv, "field 'activityEditPassFinishIv'");
        view = finder.findRequiredView(source, R.id.activity_edit_pass_old_edit, "field 'activityEditPassOldEdit'");
        target.activityEditPassOldEdit = finder.castView(view, R.id.activity_edit_pass_old_edit, "field 'activityEditPassOldEdit'");
        view = finder.findRequiredView(source, R.id.activity_edit_pass_new_edit, "field 'activityEditPassNewEdit'");
        target.activityEditPassNewEdit = finder.castView(view, R.id.activity_edit_pass_new_edit, "field 'activityEditPassNewEdit'");
        view = finder.findRequiredView(source, R.id.activity_edit_pass_again_edit, "field 'activityEditPassAgainEdit'");
        target.activityEditPassAgainEdit = finder.castView(view, R.id.activity_edit_pass_again_edit, "field 'activityEditPassAgainEdit'");
        view = finder.findRequiredView(source, R.id.activity_edit_pass_sure_tv, "field 'activityEditPassSureTv'");
        target.activityEditPassSureTv = finder.castView(view, R.id.activity_edit_pass_sure_tv, "field 'activityEditPassSureTv'");
    }

    @Override public void unbind(T target) {
        target.activityEditPassFinishIv = null;
        target.activityEditPassOldEdit = null;
        target.activityEditPassNewEdit = null;
        target.activityEditPassAgainEdit = null;
        target.activityEditPassSureTv = null;
    }
}
