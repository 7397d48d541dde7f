/*
 * Hosts the lead screen: a radio tab strip and a pager of ranking lists, an info line with the
 * user's rank and remaining attempts, a countdown to the end of the day, and a button that opens
 * an exam. The child LeadTabFragment posts each rank result as the eLeadRang event.
 * onEventLeadRang stores it, enables the button, fills the info line and restarts the countdown
 * from the server time. onClick reads that stored rank, so the button stays inert until an event
 * arrives. onResume disables the button again until the next event. The confirm dialog's choices
 * come back as events handled here.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import com.oblelix.android.app.affairs.model.AwardRang;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.activity.ExamActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.app.affairs.view.util.DateTimeUtils;
import com.oblelix.android.app.affairs.view.util.IndicatorRadioGroupBinder;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.bus.ann.ReceiveEvents;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.view.util.DialogUtils;
import com.oblelix.android.hermes.frame.base.AppContextUtil;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.Date;

public class LeadFragment extends BaseFragment implements View.OnClickListener, Chronometer.OnChronometerTickListener {
    public final static String TAG = LeadFragment.class.getSimpleName();

    /**
     * Tab titles are read once per instance from a string array through the application context.
     * Their count sets both the number of radio tabs and the pager's page count.
     */
    private final String[] TAB_TITLES = AppContextUtil.getContext().getResources().getStringArray(R.array.tab_lead);
    @InjectView(R.id.tv_lead_time)
    Chronometer mTvLeadTime;
    private TabPagerAdapter mPagerAdapter;
    @Restore
    private long remainTime;
    @Restore
    private long serverTime;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lead;
    }

    @Override
    protected void afterCreate(Bundle savedState) {
        mPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        mVpLeadPager.setAdapter(mPagerAdapter);
        mPiNewsIndicator.setViewPager(mVpLeadPager, 0);
        mPiNewsIndicator.setFades(false);

        mBtnLeadAction.setOnClickListener(this);
        setupTabs();
        // The countdown first runs from the device clock. onEventLeadRang restarts it from the
        // server time.
        showCountDown(new Date().getTime());
    }

    private void setupTabs() {
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // Inflating with attach set to true appends one RadioButton to mRgLeadTab, so child i
            // is the tab just added only while the group started empty. Each tab id is set to its
            // index, from 0 to length minus 1.
            mInflater.inflate(R.layout.include_news_tab, mRgLeadTab, true);
            RadioButton tab = (RadioButton) mRgLeadTab.getChildAt(i);
            tab.setText(TAB_TITLES[i]);
            tab.setId(i);
        }

        // A single binder receives both the indicator's page changes and the radio group's check
        // changes.
        IndicatorRadioGroupBinder binder = new IndicatorRadioGroupBinder(mRgLeadTab, mVpLeadPager);
        mPiNewsIndicator.setOnPageChangeListener(binder);
        mRgLeadTab.setOnCheckedChangeListener(binder);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_lead_action:
                // With attempts left, the exam opens at once, and only when the network is
                // available. With none left, a dialog asks the user to confirm an entry that costs
                // gold.
                if (rang != null) {
                    if (rang.getTimes() > 0) {
                        if (NetworkHelper.isNetworkAvailable(getActivity())) {
                            navi2Page(ExamActivity.class, generateArgs(), false);
                        } else {
                            showMessage("网络不可用，请连接网络！");
                        }
                    } else {
                        // The event names given for the confirm and cancel buttons match the
                        // handlers below. The dialog is shown under the tag of
                        // SimpleDialogFragment's simple name.
                        DialogUtils.safeShowDialogFragment(getChildFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                            @Override
                            public DialogFragment build() {
                                return SimpleDialogFragment.newInstance("提示", "您今天已用完5次考试机会，再入场将消耗3000金币", "确认", "eLeadEnterConfirm",
                                    "取消", "eLeadEnterCancel");
                            }
                        }, SimpleDialogFragment.class.getSimpleName());
                    }
                }
                break;
            default:
                break;
        }
    }

    @ReceiveEvents(name = "eLeadEnterConfirm")
    private void onClickConfirm() {
        // Gold is checked against the cached user info, and only the navigation depends on it.
        if (UserAgent.INSTANCE.getUserInfo().getGoldValue() < 3000) {
            showMessage("金币不足");
        } else {
            navi2Page(ExamActivity.class, generateArgs(), false);
        }
    }

    @ReceiveEvents(name = "eLeadEnterCancel")
    private void onClickCancel() {

    }

    /**
     * Turns a sticky rank-refresh request into eExamRefreshTab, which LeadTabFragment.requestData
     * listens for. It then clears the sticky event so it is not handled again.
     */
    @ReceiveEvents(name = "eExamRefreshRank")
    private void onEventRefreshRank() {
        EventBus.postEvent("eExamRefreshTab");
        EventBus.clearStickyEvents("eExamRefreshRank");
    }

    /**
     * This is the latest rank payload. It stays null until the first eLeadRang event, and until
     * then onClick does nothing.
     */
    @Restore
    private AwardRang rang;

    @ReceiveEvents(name = "eLeadRang")
    private void onEventLeadRang(AwardRang event) {
        rang = event;

        mBtnLeadAction.setEnabled(true);
        int rank = event.getCurRang();
        int times = event.getTimes();
        // A rank of zero or below uses the string that leaves the rank out and shows only the
        // attempt count.
        if (rank > 0) {
            mTvLeadInfo.setText(getString(R.string.lead_action_state, rank, times));
        } else {
            mTvLeadInfo.setText(getString(R.string.lead_action_state_none, times));
        }
        // The server time span is in seconds and is turned into milliseconds. For example,
        // 1,500,000,000 s becomes 1,500,000,000,000 ms. The long literal makes the multiplication
        // long.
        serverTime = event.getServerTimeSpan() * 1000l;
        showCountDown(serverTime);
    }

    /**
     * remainTime is the number of milliseconds from serverTime to the end of its day, as
     * DateTimeUtils computes it, plus the chronometer's current drawing time. Each tick subtracts
     * the drawing time at that moment, so the shown value falls by the time elapsed. For example,
     * 23:00 gives 3,600,000 ms, and one second later the tick shows 3,599,000 ms.
     */
    private void showCountDown(long serverTime) {
        Log.d("showCountDown", String.valueOf(serverTime));
        remainTime = DateTimeUtils.getInstance().getLastTimeOfToday(serverTime) - serverTime;
        remainTime += mTvLeadTime.getDrawingTime();

        mTvLeadTime.setOnChronometerTickListener(this);
        mTvLeadTime.start();
        mTvLeadTime.setVisibility(View.VISIBLE);
    }

    @InjectView(R.id.btn_lead_action)
    Button mBtnLeadAction;

    @InjectView(R.id.tv_lead_info)
    TextView mTvLeadInfo;

    @InjectView(R.id.rg_lead_tab)
    RadioGroup mRgLeadTab;

    @InjectView(R.id.pi_news_indicator)
    UnderlinePageIndicator mPiNewsIndicator;

    @InjectView(R.id.vp_lead_pager)
    ViewPager mVpLeadPager;

    /**
     * These are the exam arguments: fixed category 1, exam type YMDX, and the server time in ms
     * stored by onEventLeadRang.
     */
    private Bundle generateArgs() {
        Bundle args = new Bundle();
        args.putInt("categoryId", 1);
        args.putSerializable("examType", Exam.Type.YMDX);
        args.putLong("serverTime", serverTime);
        return args;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Ticks are skipped once the fragment is no longer added, because getString needs an
        // attached fragment.
        if (isAdded()) {
            // A remainTime of exactly zero blanks the text. Otherwise the local variable shadows
            // the field with the milliseconds left at this tick.
            if (remainTime == 0) {
                chronometer.setText("");
            } else {
                final long draw = chronometer.getDrawingTime();
                long remainTime = this.remainTime - draw;
                chronometer.setText(getString(R.string.lead_time_tip, DateTimeUtils.getInstance().convertTime(remainTime)));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Disabled on every resume until fresh rank data re-enables it in onEventLeadRang.
        mBtnLeadAction.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When hosted by a RushActivity, the activity's UI is reset as this fragment is destroyed.
        if (getActivity() instanceof RushActivity) {
            RushActivity act = (RushActivity) getActivity();
            act.resetUI();
        }
    }

    /**
     * Pages the tabs. The page count equals the number of tab titles.
     */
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
            // newInstance takes model, then kind. Page 0 is a LeadTabFragment of kind 0. Any other
            // position gives a StudentRankTabFragment.
            if (position == 0) {
                return LeadTabFragment.newInstance(0, 0);
            } else {
                return StudentRankTabFragment.newInstance(0, 3);
            }
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }

}
