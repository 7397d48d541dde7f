/*
 * A station-end screen with two rank tabs in a ViewPager. A radio group and an underline indicator
 * stay in step with the pager. A Chronometer counts down to the end of the current month, and an
 * action button opens ExamActivity when the network is up. Each tab is a StudentRankTabFragment.
 * When it posts a NormalRang on EventBus, this fragment shows the user's rank and score and
 * restarts the countdown from the server's time. An eExamRefreshRank event is turned into
 * eExamRefreshTab, which the tabs receive in order to reload.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.sina.weibo.sdk.utils.NetworkHelper;
import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.model.NormalRang;
import com.oblelix.android.app.affairs.view.activity.ExamActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.app.affairs.view.util.DateTimeUtils;
import com.oblelix.android.app.affairs.view.util.IndicatorRadioGroupBinder;
import com.oblelix.android.app.affairs.view.util.ViewUtils;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.bus.ann.ReceiveEvents;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.hermes.frame.base.AppContextUtil;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.Date;

public class StationEndFragment extends BaseFragment implements View.OnClickListener, Chronometer.OnChronometerTickListener {

    public static final String TAG = StationEndFragment.class.getSimpleName();
    @InjectView(R.id.btn_station_action)
    Button mBtnStationAction;
    @InjectView(R.id.tv_station_info)
    TextView mTvStationInfo;
    @InjectView(R.id.tv_station_time)
    Chronometer mTvStationTime;
    @InjectView(R.id.rg_station_tab)
    RadioGroup mRgStationTab;
    @InjectView(R.id.pi_news_indicator)
    UnderlinePageIndicator mPiNewsIndicator;
    @InjectView(R.id.vp_station_pager)
    ViewPager mVpStationPager;
    /**
     * Read once when the fragment object is built, using the application context. The number of
     * entries sets both the tab count and the page count.
     */
    private final String[] TAB_TITLES = AppContextUtil.getContext().getResources()
            .getStringArray(R.array.tab_station);
    private TabPagerAdapter mPagerAdapter;
    /**
     * remainTime already includes the chronometer's drawing time from when the countdown started;
     * onChronometerTick subtracts the current drawing time. serverTime is in milliseconds and is
     * assigned only in onEventNormalRang.
     */
    @Restore
    private long remainTime, serverTime;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_station_end;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        mVpStationPager.setAdapter(mPagerAdapter);
        mPiNewsIndicator.setViewPager(mVpStationPager, 0);
        mPiNewsIndicator.setFades(false);
        mBtnStationAction.setOnClickListener(this);
        setupTabs();

        // Starts the countdown from the device clock so that something shows at once. A later
        // NormalRang event restarts it from the server time.
        showCountDown(new Date().getTime());
    }

    private void setupTabs() {

        // Each inflate attaches a new button to the group, so child i is the button just added.
        // This holds only while the group starts with no children. Setting the id to i makes the
        // button ids 0 to n-1, the same numbers as the pager positions.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            mInflater.inflate(R.layout.include_news_tab, mRgStationTab, true);
            RadioButton button = (RadioButton) mRgStationTab.getChildAt(i);
            button.setText(TAB_TITLES[i]);
            button.setId(i);
        }

        // One binder listens to both the indicator's page changes and the group's checked changes,
        // so a swipe and a tab tap stay in step.
        IndicatorRadioGroupBinder binder = new IndicatorRadioGroupBinder(mRgStationTab, this.mVpStationPager);
        mPiNewsIndicator.setOnPageChangeListener(binder);
        mRgStationTab.setOnCheckedChangeListener(binder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_station_action:
                // Opens the exam only when the network is reachable; otherwise it shows a short
                // message and stays on this screen.
                if (NetworkHelper.isNetworkAvailable(getActivity())) {
                    navi2Page(ExamActivity.class, generateArgs(), false);
                } else {
                    showMessage("网络不可用，请连接网络！");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Forwards the refresh to the tabs as eExamRefreshTab, then clears sticky events under this
     * name so the same refresh isn't handled again.
     */
    @ReceiveEvents(name = "eExamRefreshRank")
    private void onEventRefreshRank() {
        EventBus.postEvent("eExamRefreshTab");
        EventBus.clearStickyEvents("eExamRefreshRank");
    }

    @ReceiveEvents(name = StudentRankTabFragment.EVENT_NORMAL_RANG)
    private void onEventNormalRang(NormalRang rang) {

        // A rank above zero uses the text that includes the rank position; zero or less uses the
        // text with only the score.
        if (rang.getCurRang() > 0)
            mTvStationInfo.setText(getString(R.string.station_end_state, rang.getCurRang(),
                    ViewUtils.formatFloat(rang.getFinalScore())));
        else
            mTvStationInfo.setText(getString(R.string.station_end_state_none,
                    ViewUtils.formatFloat(rang.getFinalScore())));
        // The server time span is in seconds. Multiplying by 1000L does the product in long
        // arithmetic, so 1,700,000,000 becomes 1,700,000,000,000 ms.
        serverTime = rang.getServerTimeSpan() * 1000L;
        showCountDown(serverTime);
    }

    /**
     * The parameter hides the field of the same name, so the call from afterCreate uses the device
     * time without changing the field.
     */
    private void showCountDown(long serverTime) {
        Log.d("showCountDown", String.valueOf(serverTime));
        remainTime = DateTimeUtils.getInstance().getLastTimeOfThisMonth(serverTime) - serverTime;
        // Adds the current drawing time so each tick can subtract its own drawing time. For
        // example, 3,600,000 ms left plus 10,000 gives 3,610,000. At a tick with drawing time
        // 70,000, the text shows 3,540,000 ms.
        remainTime += mTvStationTime.getDrawingTime();
        mTvStationTime.setOnChronometerTickListener(this);
        mTvStationTime.start();
        mTvStationTime.setVisibility(View.VISIBLE);
    }

    private Bundle generateArgs() {
        Bundle data = new Bundle();
        data.putInt("categoryId", 1);
        // serverTime stays 0 here until a NormalRang event has arrived, unless the field was
        // restored.
        data.putSerializable("examType", Exam.Type.YZDD);
        data.putLong("serverTime", serverTime);
        return data;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // getString needs the fragment to be attached, and ticks can still arrive after it is
        // removed.
        if (isAdded()) {
            // Blanks the text when remainTime is exactly 0. Any other value is formatted, even
            // once the difference turns negative.
            if (remainTime == 0) {
                chronometer.setText("");
            } else {
                long draw = chronometer.getDrawingTime();
                long time = remainTime - draw;
                chronometer.setText(getString(R.string.yzdd_time_tip,
                        DateTimeUtils.getInstance().convertTime(time)));
            }
        }
    }

    /**
     * Lets a RushActivity host reset its own UI when this fragment is destroyed; other hosts are
     * left alone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() instanceof RushActivity) {
            RushActivity act = (RushActivity) getActivity();
            act.resetUI();
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 asks for kind 1 and every other page for kind 2, both with model 0.
            // StudentRankTabFragment uses kind to choose its loader id and its request.
            return StudentRankTabFragment.newInstance(0, position == 0 ? 1 : 2);
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }

}
