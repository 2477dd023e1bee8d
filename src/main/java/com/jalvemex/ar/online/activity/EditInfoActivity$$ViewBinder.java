/*
 * Connects the views of EditInfoActivity's layout to its fields and releases them again. bind
 * looks up each of thirteen resource ids in the given source through the ButterKnife finder. It
 * then casts each result to the declared field type. unbind sets the same thirteen fields to null.
 * bind must run before any code touches these fields, and the activity calls ButterKnife.bind
 * right after setting its layout.
 */
package com.jalvemex.ar.online.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvemex.ar.online.R;

/**
 * The generic bound lets this binder fill the fields of EditInfoActivity or of any subclass of it.
 */
public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required, so if the layout lacks one of these ids the finder raises an
     * error instead of leaving the field null. The order of the assignments carries no meaning.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each line passes the id and the field description twice, once to find the view and once
        // to cast it, so a failed lookup or a failed cast reports the same field.
        target.activityEditInfoLayoutTitleRel = finder.castView(finder.findRequiredView(source, R.id.activity_edit_info_layout_title_rel, "field 'activityEditInfoLayoutTitleRel'"), R.id.activity_edit_info_layout_title_rel, "field 'activityEditInfoLayoutTitleRel'");
        target.activityEditInfoPhotoCiv = finder.castView(finder.findRequiredView(source, R.id.activity_edit_info_photo_civ, "field 'activityEditInfoPhotoCiv'"), R.id.activity_edit_info_photo_civ, "field 'activityEditInfoPhotoCiv'");
        target.activityEditInfoPhotoLay = finder.castView(finder.findRequiredView(source, R.id.activity_edit_info_photo_lay, "field 'activityEditInfoPhotoLay'"), R.id.activity_edit_info_photo_lay, "field 'activityEditInfoPhotoLay'");
        target.activityEditInfoNameLay = finder.castView(finder.findRequiredView(source, R.id.activity_edit_info_name_lay, "field 'activityEditInfoNameLay'"), R.id.activity_edit_info_name_lay, "field 'activityEditInfoNameLay'");
        target.activityEditInfoGenderLay = finder.castView(finder.findRequiredView(source, R.id.activity_edit_info_gender_lay, "field 'activityEditInfoGenderLay'"), R.id.activity_edit_info_gender_lay, "field 'activityEditInfoGenderLay'");
        target.activityEditInfoBirthLay = finder.castView(finder.findRequiredView(source, R.id.activity_edit_info_birth_lay, "field 'activityEditInfoBirthLay'"), R.id.activity_edit_info_birth_lay, "field 'activityEditInfoBirthLay'");
        target.activityEditInfoIntroduceLay = finder.castView(finder.findRequiredView(source, R.id.activity_edit_info_introduce_lay, "field 'activityEditInfoIntroduceLay'"), R.id.activity_edit_info_introduce_lay, "field 'activityEditInfoIntroduceLay'");
        target.activityEditInfoSaveTv = finder.castView(finder.findRequiredView(source, R.id.activity_edit_info_save_tv, "field 'activityEditInfoSaveTv'"), R.id.activity_edit_info_save_tv, "field 'activityEditInfoSaveTv'");
        target.activityEditInfoFinishIv = finder.castView(finder.findRequiredView(source, R.id.activity_edit_info_finish_iv, "field 'activityEditInfoFinishIv'"), R.id.activity_edit_info_finish_iv, "field 'activityEditInfoFinishIv'");
        target.activityEditInfoNameTv = finder.castView(finder.findRequiredView(source, R.id.activity_edit_info_name_tv, "field 'activityEditInfoNameTv'"), R.id.activity_edit_info_name_tv, "field 'activityEditInfoNameTv'");
        target.activityEditInfoGenderTv = finder.castView(finder.findRequiredView(source, R.id.activity_edit_info_gender_tv, "field 'activityEditInfoGenderTv'"), R.id.activity_edit_info_gender_tv, "field 'activityEditInfoGenderTv'");
        target.activityEditInfoBirthTv = finder.castView(finder.findRequiredView(source, R.id.activity_edit_info_birth_tv, "field 'activityEditInfoBirthTv'"), R.id.activity_edit_info_birth_tv, "field 'activityEditInfoBirthTv'");
        target.activityEditInfoIntroduceTv = finder.castView(finder.findRequiredView(source, R.id.activity_edit_info_introduce_tv, "field 'activityEditInfoIntroduceTv'"), R.id.activity_edit_info_introduce_tv, "field 'activityEditInfoIntroduceTv'");
    }

    /**
     * Clearing the fields drops the activity's references to its views. After this, any use of the
     * fields fails with a null reference until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.activityEditInfoLayoutTitleRel = null;
        target.activityEditInfoPhotoCiv = null;
        target.activityEditInfoPhotoLay = null;
        target.activityEditInfoNameLay = null;
        target.activityEditInfoGenderLay = null;
        target.activityEditInfoBirthLay = null;
        target.activityEditInfoIntroduceLay = null;
        target.activityEditInfoSaveTv = null;
        target.activityEditInfoFinishIv = null;
        target.activityEditInfoNameTv = null;
        target.activityEditInfoGenderTv = null;
        target.activityEditInfoBirthTv = null;
        target.activityEditInfoIntroduceTv = null;
    }
}
