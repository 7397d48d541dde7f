/*
 * Shows one news item: a title and subtitle passed in as arguments, and HTML content rendered in a
 * WebView. afterCreate fills the two text views and configures the WebView. It then starts a
 * cursor loader filtered on the item id and posts a network action for the same id and type. The
 * loader's onUpdate is the only path that renders HTML. newInstance stores title, subTitle, id and
 * type under keys that match the names of the @Restore fields.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.action.GetResInfoAction;
import com.oblelix.android.app.affairs.model.ResInfo;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.hermes.frame.action.RequestCallback;
import com.oblelix.android.hermes.frame.loader.BasicCursorLoader;
import com.oblelix.android.hermes.frame.loader.IUpdateListener;
import com.oblelix.android.hermes.frame.loader.util.SelectionUtil;

public class NewsDetailFragment extends BaseFragment implements IUpdateListener<Cursor> {

    /**
     * Static and taken from genLoaderId when the class loads, so every instance of this fragment
     * uses the same id within its own LoaderManager.
     */
    private static final int DETAIL_LOADER_ID = genLoaderId();

    @InjectView(R.id.tv_news_detail_title)
    TextView mTvNewsDetailTitle;
    @InjectView(R.id.tv_news_detail_subtitle)
    TextView mTvNewsDetailSubtitle;
    @InjectView(R.id.wv_news_detail_content)
    WebView mWvNewsDetailContent;

    @Restore
    private String title;
    @Restore
    private String subTitle;
    @Restore
    private int id;
    @Restore
    private int type;

    public static NewsDetailFragment newInstance(String title, String subTitle, int id, int type) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("title", title);
        bundle.putString("subTitle", subTitle);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mTvNewsDetailTitle.setText(title);
        mTvNewsDetailSubtitle.setText(subTitle);
        WebSettings ws = mWvNewsDetailContent.getSettings();
        // JavaScript is enabled so that scripts inside the loaded HTML can run; the default
        // encoding applies to content that declares no charset of its own.
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("UTF-8");
        // bindData and requestData both read the id field, so it must already hold the item's id
        // when afterCreate runs.
        bindData();
        requestData();
    }


    /**
     * restartLoader rather than initLoader, so each call replaces any loader under
     * DETAIL_LOADER_ID with one that selects on the current id; the argument is the id as text,
     * e.g. 42 becomes "42".
     */
    private void bindData() {
        BasicCursorLoader<ResInfo> loader = new BasicCursorLoader<>(ResInfo.class, NewsDetailFragment.this);
        loader.setSelection(SelectionUtil.getSelectionByColumns("resId"), new String[]{String.valueOf(id)});
        getLoaderManager().restartLoader(DETAIL_LOADER_ID, null, loader);
    }

    /**
     * Success needs no handling here because the HTML reaches the screen only through onUpdate; a
     * failure shows the error's message to the user.
     */
    private void requestData() {
        postAction(new GetResInfoAction(id, type), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {

            }

            @Override
            public void onFail(ErrorType errorType) {
                showMessage(errorType.getMessage());
            }
        });
    }

    @Override
    public void onUpdate(Cursor cursor) {
        // moveToFirst returns false on an empty cursor, so with no rows the WebView is left
        // unchanged; with several rows only the first is shown.
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("html");
            String html = cursor.getString(columnIndex);
            showHtml(html);
        }
    }

    private void showHtml(String html) {
        // The html is passed as it is, decoded as UTF-8; '#' and '%' stay plain text.
        mWvNewsDetailContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

}
