/*
 * Shows an exam card image, decoded from a Base64 argument, in a cancelable dialog that spins it
 * in with a sound; the user can share it or tap to close. newInstance reuses one static instance
 * and replaces its arguments. afterCreate builds the sound pool, decodes the image and starts the
 * animation, or dismisses when decoding gives no bitmap or any step throws. Dismissal posts an
 * event on the app bus, and onDestroyView releases the pool.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.oblelix.android.app.affairs.view.base.BaseDialogFragment;
import com.oblelix.android.app.affairs.view.util.BitmapUtils;
import com.oblelix.android.app.affairs.view.util.ShareUtils;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.util.SafeAsyncTask;

public class ExamCardDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = ExamCardDialogFragment.class.getSimpleName();
    public static final String EXAMCARD_BASE64 = "ExamCardBase64";

    /**
     * Shared by every newInstance call; once it is set, isShowCard returns true.
     */
    private static ExamCardDialogFragment fragment;

    @InjectView(R.id.iv_exam_card)
    public ImageView mExamCard;

    @InjectView(R.id.btn_sport_share)
    public Button mSportShare;

    /**
     * Uses the same key that newInstance uses for the argument.
     */
    @Restore(EXAMCARD_BASE64)
    private String mBitmapBase64;

    public static ExamCardDialogFragment newInstance(String bitmapBase64) {
        if (fragment == null) {
            fragment = new ExamCardDialogFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXAMCARD_BASE64, bitmapBase64);
        fragment.setArguments(bundle);
        return fragment;
    }
    public static boolean isShowCard() {
        return fragment != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.ExamCardCommonsDialog);
        setCancelable(true);
        // Any failure while setting up the dialog here is printed and ignored, so creation goes
        // on.
        try{
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_card_dialog;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        try {
            // At most two streams play at once. The loaded sound's pool id is stored under
            // SOUND_GET_CARD for playSound.
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
            idMap.put(SOUND_GET_CARD, soundPool.load(getActivity(), R.raw.get_card, 1));
            mExamCard.setOnClickListener(this);
            mSportShare.setOnClickListener(this);
            // A tap on the root view closes the dialog; the card and the share button have their
            // own handlers.
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            Bitmap bitmap = BitmapUtils.base64ToBitmap(mBitmapBase64);
            if (bitmap != null) {
                playSound(SOUND_GET_CARD);
                mExamCard.setImageBitmap(bitmap);
                ViewHelper.setAlpha(mExamCard, 0.0f);
                ViewHelper.setRotationY(mExamCard, 0f);
                // The card starts transparent at 0 degrees and turns a full 360 degrees about the
                // Y axis while fading in, over 1000 ms.
                ViewPropertyAnimator.animate(mExamCard)
                        .rotationY(360)
                        .alpha(1f)
                        .setDuration(1000).start();
            } else {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // afterCreate loads a new pool with each view.
        soundPool.release();
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exam_card: {
                dismiss();
                break;
            }
            case R.id.btn_sport_share: {
                // Sharing runs off the UI thread and passes the dialog's root view to
                // ShareUtils.sharePic.
                new SafeAsyncTask<Void>() {
                    @Override
                    public Void call() throws Exception {
                        ShareUtils.sharePic(getActivity(), getView());
                        return null;
                    }
                }.execute();
                break;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, whether it came from a tap, the card or a failed load.
        EventBus.postEvent("eExamCardDismiss");
    }

    //sound
    private SoundPool soundPool;
    /**
     * Maps local sound keys to SoundPool ids; SparseIntArray returns 0 for a missing key.
     */
    private SparseIntArray idMap = new SparseIntArray();
    private static final int SOUND_GET_CARD = 0x04;

    /**
     * Plays at the music stream's current volume as a fraction of its maximum, with priority 1, no
     * loop and normal rate. For example, volume 6 of 15 gives 0.4 on both channels.
     */
    private void playSound(int soundId) {
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volumn = volumnCurrent / audioMaxVolumn;
        soundPool.play(idMap.get(soundId), volumn, volumn, 1, 0, 1);
    }

}
