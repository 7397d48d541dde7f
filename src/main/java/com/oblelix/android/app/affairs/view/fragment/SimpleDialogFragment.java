/*
 * Shows a two-button prompt whose title, message, button labels and event names all come from
 * newInstance. newInstance stores the six strings in the arguments bundle under keys spelled like
 * the @Restore fields, and afterCreate copies those fields into the bound views. Each button posts
 * its stored event name on EventBus and then dismisses, so the caller learns which button was
 * chosen only through the bus.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.base.BaseDialogFragment;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.data.Restore;

/**
 * 通用提示框：标题、内容和两个按钮，点击按钮后在总线上发出对应事件并关闭。
 */
public class SimpleDialogFragment extends BaseDialogFragment {

    @InjectView(R.id.tv_simple_title)
    TextView mTvSimpleTitle;
    @InjectView(R.id.tv_simple_message)
    TextView mTvSimpleMessage;
    @InjectView(R.id.btn_simple_confirm)
    Button mBtnSimpleConfirm;
    @InjectView(R.id.btn_simple_cancel)
    Button mBtnSimpleCancel;

    @Restore
    String title;
    @Restore
    String message;
    @Restore
    String confirmText;
    @Restore
    String confirmEvent;
    @Restore
    String cancelText;
    @Restore
    String cancelEvent;

    /**
     * The values go through setArguments rather than setters, so they stay with the fragment when
     * the system recreates it.
     */
    public static SimpleDialogFragment newInstance(String title, String message, String confirmText, String confirmEvent,
                                                   String cancelText, String cancelEvent) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("confirmText", confirmText);
        args.putString("confirmEvent", confirmEvent);
        args.putString("cancelText", cancelText);
        args.putString("cancelEvent", cancelEvent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_dialog;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFade;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The labels are read from the fields, not from the bundle, so they depend on those fields
        // being filled before this runs.
        mTvSimpleTitle.setText(title);
        mTvSimpleMessage.setText(message);
        mBtnSimpleConfirm.setText(confirmText);
        mBtnSimpleCancel.setText(cancelText);
    }

    /**
     * The event is posted before dismissing, so subscribers run while this dialog is still attached.
     */
    @OnClick(R.id.btn_simple_confirm)
    void onClickConfirm() {
        EventBus.postEvent(confirmEvent);
        this.dismiss();
    }

    /**
     * Cancel follows the confirm order too: its event is posted first, then the dialog is
     * dismissed.
     */
    @OnClick(R.id.btn_simple_cancel)
    void onClickCancel() {
        EventBus.postEvent(cancelEvent);
        this.dismiss();
    }
}
