/*
 * Hosts a tabbed news screen made of a ViewPager of child fragments, a RadioGroup of tab buttons
 * built from the tab_titles string array, and an underline indicator. afterCreate builds the pager
 * adapter and attaches the indicator at initPage. It then creates one radio button per title and
 * links the group and the indicator through a single binder. Tapping the down view triggers the
 * host's back handling, and destroying the fragment lets a RushActivity host reset its UI.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.model.NewsKind;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.app.affairs.view.util.IndicatorRadioGroupBinder;
import com.oblelix.android.hermes.frame.base.AppContextUtil;
import com.viewpagerindicator.UnderlinePageIndicator;

public class NewsFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = NewsFragment.class.getSimpleName();

    @InjectView(R.id.tv_news_down)
    TextView mTvNewsDown;
    @InjectView(R.id.vp_news_pages)
    ViewPager mVpNewsPages;
    @InjectView(R.id.rg_news_tab)
    RadioGroup mRgNewsTab;
    @InjectView(R.id.pi_news_indicator)
    UnderlinePageIndicator mPiNewsIndicator;

    /**
     * Read once per instance at construction from the application context; its length sets both
     * the page count and the number of tab buttons.
     */
    private final String[] TAB_TITLES = AppContextUtil.getContext().getResources().getStringArray(R.array.tab_titles);
    PagerAdapter mNewsPagerAdapter;
    int initPage = 0;

    /**
     * Has an effect only if called before afterCreate, which hands the value to the indicator as
     * its starting page.
     */
    public void setInitPage(int initPage) {
        this.initPage = initPage;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mTvNewsDown.setOnClickListener(this);

        mNewsPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {


            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }

            @Override
            public Fragment getItem(int position) {
                BaseFragment result;
                // Positions 0 and 1 become NewsTabFragment lists for the NewsKind with that index;
                // every later position, e.g. 2, gets a NewsPractiseFragment.
                if (position < 2) {
                    NewsKind kind = convertIndexToKind(position);
                    result = NewsTabFragment.newInstance(kind);
                } else {
                    result = NewsPractiseFragment.newInstance();
                }
                return result;
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

        };
        // With a limit of 2, the pager keeps up to two pages on each side of the current one, so
        // with three or fewer tabs every page stays created.
        mVpNewsPages.setOffscreenPageLimit(2);
        mVpNewsPages.setAdapter(mNewsPagerAdapter);
        mPiNewsIndicator.setViewPager(mVpNewsPages, initPage);
        mPiNewsIndicator.setFades(false);

        setupTabs();
    }

    protected NewsKind convertIndexToKind(int pageIndex) {
        return NewsKind.valueOf(pageIndex);
    }

    private void setupTabs() {
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // With attachToRoot true the button is appended to the group, so child i is the button
            // just added; this holds only while the group starts out empty.
            mInflater.inflate(R.layout.include_news_tab, mRgNewsTab, true);
            RadioButton rb = (RadioButton) mRgNewsTab.getChildAt(i);
            rb.setText(TAB_TITLES[i]);
            // The button id is set to its tab index, so the group's checked id equals the index of
            // the page it stands for.
            rb.setId(i);
        }
        IndicatorRadioGroupBinder binder = new IndicatorRadioGroupBinder(mRgNewsTab, mVpNewsPages);
        mRgNewsTab.setOnCheckedChangeListener(binder);
        // Page changes are observed through the indicator, which was attached to the pager above.
        mPiNewsIndicator.setOnPageChangeListener(binder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_news_down:
                // Closed on the host itself: only MainActivity receives "eMainCloseFragment".
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Only a RushActivity host is told to reset its UI; any other host is left alone.
        super.onDestroy();
        if (getActivity() instanceof RushActivity) {
            RushActivity act = (RushActivity) getActivity();
            act.resetUI();
        }
    }
}
