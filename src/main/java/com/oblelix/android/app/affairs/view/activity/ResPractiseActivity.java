/*
 * Shows one practice-exam resource with its title, formatted file size and gold cost, and handles
 * buying and downloading it. The download button opens a DownloadWindow built from the title, the
 * cost and the user's current gold balance, tagged with BUY_PRACTISE. When the bus delivers the
 * "eBuyPractise" event, the handler requests the download URL, posts a user-info refresh event and
 * opens the URL with ACTION_VIEW. exam must be non-null by afterCreate, because every method here
 * dereferences it.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.action.news.GetPractiseDownloadAction;
import com.oblelix.android.app.affairs.base.EventConstants;
import com.oblelix.android.app.affairs.model.ResExam;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.popview.DownloadWindow;
import com.oblelix.android.app.affairs.view.util.span.SpanEnum;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.bus.ann.ReceiveEvents;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.ui.widget.ActiveLoader;
import com.oblelix.android.hermes.frame.action.RequestCallback;

public class ResPractiseActivity extends BaseActivity {

    @InjectView(R.id.csh_pay_alipay_header)
    CustomSimpleHeader mCshPayAlipayHeader;
    @InjectView(R.id.tv_practise_detail_title)
    TextView mTvPractiseDetailTitle;
    @InjectView(R.id.tv_practise_detail_size)
    TextView mTvPractiseDetailSize;
    @InjectView(R.id.tv_practise_detail_cost)
    TextView mTvPractiseDetailCost;
    @InjectView(R.id.btn_practise_detail_download)
    Button mBtnPractiseDetailDownload;

    @Restore
    private ResExam exam;
    @SuppressWarnings("FieldCanBeLocal")
    private DownloadWindow window = null;
    private ActiveLoader loader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_res_practise;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The loader wraps the download button and shows progress while the URL request runs.
        loader = new ActiveLoader(mBtnPractiseDetailDownload);
        mCshPayAlipayHeader.bindBackAction(this);
        mCshPayAlipayHeader.setCenterText(R.string.app_name);
        mTvPractiseDetailTitle.setText(exam.getTestAnswerTitle());
        // Formatter.formatFileSize turns the raw byte count into a readable size string before it
        // is placed into the span template.
        SpanEnum.RES_DOWNLOAD_SIZE.genSpanned(
                mTvPractiseDetailSize,
                getString(R.string.file_size, Formatter.formatFileSize(this, exam.getFileSize())));
        SpanEnum.RES_DOWNLOAD_COST.genSpanned(
                mTvPractiseDetailCost,
                getString(R.string.download_cost, exam.getTestAnswerGold()));
    }

    @OnClick(R.id.btn_practise_detail_download)
    void onClickDownload() {
        window = null;
        // The pay info records the gold balance at click time, and UserAgent must already hold
        // user info or this line throws.
        window = new DownloadWindow(this,
                new DownloadWindow.PayInfo(
                        exam.getTestAnswerTitle(),
                        exam.getTestAnswerGold(),
                        UserAgent.INSTANCE.getUserInfo().getGoldValue()
                ), EventConstants.BUY_PRACTISE);
        window.showAtLocation((View) findViewById(R.id.btn_practise_detail_download), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * No code here calls this method; the event bus invokes it by the event name given in the
     * annotation.
     */
    @ReceiveEvents(name = "eBuyPractise")
    private void onEventBuyPractise() {
        loader.loading("正在获取信息");
        // The numeric exam id is sent as a string.
        GetPractiseDownloadAction action = new GetPractiseDownloadAction(String.valueOf(exam.getTestAnswerId()));
        postAction(action, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The service has already refreshed the cached balance; the event lets an open
                // MainActivity redraw its card.
                EventBus.postEvent(EventConstants.EVENT_REFRESH_USER_INFO);
                // The refresh event is posted before the download starts, and the button recovers
                // only after startActivity has returned.
                startDownload(data);
                loader.recovery();
            }

            @Override
            public void onFail(ErrorType errorType) {
                // On failure the server's message is shown and the button is restored so the user
                // can retry.
                ResPractiseActivity.this.showMessage(errorType.getMessage());
                loader.recovery();
            }
        });
    }

    private void startDownload(String url) {
        // A null or empty URL is skipped without any message. Otherwise ACTION_VIEW leaves it to
        // the system to pick an app, and startActivity throws ActivityNotFoundException if no app
        // can handle the URI.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(downloadIntent);
        }
    }
}
