/*
 * Connects the four annotated fields of EditUserNameActivity to their views and disconnects them.
 * bind asks the ButterKnife Finder for each required view by id in the source, casts it to the
 * declared field type and stores it on the target. The quoted name labels any lookup error. unbind
 * resets the four fields to null, so click handling must not run afterwards.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

public class EditUserNameActivity$$ViewBinder<T extends EditUserNameActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup reuses the one local view variable. A missing id ends binding before the later
     * fields are set.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_edit_name_finish_iv, "field 'activityEditNameFinishIv'");
        target.activityEditNameFinishIv = finder.castView(view, R.id.activity_edit_name_finish_iv, "field 'activityEditNameFinishIv'");
        view = finder.findRequiredView(source, R.id.activity_edit_name_layout_title_rel, "field 'activityEditNameLayoutTitleRel'");
        target.activityEditNameLayoutTitleRel = finder.castView(view, R.id.activity_edit_name_layout_title_rel, "field 'activityEditNameLayoutTitleRel'");
        view = finder.findRequiredView(source, R.id.activity_edit_name_edit, "field 'activityEditNameEdit'");
        target.activityEditNameEdit = finder.castView(view, R.id.activity_edit_name_edit, "field 'activityEditNameEdit'");
        view = finder.findRequiredView(source, R.id.activity_edit_name_tv, "field 'activityEditNameTv'");
        target.activityEditNameTv = finder.castView(view, R.id.activity_edit_name_tv, "field 'activityEditNameTv'");
    }

    @Override public void unbind(T target) {
        target.activityEditNameFinishIv = null;
        target.activityEditNameLayoutTitleRel = null;
        target.activityEditNameEdit = null;
        target.activityEditNameTv = null;
    }
}
