/*
 * Shows a page with a header titled from exclusive_release and a download button that opens
 * ResPractiseActivity with the restored exam. afterCreate only calls setView, which wires the back
 * action and the click handler. The exam is read when the button is clicked, not when the page is
 * created.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.model.ResExam;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.data.Restore;

public class ExclusiveReleaseActivity extends BaseActivity{
    @InjectView(R.id.csh_header)
    CustomSimpleHeader mCshHeader;
    @InjectView(R.id.btn_click_download_now)
    Button mClickDownload;
    @Restore
    private ResExam mResExam;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exclusive_release;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setView();
    }

    private void setView() {
        mCshHeader.setCenterText(getString(R.string.exclusive_release));
        mCshHeader.bindBackAction(this);

        mClickDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no exam was restored, the click shows exclusive_release_error and does not
                // navigate.
                if (mResExam == null) {
                    showMessage(getString(R.string.exclusive_release_error));
                    return;
                }
                Bundle bundle = new Bundle();
                // putSerializable accepts only a Serializable, so ResExam must stay serializable
                // for this hand-off under the key exam.
                bundle.putSerializable("exam", mResExam);
                navi2Page(ResPractiseActivity.class, bundle,true);
            }
        });
    }
}
