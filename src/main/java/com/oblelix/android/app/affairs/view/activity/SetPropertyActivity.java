/*
 * Edits one user property, such as nickname or email, chosen by the restored Property. afterCreate
 * uses its title for the header and the input hint, and a click on the action button sends the
 * entered text through PutPropertyAction. On success, UserAgent is told to refresh the user info
 * and RESULT_OK is returned so the caller reloads. On failure, the error is shown and the button
 * is restored.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.action.PutPropertyAction;
import com.oblelix.android.app.affairs.model.Property;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.ui.widget.ActiveLoader;
import com.oblelix.android.commons.ui.widget.CustomEditText;
import com.oblelix.android.hermes.frame.action.RequestCallback;

public class SetPropertyActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.vg_property_group)
    LinearLayout mVgPropertyGroup;
    @InjectView(R.id.cet_property_content)
    CustomEditText mCetPropertyContent;
    @InjectView(R.id.btn_property_action)
    Button mBtnPropertyAction;
    @InjectView(R.id.csh_property_header)
    CustomSimpleHeader mCshPropertyHeader;
    /**
     * Read by afterCreate and onClick without a null check, so it must be set before they run;
     * SettingActivity passes it under the "property" extra.
     */
    @Restore
    private Property property;

    private ActiveLoader mLoader;

    @Override
    public void onClick(View v) {
        String value = mCetPropertyContent.getContentText();
        // Empty input is rejected with the property's own tip, and nothing is sent.
        if (TextUtils.isEmpty(value)) {
            showMessage(property.getEmptyTip());
        } else {
            mLoader.loading(getString(R.string.put_loading));
            if (v == mBtnPropertyAction) {
                postAction(new PutPropertyAction(property, value), new RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // Tells UserAgent that its user info must be refreshed, before the result
                        // is set and the screen closes.
                        UserAgent.INSTANCE.mustRefreshInfo();

                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(ErrorType errorType) {
                        showMessage(errorType.getMessage());
                        mLoader.recovery();
                    }
                });
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_property;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCshPropertyHeader.bindBackAction(this);
        mCshPropertyHeader.setCenterText("修改" + property.getTitle());

        // This activity is the listener, so the onClick method above handles the button press.
        mBtnPropertyAction.setOnClickListener(this);
        mCetPropertyContent.getEditText().setHint(property.getTitle());
        mLoader = new ActiveLoader(mBtnPropertyAction);
    }
}
