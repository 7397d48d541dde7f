/*
 * Shows the real-exam score history. afterCreate sets the header and posts GetHistoryAction; on
 * success it wraps the returned list in a HistoryAdapter and attaches it to the ListView. Until
 * that callback runs, the list has no adapter and shows nothing, and a failure only shows the
 * error message. Each row is filled by a ViewHolder that formats the stage labels and prints the
 * start, end, duration and correction count.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.action.realexam.GetHistoryAction;
import com.oblelix.android.app.affairs.model.HistoryInfo;
import com.oblelix.android.app.affairs.model.RealExamHistoryInfo;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.view.adapter.SimpleListAdapter;
import com.oblelix.android.hermes.frame.action.RequestCallback;

import java.util.List;

public class HistoryActivity extends BaseActivity {

    @InjectView(R.id.csh_history_header)
    CustomSimpleHeader mCshHistoryHeader;
    @InjectView(R.id.lv_history)
    ListView mLvHistory;

    private HistoryAdapter mAdapter;
    private Context mContext;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mContext = this;

        mCshHistoryHeader.bindBackAction(this);
        mCshHistoryHeader.setCenterText("全真刷题-历史成绩");
        // The adapter is created here rather than up front, so mAdapter stays null until the
        // request succeeds.
        postAction(new GetHistoryAction(), new RequestCallback<HistoryInfo>() {
            @Override
            public void onSuccess(HistoryInfo data) {
                mAdapter = new HistoryAdapter(HistoryActivity.this, data.list);
                mLvHistory.setAdapter(mAdapter);
            }
            @Override
            public void onFail(ErrorType error) {
                showMessage(error.getMessage());
            }
        });
    }



    /**
     * Uses mInflater, mContext and getItem from SimpleListAdapter. Because the class is static, it
     * cannot reach HistoryActivity's own mContext, so the context used for string resources comes
     * from the base class.
     */
    static class HistoryAdapter extends SimpleListAdapter<RealExamHistoryInfo> {

        public HistoryAdapter(Context context, List<RealExamHistoryInfo> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflation and binding happen only for new rows; recycled rows get their holder back
            // from the view tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_history, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.populateView(getItem(position),mContext);
            return convertView;
        }

        static class ViewHolder {
            //开始、结束阶段文字
            @InjectView(R.id.tv_plan_start1)
            TextView mStartStr;
            @InjectView(R.id.tv_plan_end1)
            TextView mEndStr;

            @InjectView(R.id.tv_plan_start)
            TextView mTvPlanStart;
            @InjectView(R.id.tv_plan_end)
            TextView mTvPlanEnd;
            @InjectView(R.id.tv_plan_time)
            TextView mTvPlanTime;
            @InjectView(R.id.tv_correct_num)
            TextView mTvPlanNum;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }

            /**
             * start_stage and end_stage are format strings that each receive the stage value.
             * Every field is set again on each call because rows are recycled.
             */
            private void populateView(RealExamHistoryInfo info,Context context) {
                mStartStr.setText(String.format(context.getResources().getString(R.string.start_stage),info.getStage()));
                mEndStr.setText(String.format(context.getResources().getString(R.string.end_stage),info.getStage()));
                mTvPlanStart.setText(info.getBeginTime());
                mTvPlanEnd.setText(info.getEndTime());
                mTvPlanTime.setText(info.getDiffDate());
                // The label is fixed text followed by the edit count; for example, a count of 3
                // shows as 订正次数 : 3.
                mTvPlanNum.setText("订正次数 : " + info.getEditTime());
            }

        }
    }
}
