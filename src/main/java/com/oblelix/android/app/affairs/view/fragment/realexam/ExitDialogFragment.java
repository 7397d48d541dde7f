/*
 * Offers two choices over the real-exam screen. Start clears RealExamActivity.INSTANCE.isBack and
 * dismisses. Rest posts "eExamResultClose" and then dismisses. The dialog keeps no state of its
 * own.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.os.Bundle;

import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.activity.RealExamActivity;
import com.oblelix.android.app.affairs.view.base.BaseDialogFragment;
import com.oblelix.android.commons.bus.EventBus;

public class ExitDialogFragment extends BaseDialogFragment {

    public static ExitDialogFragment newInstance(String msg){
        ExitDialogFragment fragment = new ExitDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exit_realexam;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFade;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @OnClick(R.id.btn_start)
    void onBtnStart(){
        // Writes the shared isBack flag on the activity instance before closing, so INSTANCE must
        // be non-null.
        RealExamActivity.INSTANCE.isBack=false;
        dismiss();
    }
    @OnClick(R.id.btn_rest)
    void onBtnRest(){
        // The close event is posted before dismiss(), whereas the end dialogs post it from
        // onDismiss.
        EventBus.postEvent("eExamResultClose");
        dismiss();

    }
}
