package com.oblelix.android.app.affairs.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

/**
 * 卡包界面
 */
public class CardPackageActivity extends BaseActivity {

    /**
     * 分类条件KEY
     */
    public static final String BUNDLE_KEY_CATE_TITLE = "CATE_TITLE";
    /**
     * 头部
     */
    @InjectView(R.id.csh_card_package)
    CustomSimpleHeader mCshCardPackage;

    /**
     * Shows either the year and month title or, when the category title does not split into two
     * parts, the plain card package name.
     */
    @InjectView(R.id.tv_card_title)
    TextView tvTitle;

    /**
     * 年份
     */
    private String year;

    /**
     * 月份
     */
    private String month;

    /**
     * 分类条件TITLE
     */
    private String cateTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_package;
    }

    /**
     * 加载之后的初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // 设置头
        mCshCardPackage.setCenterText(getResources().getString(R.string.card_package));
        mCshCardPackage.bindBackAction(this);
        // 取出分类TITLE,并设置界面
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();
        // Without extras, the title view and year and month all stay unset.
        if (mBundle != null) {
            cateTitle = mBundle.getString(BUNDLE_KEY_CATE_TITLE);
            // The split expects a title shaped as year, a hyphen, then month; any other number of
            // parts falls back to the plain card package title.
            String[] parts = cateTitle.split("-");
            if (parts.length == 2) {
                // 取出年份和月份
                year = parts[0];
                month = parts[1];
                // The string resource is formatted with year then month, so its placeholders must
                // take them in that order.
                tvTitle.setText(String.format(getString(R.string.card_package_tiles), year, month));
            } else {
                tvTitle.setText(getResources().getString(R.string.card_package));
            }
        }
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCateTitle() {
        return cateTitle;
    }

    /**
     * 获取头部高度
     *
     * @return 头部高度
     */
    public int getHeaderHeight() {
        // Both specs are UNSPECIFIED, so the header reports the height it wants, which works even
        // before layout has run.
        mCshCardPackage.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        Log.i("CardPackageActivity", mCshCardPackage.getMeasuredHeight() + "");
        return mCshCardPackage.getMeasuredHeight();
    }
}
