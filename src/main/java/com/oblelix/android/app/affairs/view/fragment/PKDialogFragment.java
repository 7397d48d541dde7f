/*
 * A dialog with three buttons, each of which dismisses it and opens something else. Two of them
 * have the RushActivity host show a full fragment, and the third shows a share dialog. Each
 * dismiss happens inside the factory callback, so the dialog closes only when the host or
 * DialogUtils actually asks for the new fragment.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.app.affairs.view.base.BaseDialogFragment;
import com.oblelix.android.app.affairs.view.fragment.realexam.ShareDialogFragment;
import com.oblelix.android.commons.view.util.DialogUtils;

public class PKDialogFragment extends BaseDialogFragment {


    public static PKDialogFragment newInstance(String message) {
        PKDialogFragment fragment = new PKDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        fragment.setArguments(bundle);

        return fragment;

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFade;
    }

    /**
     * Casts the host to RushActivity, so this dialog must be shown from one;
     * StationEndFragment.TAG is the tag passed with the provider.
     */
    @OnClick(R.id.btn_main_station_end)
    void onClickStation() {
        ((RushActivity) getActivity()).showFragment(new RushActivity.FragmentProvider() {
            @Override
            public Fragment genFragment() {
                PKDialogFragment.this.dismiss();
                return new StationEndFragment();
            }
        }, StationEndFragment.TAG);
    }

    /**
     * Same pattern as onClickStation, with LeadFragment and its TAG.
     */
    @OnClick(R.id.btn_main_lead)
    void onClickLead() {
        ((RushActivity) getActivity()).showFragment(new RushActivity.FragmentProvider() {
            @Override
            public Fragment genFragment() {
                PKDialogFragment.this.dismiss();
                return new LeadFragment();
            }
        }, LeadFragment.TAG);
    }

    @OnClick(R.id.btn_share)
    void onClickShare() {

        // Uses the host activity's fragment manager rather than this dialog's child manager, so
        // the share dialog is not tied to this one, which dismisses itself while building it; an
        // empty string is passed to newInstance.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                PKDialogFragment.this.dismiss();
                return ShareDialogFragment.newInstance("");
            }
        }, ShareDialogFragment.class.getSimpleName());
    }
}
