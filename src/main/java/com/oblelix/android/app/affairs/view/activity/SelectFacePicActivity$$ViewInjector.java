/*
 * Binds the face-selection screen's views onto SelectFacePicActivity's fields and wires three
 * buttons to its click methods; reset clears those same fields. inject must run after the layout
 * exists. Each lookup is required, so a missing id fails with the quoted field description.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.ui.widget.RoundedImageView;

public class SelectFacePicActivity$$ViewInjector {
  /**
   * target is final because the anonymous listeners below capture it and call back into the
   * activity on each click; source is whatever object the finder searches for the ids.
   */
  public static void inject(ButterKnife.Finder finder, final SelectFacePicActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csh_select_face_header, "field 'mCshSelectFaceHeader'");
    target.mCshSelectFaceHeader = (CustomSimpleHeader) view;
    view = finder.findRequiredView(source, R.id.vg_select_face_group, "field 'mVgSelectFaceGroup'");
    target.mVgSelectFaceGroup = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_select_face_gallery, "field 'mBtnSelectFaceGallery' and method 'onClickGallery'");
    target.mBtnSelectFaceGallery = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClickGallery();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_select_face_camera, "field 'mBtnSelectFaceCamera' and method 'onClickCamera'");
    target.mBtnSelectFaceCamera = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClickCamera();
        }
      });
    // The action button fills mBtnSelectFaceAction and also routes its clicks to onClickSave, the
    // method that uploads the chosen picture.
    view = finder.findRequiredView(source, R.id.btn_select_face_action, "field 'mBtnSelectFaceAction' and method 'onClickSave'");
    target.mBtnSelectFaceAction = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClickSave();
        }
      });
    view = finder.findRequiredView(source, R.id.riv_select_face, "field 'mRivSelectFace'");
    target.mRivSelectFace = (RoundedImageView) view;
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds its views; the click
   * listeners stay attached to the views themselves.
   */
  public static void reset(SelectFacePicActivity target) {
    target.mCshSelectFaceHeader = null;
    target.mVgSelectFaceGroup = null;
    target.mBtnSelectFaceGallery = null;
    target.mBtnSelectFaceCamera = null;
    target.mBtnSelectFaceAction = null;
    target.mRivSelectFace = null;
  }
}
