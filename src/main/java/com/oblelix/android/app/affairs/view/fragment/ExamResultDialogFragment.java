/*
 * Shows an exam result in a dialog: score, line bonus and their sum, gold, experience, a message
 * and the ranking change. newInstance puts the ExamResult in the arguments under STATE_RESULT, and
 * afterCreate reads the result field, which carries the same key, to fill the views. Continue
 * shares a screenshot of the dialog view on a SafeAsyncTask, and confirm dismisses it. On
 * dismissal, eExamResultClose is posted while isContinue is false.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.model.ExamResult;
import com.oblelix.android.app.affairs.view.base.BaseDialogFragment;
import com.oblelix.android.app.affairs.view.util.ShareUtils;
import com.oblelix.android.app.affairs.view.util.ViewUtils;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.util.SafeAsyncTask;

/**
 * 考试结果
 */
public class ExamResultDialogFragment extends BaseDialogFragment implements
        View.OnClickListener {

    public static final String STATE_RESULT = "result";

    public static final String TAG = ExamResultDialogFragment.class
            .getSimpleName();

    @InjectView(R.id.tv_exam_result_score)
    TextView                mTvExamResultScore;

    @InjectView(R.id.tv_exam_result_add)
    TextView                mTvExamResultAdd;

    @InjectView(R.id.tv_exam_result_total)
    TextView                mTvExamResultTotal;

    @InjectView(R.id.tv_exam_result_gold)
    TextView                mTvExamResultGold;

    @InjectView(R.id.tv_exam_result_exp)
    TextView                mTvExamResultExp;

    @InjectView(R.id.tv_exam_result_info)
    TextView                mTvExamResultInfo;

    @InjectView(R.id.btn_exam_result_continue)
    Button                  mBtnExamResultContinue;

    @InjectView(R.id.btn_exam_result_confirm)
    Button                  mBtnExamResultConfirm;

    @InjectView(R.id.tv_exam_result_msg)
    TextView mTvExamResultMsg;

    @Restore(STATE_RESULT)
    private ExamResult      result;

    /**
     * Read only in onDismiss, where false lets the close event go out.
     */
    private boolean         isContinue;

    /**
     * 创建一个新的对象实例
     */
    public static ExamResultDialogFragment newInstance(ExamResult result) {
        ExamResultDialogFragment fragment = new ExamResultDialogFragment();
        Bundle args = new Bundle();
        // putSerializable requires ExamResult to be Serializable.
        args.putSerializable(STATE_RESULT, result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because DialogFragment applies its style when the dialog is built, which
        // comes after this.
        setStyle(STYLE_NORMAL, R.style.CommonsDialog);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mBtnExamResultConfirm.setOnClickListener(this);
        mBtnExamResultContinue.setOnClickListener(this);
        mTvExamResultScore
                .setText(ViewUtils.formatFloat(result.getScore()));
        mTvExamResultAdd.setText(ViewUtils.formatFloat(result.getLineBonus()));

        // The sum is formatted, not the parts, e.g. score 85.5 and bonus 4.5 are passed to
        // formatFloat as 90.0.
        mTvExamResultTotal.setText(ViewUtils.formatFloat(
                result.getScore() + result.getLineBonus()));

        mTvExamResultGold.setText(String.valueOf(result.getGoldMoney()));
        mTvExamResultExp.setText(String.valueOf(result.getExp()));
        mTvExamResultMsg.setText(result.getResultMsg());
        // A positive count picks ranking_down and a negative one ranking_up, each given the
        // absolute value. So -3 shows ranking_up with 3. Zero picks ranking_none, which takes only
        // the ranking.
        int riseCount = result.getRankingRiseCount();
        int rise = Math.abs(riseCount);
        if (riseCount > 0) {
            mTvExamResultInfo.setText(getString(R.string.ranking_down, rise,
                    result.getRanking()));
        } else if (riseCount < 0) {
            mTvExamResultInfo.setText(getString(R.string.ranking_up, rise,
                    result.getRanking()));
        } else {
            mTvExamResultInfo.setText(getString(R.string.ranking_none,
                    result.getRanking()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exam_result_continue:
                // 分享考试结果截图
                final Activity activity = getActivity();
                final View dialogView = getView();
                new SafeAsyncTask<Void>() {
                    @Override
                    public Void call() throws Exception {
                        ShareUtils.sharePic(activity, dialogView);
                        return null;
                    }
                }.execute();

                break;
            case R.id.btn_exam_result_confirm:
                //关闭窗口
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!isContinue) {
            // 考试结束
            EventBus.postEvent("eExamResultClose");
        }
    }
}
