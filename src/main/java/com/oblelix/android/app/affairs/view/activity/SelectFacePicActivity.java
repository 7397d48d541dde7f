/*
 * Lets the user replace their profile picture. The gallery or camera button starts an external
 * activity, onActivityResult turns the returned Uri or bitmap into a Bitmap, and handleBitmap
 * stores it in face and shows it in the round image view. face is the shared state: onClickSave
 * uploads it as Base64 through SaveUserPicAction, onSaveInstanceState keeps it across recreation,
 * and afterCreate either restores it or shows the current server picture. A successful upload
 * returns RESULT_OK and closes the screen, so the caller can reload user info.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblelix.android.app.affairs.action.SaveUserPicAction;
import com.oblelix.android.app.affairs.model.Property;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.util.BitmapUtils;
import com.oblelix.android.app.affairs.view.util.ImageLoaderOptions;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.ui.widget.ActiveLoader;
import com.oblelix.android.commons.ui.widget.RoundedImageView;
import com.oblelix.android.commons.util.SafeAsyncTask;
import com.oblelix.android.hermes.frame.action.RequestCallback;

public class SelectFacePicActivity extends BaseActivity {

    @InjectView(R.id.vg_select_face_group)
    LinearLayout mVgSelectFaceGroup;
    @InjectView(R.id.btn_select_face_gallery)
    Button mBtnSelectFaceGallery;
    @InjectView(R.id.btn_select_face_camera)
    Button mBtnSelectFaceCamera;
    @InjectView(R.id.btn_select_face_action)
    Button mBtnSelectFaceAction;
    @InjectView(R.id.riv_select_face)
    RoundedImageView mRivSelectFace;
    @InjectView(R.id.csh_select_face_header)
    CustomSimpleHeader mCshSelectFaceHeader;
    @Restore
    private Property property;

    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture; they only
     * need to differ from each other.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 2;

    /**
     * Puts the save button into a loading state while the upload runs, and restores it on failure.
     */
    private ActiveLoader mLoader;
    /**
     * The newly chosen picture, or null when nothing has been picked yet; it is set back to null
     * after a successful save.
     */
    private Bitmap face;
    private static final String STATE_FACE = "face";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_face;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCshSelectFaceHeader.bindBackAction(this);
        mCshSelectFaceHeader.setCenterText(getString(R.string.modify_face));

        // After recreation, the picked bitmap comes back from the saved Bundle and is redisplayed,
        // so an unsaved choice survives rotation. Otherwise the server picture is loaded and face
        // stays null, which onClickSave treats as no change.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_FACE)) {
            face = savedInstanceState.getParcelable(STATE_FACE);
            handleBitmap(face);
        } else {
            ImageLoader.getInstance().displayImage(UserAgent.INSTANCE.getUserInfo().getUserPicUrl(), mRivSelectFace,
                    ImageLoaderOptions.USER_FACE.getOptions());
        }

        // Created at the end of setup; onClickSave and its failure callback use it without a null
        // check.
        mLoader = new ActiveLoader(mBtnSelectFaceAction);
    }

    @OnClick(R.id.btn_select_face_action)
    void onClickSave() {
        // With no new picture, only a message is shown and no request is sent.
        if (face == null) {
            showMessage("未修改头像");
        } else {
            mLoader.loading(getString(R.string.saving_face));
            // The bitmap is encoded to a Base64 string, the form SaveUserPicAction is given.
            String data = BitmapUtils.bitmapToBase64(face);
            postAction(new SaveUserPicAction(data), new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    // Clearing face before finishing keeps onSaveInstanceState from storing the
                    // already-uploaded bitmap.
                    face = null;
                    showMessageHold("修改头像成功");
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFail(ErrorType errorType) {
                    showMessage(errorType.getMessage());
                    // On failure the button leaves its loading state and face is kept, so the user
                    // can press save again.
                    mLoader.recovery();
                }
            });
        }
    }

    @OnClick(R.id.btn_select_face_gallery)
    void onClickGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @OnClick(R.id.btn_select_face_camera)
    void onClickCamera() {
        // The camera is started only while external storage is mounted; otherwise a message is
        // shown and nothing starts.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
        } else {
            showMessage("请确认已经插入SD卡");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are acted on only when an Intent came back; the request code then picks the
        // handling.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    Uri uri = data.getData();
                    handleUri(uri);
                    break;
                // The camera result is handled either as a Uri or, when there is no Uri, as a
                // bitmap under the "data" extra. The Uri goes through the same decode and resize
                // as a gallery pick, while the extra bitmap is shown as it is.
                case REQUEST_CODE_CAPTURE_CAMEIA:
                    Uri uriCamera = data.getData();
                    if (uriCamera == null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Bitmap photo = (Bitmap) bundle.get("data");
                            handleBitmap(photo);
                        }
                    } else {
                        handleUri(uriCamera);
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Decodes the image off the main thread and passes it to compressAndResize with 50 and 200f.
     * handleBitmap runs in onSuccess once the task has produced the result.
     */
    private void handleUri(final Uri uri) {
        new SafeAsyncTask<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                return BitmapUtils.compressAndResize(bitmap, 50, 200f);
            }

            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                super.onSuccess(bitmap);
                handleBitmap(bitmap);
            }
        }.execute();
    }

    /**
     * The single place where face and the preview are set together. Restored, camera and decoded
     * pictures all pass through it, so the shown image matches the one that will be uploaded.
     */
    private void handleBitmap(Bitmap bitmap) {
        face = bitmap;
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        mRivSelectFace.setImageDrawable(drawable);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only a picked picture is stored; the bitmap itself goes into the Bundle as a Parcelable,
        // which afterCreate reads back under the same key.
        if (face != null) {
            outState.putParcelable(STATE_FACE, face);
        }
    }
}
