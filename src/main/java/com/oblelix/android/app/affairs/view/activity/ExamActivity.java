/*
 * Runs a timed quiz screen: a three-second intro overlay, then one question at a time under a
 * ten-second ring timer, with score and gold display, paid hints, a pass card and a final result
 * submit. Data comes from server actions posted with callbacks. Question changes, answers and
 * result-dialog choices arrive as bus events named eExamResumeQuiz, eExamAnswer, eExamResultClose
 * and eExamResultContinue. The first question is resumed by whichever finishes last, the intro
 * animation or the exam request, and isInStartAnim plus the null check on process coordinate that.
 * Delayed steps all go through one main-thread handler, and stopping the screen while it is not
 * finishing ends the exam with a dialog.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblelix.android.app.affairs.action.GetNextQuizAction;
import com.oblelix.android.app.affairs.action.GetUserInfoAction;
import com.oblelix.android.app.affairs.action.PostExamHackAction;
import com.oblelix.android.app.affairs.action.SaveExamDoneAction;
import com.oblelix.android.app.affairs.action.StartExamAction;
import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.domain.ExamProcess;
import com.oblelix.android.app.affairs.domain.UserAnswer;
import com.oblelix.android.app.affairs.model.ExamResult;
import com.oblelix.android.app.affairs.model.Question;
import com.oblelix.android.app.affairs.model.UserInfo;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.service.entry.UserGoldEntry;
import com.oblelix.android.app.affairs.service.system.AudioPlayerHelper;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.fragment.ExamPageFragment;
import com.oblelix.android.app.affairs.view.fragment.ExamResultDialogFragment;
import com.oblelix.android.app.affairs.view.util.ImageLoaderOptions;
import com.oblelix.android.app.affairs.view.util.ResourceUtils;
import com.oblelix.android.app.affairs.view.util.ViewUtils;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.bus.ann.ReceiveEvents;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.ui.widget.RingProgressView;
import com.oblelix.android.commons.ui.widget.RoundedImageView;
import com.oblelix.android.commons.view.util.DialogUtils;
import com.oblelix.android.hermes.frame.action.RequestCallback;

/**
 * Implements IPerPresenter so that the timer ring asks this activity, through genText, for the
 * text to show at each percent.
 */
public class ExamActivity extends BaseActivity implements View.OnClickListener, RingProgressView.IPerPresenter
{
    public static final String STATE_CATEGORY_ID = "categoryId";
    public static final String STATE_SERVER_TIME = "serverTime";
    public static final String STATE_EXAM_TYPE = "examType";

    /**
     * Used both as the number of intro seconds (3, 2, 1) and as the retry limit for submitting the
     * result.
     */
    public static final int COUNT_DOWN_TIME = 3;


    @InjectView(R.id.tv_exam_back)
    TextView mTvExamBack;                   //返回
    @InjectView(R.id.riv_exam_face)
    RoundedImageView mRivExamFace;          //用户头像
    @InjectView(R.id.tv_exam_name)
    TextView mTvExamName;                   //用户信息
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;               //试题进度
    @InjectView(R.id.tv_exam_progress)
    TextView mTvExamProgress;               //进度文字
    @InjectView(R.id.tv_exam_exclude_cost)
    TextView mTvExamExcludeCost;            //排错扣除点数
    @InjectView(R.id.tv_exam_select_true)
    TextView mTvExamSelectTrue;             //自动纠错扣除点数
    @InjectView(R.id.vg_exam_tool)
    RelativeLayout mVgExamTool;             //工具层
    @InjectView(R.id.vg_exam_info)
    RelativeLayout mVgExamInfo;             //考试
    @InjectView(R.id.vw_exam_anim_center)
    View mVwExamAnimCenter;                 //填充层
    @InjectView(R.id.tv_exam_anim_num)
    TextView mTvExamAnimNum;                //开始动画，倒计时数字
    @InjectView(R.id.vg_exam_anim)
    RelativeLayout mVgExamAnim;             //开始新考试
    @InjectView(R.id.tv_exam_anim_bottom)
    TextView mTvExamAnimBottom;             //底部，显示范围信息
    @InjectView(R.id.tv_exam_gold_total)
    TextView mTvExamGoldTotal;              //黄金值 数字
    @InjectView(R.id.rpv_exam_time)
    RingProgressView mRpvExamTime;          //倒计时控件
    @InjectView(R.id.tv_exam_exclude_title)
    TextView mTvExamExcludeTitle;            //排错扣除点数的title
    @InjectView(R.id.tv_exam_true_title)
    TextView mTvExamTrueTitle;            //自动纠错扣除点数的title

    @InjectView(R.id.tv_exam_score_eff)
    TextView mTvExamScoreEff;               //得分

    @InjectView(R.id.iv_card)
    ImageView mIvCard;               //卡片

    @InjectView(R.id.iv_has_card)
    ImageView mIvHasCard;             //是否有道具卡

    @InjectView(R.id.btn_pass)
    Button mbtnPass;            //过关卡

    /**
     * Linear, so the ten-second timer advances one percent every 100 ms.
     */
    private Interpolator mCountDownInterpolator = new LinearInterpolator();                  //控制时间进度条进度Interpolator
    private Interpolator mScoreEffInterpolator = new DecelerateInterpolator();

    /**
     * This is the per-question timer. It is cancelled and nulled when an answer arrives or the
     * exam is interrupted, and rebuilt by resetCountDown.
     */
    private ValueAnimator mCountDownAnimator; //倒计时器
    /**
     * Holds the number still to show in the intro, counting down from COUNT_DOWN_TIME.
     */
    private int countDown;                     //开场动画
    /**
     * Holds the last score passed to refreshScore, and it is copied into the result before the
     * dialog is built.
     */
    private float allScore = 0f;

    /**
     * Bound to the main looper, so every delayed step posted here runs on the UI thread. onDestroy
     * removes all of them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Restore("categoryId")
    private int categoryId;                 //考试种类ID
    @Restore
    private Exam exam;                      //考试信息
    @Restore
    private ExamProcess process;            //考试流程控制处理
    @Restore("examType")
    private Exam.Type type;                     //考试种类


    @Restore
    private boolean isGoNextAnim;           //题目下一题动画
    @Restore
    private boolean isInStartAnim;          //是否在开场动画中
    /**
     * Set to 12 dp in pixels; it is the distance the score label rises in showScoreEff.
     */
    @Restore
    private int effHeight;
    /**
     * Shared by the intro and restart overlay animations, so that onStop can end whichever one is
     * running.
     */
    private ValueAnimator animator;
    @Restore
    private int quizIndexCache;
    @Restore("serverTime")
    private long serverTime;

    /**
     * Read from the user singleton when the activity is constructed, then replaced by each
     * successful postUserInfo.
     */
    private UserInfo userInfo = UserAgent.INSTANCE.getUserInfo();

    @Restore
    private boolean isDoing;

    ExamPageFragment mFrgExamPage;

    /**
     * Set to true once the pass button is clicked; nothing in this class resets it.
     */
    public boolean isCanPass = false;

    /**
     * Stays true while a question is loading, and starts true. Both hint buttons refuse to act
     * while it is set. It is cleared on the first timer tick above zero and set again in
     * afterUserDone.
     */
    boolean isLoadExam = true;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_exam;
    }

    @Override
    protected void afterCreate(Bundle bundle)
    {
        // The page fragment is looked up first because answer commits, hints and animations all go
        // through it.
        mFrgExamPage = (ExamPageFragment) findFragmentById(R.id.frg_exam_page);

        mTvExamBack.setOnClickListener(this);

        ImageLoader.getInstance().displayImage(userInfo.getUserPicUrl(), mRivExamFace, ImageLoaderOptions.USER_FACE.getOptions());

        // The score starts at zero, and the gold count starts from the cached user info until
        // postUserInfo brings fresh values.
        refreshScore(0);

        refreshGold(userInfo.getGoldValue());

        effHeight = ResourceUtils.dpToPx(this, 12);

        mTvExamExcludeCost.setOnClickListener(this);
        mTvExamExcludeTitle.setOnClickListener(this);
        mTvExamSelectTrue.setOnClickListener(this);
        mTvExamTrueTitle.setOnClickListener(this);
        if (type == Exam.Type.YMDX)
        {
            mVgExamInfo.setBackgroundResource(R.drawable.bg_exam_ymdx);
        }

        // After this the ring calls genText for its label.
        mRpvExamTime.setPerPresenter(this);

        showStudyScope();//考试范围显示

        // The intro and the exam request run in parallel. Whichever finishes later resumes the
        // first question.
        startCountDown();//考试倒计时

        requestData();//网络请求
    }

    /**
     * 根据考试的类型和服务器的时间来更新考试范围日期
     */
    private void showStudyScope()
    {
        // A missing server time of 0 falls back to the device clock, so the scope tip always has a
        // time to work from.
        serverTime = serverTime == 0 ? System.currentTimeMillis() : serverTime;
        mTvExamAnimBottom.setText(getString(R.string.exam_start_scope_tip, getString(type.getResId()), type.genScopeTip(serverTime)));
    }
    /**
     * 请求试题列表
     */
    private void requestData()
    {
        // On success the exam is stored and the process is created only once. The first question
        // is resumed here only if the intro has already ended; otherwise openExam does it when its
        // animation finishes. On failure only a message is shown, so the screen stays without a
        // question.
        postAction(new StartExamAction(categoryId, type.getCode()), new RequestCallback<Exam>()
        {
            @Override
            public void onSuccess(Exam data)
            {
                exam = data;
                postUserInfo();//请求用户信息，更新黄金值等
                setupProcess();//考试流程处理控制
                if (!isInStartAnim)
                {
                    process.onResumeQuestion();
                }
            }

            @Override
            public void onFail(ErrorType errorType)
            {
                showMessage(errorType.getMessage());
            }
        });
    }


    /**
     * Shows the points gained by one answer as a floating label: the answer's score when correct,
     * or "+0" in the other colour when wrong. The label starts 12 dp low at half opacity and rises
     * to full opacity over 1.5 s. Only at the end is the running score recomputed from the exam,
     * so the header total updates after the effect.
     */
    private void showScoreEff(boolean isTrue, float score)
    {
        final float eff = isTrue ? score : 0f;
        mTvExamScoreEff.setText("+" + ViewUtils.formatFloat(eff));
        mTvExamScoreEff.setTextColor(getResources().getColor(isTrue ? R.color.line_green : R.color.accent_dark));

        ViewHelper.setTranslationY(mTvExamScoreEff, effHeight);
        ViewHelper.setAlpha(mTvExamScoreEff, 0.5f);

        ViewPropertyAnimator.animate(mTvExamScoreEff).setInterpolator(mScoreEffInterpolator)
                .translationY(0).alpha(1f).setDuration(1500).setListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {
                mTvExamScoreEff.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                mTvExamScoreEff.setVisibility(View.GONE);
                refreshScore(exam.computeScore());
            }

            @Override public void onAnimationCancel(Animator animator) {}
            @Override public void onAnimationRepeat(Animator animator) {}
        }).start();
    }

    /**
     * Handles each question being resumed. The has-card marker and the choice between the pass
     * button and the gold tools are set on the UI thread. The progress update and the prefetch run
     * on the calling thread.
     */
    @ReceiveEvents(name = "eExamResumeQuiz")
    private void showExam(final Exam exam)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The marker shows when the question carries a card or allows at least one pass.
                if (exam.getCurrentQuestion().hasCard() || exam.getCurrentQuestion().getCanPass() > 0)
                {
                    mIvHasCard.setVisibility(View.VISIBLE);
                }
                else
                {
                    mIvHasCard.setVisibility(View.GONE);
                }
            }
        });
        int pos = exam.getCurrentIndex() + 1;
        pupolateViewForExam(exam, pos);

        // Prefetches the next question into the exam, so that afterUserDone can usually skip a
        // network wait. A failed prefetch is ignored, because afterUserDone requests the question
        // again when it finds no cached value.
        if (process.hasNextQuestion())
        {
            final int nextIndex = exam.getCurrentIndex() + 1;//缓存下一题
            postAction(new GetNextQuizAction(exam.getExamId(), nextIndex), new RequestCallback<Question>()
            {
                @Override
                public void onSuccess(Question data)
                {
                    ExamActivity.this.exam.insertQuestion(nextIndex, data);
                }

                @Override
                public void onFail(ErrorType errorType)
                {
                }
            });
        }

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // A question that allows passing swaps the gold hint controls for the pass button;
                // any other question shows the hints and hides the pass button.
                if (exam.getCurrentQuestion().getCanPass() > 0)//显示过关卡按钮
                {
                    mbtnPass.setVisibility(View.VISIBLE);
                    mbtnPass.setClickable(true);
                    mbtnPass.setOnClickListener(ExamActivity.this);
                    mTvExamExcludeTitle.setVisibility(View.GONE);
                    mTvExamGoldTotal.setVisibility(View.GONE);
                    mTvExamExcludeCost.setVisibility(View.GONE);
                    mTvExamTrueTitle.setVisibility(View.GONE);
                    mTvExamSelectTrue.setVisibility(View.GONE);

                }
                else //显示金币道具
                {
                    mTvExamExcludeTitle.setVisibility(View.VISIBLE);
                    mTvExamGoldTotal.setVisibility(View.VISIBLE);
                    mTvExamExcludeCost.setVisibility(View.VISIBLE);
                    mTvExamTrueTitle.setVisibility(View.VISIBLE);
                    mTvExamSelectTrue.setVisibility(View.VISIBLE);
                    mbtnPass.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * 填充界面
     *
     * @param pos 当前题目的index
     */
    private void pupolateViewForExam(final Exam exam, final int pos)
    {
        // The percent uses integer arithmetic. For example, question 3 of 20 gives 3 * 100 / 20 =
        // 15, and question 7 of 30 gives 23.
        mTvExamProgress.setText(getString(R.string.exam_do_state, exam.getTotalCount(), pos));
        mProgressBar.setProgress(pos * 100 / exam.getTotalCount());
    }

    /**
     * Brings back both hint prices and titles, which the hint callback hides after a purchase.
     */
    private void resetBuyViews()
    {
        mTvExamExcludeCost.setVisibility(View.VISIBLE);
        mTvExamExcludeTitle.setVisibility(View.VISIBLE);
        mTvExamSelectTrue.setVisibility(View.VISIBLE);
        mTvExamTrueTitle.setVisibility(View.VISIBLE);
    }



    public ImageView getmIvCard()
    {
        return mIvCard;
    }

    /**
     * Restarts the ten-second timer from 0, cancelling any timer already running. At 100 the page
     * commits an empty answer. The first tick above 0 marks the question as loaded and brings back
     * the hint views, so hint clicks are accepted only after the timer is really running.
     */
    public void resetCountDown()
    {
        if (mCountDownAnimator != null)
        {
            mCountDownAnimator.cancel();
        }
        mCountDownAnimator = ValueAnimator.ofInt(0, 100).setDuration(10000);
        mCountDownAnimator.setInterpolator(mCountDownInterpolator);
        mCountDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                int value = (int) valueAnimator.getAnimatedValue();
                mRpvExamTime.setPerCentNoAnim(value);
                if (value == 100)
                {
                    mFrgExamPage.commitNoneAnswer();
                }
                if (value > 0 && isLoadExam)
                {
                    isLoadExam = false;
                    resetBuyViews();
                }
            }
        });
        mCountDownAnimator.start();

    }

    /**
     * Stores the score as well as showing it, because allScore is what the result dialog reports.
     */
    private void refreshScore(float score)
    {
        allScore = score;
        mTvExamName.setText(getString(R.string.exam_user_state, userInfo.getNickName(), ViewUtils.formatFloat(score)));
    }

    private void refreshGold(int gold)
    {
        mTvExamGoldTotal.setText(String.valueOf(gold));
    }

    /**
     * 绑定数据后调用
     */
    private void setupProcess()
    {
        // The process is created and started only on the first successful exam request; later
        // calls keep the existing process.
        if (null == process)
        {
            process = new ExamProcess();
            process.onCreateExam(this.exam);
            process.onStartExam();
        }
    }

    /**
     * 重新开始考试
     */
    private void restartExam()
    {

        // Reuses the existing process and starts it again, then replays the three-second intro
        // before the next question.
        if (null == this.process)
        {
            this.process = new ExamProcess();
            process.onCreateExam(this.exam);
        }
        process.onStartExam();
        startCountDown();
    }

    /**
     * An answer first stops the timer, so it cannot commit an empty answer too. It then records
     * the answer, starts the score effect and lets the page animate its options. The next step
     * waits until those option animations end.
     */
    @ReceiveEvents(name = "eExamAnswer")
    private void onUserAnswerQuestion(UserAnswer answer)
    {
        if (null != mCountDownAnimator)
        {
            mCountDownAnimator.cancel();
            mCountDownAnimator = null;
        }
        exam.saveUserAnswer(answer);
        // The score shown comes from the exam type and the answer's cost, not from the exam total.
        showScoreEff(answer.isTrue(), type.computeScore(answer.getCost()));
        mFrgExamPage.showOptionAnims(new Runnable()
        {
            @Override
            public void run()
            {
                afterUserDone();
            }
        });
    }

    private void afterUserDone()
    {
        // Blocks hint purchases until the next question's timer starts ticking.
        isLoadExam = true;
        if (!process.hasNextQuestion())  //没有下一题弹出成绩
        {
            showExamResult();
        }
        else
        {
            // When the next question is not cached yet, it is fetched and the process moves to
            // that explicit index. When it is cached, the process advances on its own and the
            // index is remembered in quizIndexCache.
            if (!exam.hasNextQuestionValue())  //没有下一道题则请求网络
            {
                final int nextIndex = exam.getCurrentIndex() + 1;
                postAction(new GetNextQuizAction(exam.getExamId(), nextIndex), new RequestCallback<Question>()
                {
                    @Override
                    public void onSuccess(Question data)
                    {
                        exam.insertQuestion(nextIndex, data);
                        animToShow(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                process.nextQuestion(nextIndex);
                            }
                        });
                    }

                    @Override
                    public void onFail(ErrorType errorType)
                    {
                        showMessage(errorType.getMessage());
                    }
                });
            }
            else                           //有下一道题直接展示动画显示
            {
                animToShow(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        process.nextQuestion();
                        quizIndexCache = exam.getCurrentIndex();
                    }
                });
            }
        }
    }

    /**
     * 展示动画
     *
     * @param runnable
     */
    private void animToShow(Runnable runnable)
    {
        // Fades the page from full opacity down to 0.1 and back over 500 ms. The question change
        // runs at 250 ms, halfway through, so the swap happens while the page is faded. If the
        // page has no view yet, neither the fade nor the step runs.
        View toView = mFrgExamPage == null ? null : mFrgExamPage.getView();
        if (toView != null)
        {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator toAnim = ObjectAnimator.ofFloat(toView, "alpha", 1f, 0.1f, 1f);//透明度动画
            set.playSequentially(toAnim);
            set.setDuration(500).start();
            mHandler.postDelayed(runnable, 250);
        }
    }

    private void showExamResult()
    {
        showExamResult(0);
    }

    /**
     * Submits the answer note and, on success, refreshes the user and shows the result dialog with
     * the stored score. Each failure shows a message and retries after 3 s while postTime is below
     * COUNT_DOWN_TIME. Starting from 0, that gives attempts 0, 1, 2 and 3, so four tries in all.
     */
    private void showExamResult(final int postTime)
    {
        final SaveExamDoneAction action = new SaveExamDoneAction(exam.genUserAnswerNote(), exam.getExamId());
        postAction(action, new RequestCallback<ExamResult>()
        {
            @Override
            public void onSuccess(final ExamResult data)
            {
                postUserInfo();
                DialogUtils.safeShowDialogFragment(getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>()
                {
                    @Override
                    public DialogFragment build()
                    {
                        // The score from refreshScore overrides whatever the server result
                        // carried.
                        data.setAllScore(allScore);
                        return ExamResultDialogFragment.newInstance(data);
                    }
                }, ExamResultDialogFragment.TAG);
            }

            @Override
            public void onFail(ErrorType errorType)
            {
                showMessage(errorType.getMessage());
                if (postTime < COUNT_DOWN_TIME)
                {
                    mHandler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            showExamResult(postTime + 1);
                        }
                    }, 3000);
                }
            }
        });
    }

    @ReceiveEvents(name = "eExamResultClose")
    private void onExamResultClose()
    {
        finish();
    }

    @ReceiveEvents(name = "eExamResultContinue")
    private void onExamResultContinue()
    {
        restartExamByAnim();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Ends a running intro or restart animation rather than cancelling it.
        if (animator != null && animator.isRunning())
        {
            animator.end();
        }

        /**
         * 考试中断 (not when the screen is already closing)
         */
        if (!isFinishing())
        {
            showInterrup();
        }
    }

    void showInterrup()
    {
        // Stops the question timer before the dialog shows, so no empty answer is committed behind
        // it. Confirming the dialog closes the screen.
        if (mCountDownAnimator != null)
        {
            mCountDownAnimator.cancel();
            mCountDownAnimator = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("考试中断了，请重新开始！");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        AudioPlayerHelper.INSTANCE.stopMusic(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AudioPlayerHelper.INSTANCE.playMusic(this);
        //考试已结束且有作答记录时，重新提交成绩
        if (process != null && process.checkState(ExamProcess.STATE_DOING) &&
                exam != null && !TextUtils.isEmpty(exam.genUserAnswerNote()))
        {
            if (mCountDownAnimator != null)
            {
                mCountDownAnimator.cancel();
            }
            showExamResult();
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_exam_back:
                finish();
                break;
            case R.id.tv_exam_exclude_title:
            case R.id.tv_exam_exclude_cost:  //排错
                // A hint needs the page to be ready, no answer yet on the current question and the
                // question loaded. Kind 0 is sent for excluding a wrong option and kind 1 for
                // auto-correct, both with the question number counted from 1.
                if (!mFrgExamPage.isReady())
                {
                    break;
                }
                if (null != exam.getCurrUserAnswer())
                {
                    showMessage("您已作答！");
                }
                else if (isLoadExam)
                {
                    showMessage("题目加载中！");
                }
                else
                {
                    postAction(new PostExamHackAction(0, exam.getExamId(), exam.getCurrentIndex() + 1), goldEntryRequestCallback);
                }
                break;
            case R.id.tv_exam_select_true:
            case R.id.tv_exam_true_title:
                if (!mFrgExamPage.isReady())
                {
                    break;
                }
                if (null != exam.getCurrUserAnswer())
                {
                    showMessage("您已作答！");
                }
                else if (isLoadExam)
                {
                    showMessage("题目加载中！");
                }
                else
                {
                    postAction(new PostExamHackAction(1, exam.getExamId(), exam.getCurrentIndex() + 1), goldEntryRequestCallback);
                }
                break;
            case R.id.btn_pass:
                // Disabling the button stops a second pass commit on the same question; showExam
                // makes it clickable again for the next question that allows passing.
                mbtnPass.setClickable(false);
                isCanPass = true;
                mFrgExamPage.commitCanPassAnswer();
                break;
        }
    }

    /**
     * Spins the view a full turn around its vertical centre line over one second. The optional
     * step runs at 500 ms, when the view is edge-on, so a text change is hidden by the spin.
     */
    private void animHackAction(final View view, final Runnable runnable)
    {
        ViewHelper.setRotationY(view, 0);
        ViewHelper.setPivotX(view, view.getWidth() >> 1);
        ViewPropertyAnimator.animate(view).rotationY(360).alpha(1).setDuration(1000).start();
        if (null != runnable)
        {
            mHandler.postDelayed(runnable, 500);
        }
    }



    /**
     * Shows the intro overlay and marks the intro as running, which keeps requestData from
     * resuming the first question early.
     */
    private void startCountDown()
    {
        isInStartAnim = true;
        mVgExamAnim.setVisibility(View.VISIBLE);
        mTvExamAnimNum.setVisibility(View.VISIBLE);
        mTvExamAnimBottom.setVisibility(View.VISIBLE);

        countDown = COUNT_DOWN_TIME;

        countDown();
    }

    /**
     * Shows the current number and checks again after one second. From 3 it shows "3", "2" and
     * "1", one second each, and calls openExam when the count reaches 0, three seconds after the
     * start.
     */
    private void countDown()
    {
        mTvExamAnimNum.setText(String.valueOf(countDown));
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (--countDown <= 0)
                {
                    openExam();
                }
                else
                {
                    countDown();
                }
            }
        }, 1000);
    }

    /**
     * Hides the intro texts and grows the filler view from 0 to the overlay height over one
     * second. Only then is the overlay hidden and the intro cleared. The question is resumed here
     * only if the exam request has already created the process.
     */
    private void openExam()
    {
        mTvExamAnimNum.setVisibility(View.GONE);
        mTvExamAnimBottom.setVisibility(View.GONE);
        doAnim(new Runnable()
        {
            @Override
            public void run()
            {
                mVgExamAnim.setVisibility(View.GONE);
                if (process != null)
                {
                    process.onResumeQuestion();
                }
                isInStartAnim = false;
            }
        }, null, 1000, 0, mVgExamAnim.getHeight());
    }

    /**
     * Shows the overlay again and shrinks the filler view from the overlay height to 0 over 500 ms
     * before restarting the exam.
     */
    private void restartExamByAnim()
    {
        mVgExamAnim.setVisibility(View.VISIBLE);
        doAnim(new Runnable()
        {
            @Override
            public void run()
            {
                restartExam();
            }
        }, new DecelerateInterpolator(), 500, mVgExamAnim.getHeight(), 0);
    }

    /**
     * Each tick sets the filler view's height to the animated value. A null interpolator falls
     * back to accelerating.
     */
    private void doAnim(final Runnable runnable, Interpolator interpolator, final long duration, int... values)
    {
        animator = ValueAnimator.ofInt(values).setDuration(duration);
        if (null == interpolator)
        {
            interpolator = new AccelerateInterpolator();
        }
        animator.setInterpolator(interpolator);
        animator.start();
        // The end action runs from the first update whose play time has reached the duration (the
        // play time is read when the listener runs, so the last two updates can both see it), not
        // from an end listener. It is skipped if the animator is ended early, as onStop does.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                int h = (int) valueAnimator.getAnimatedValue();
                ViewUtils.resetViewHeight(mVwExamAnimCenter, h);
                if (valueAnimator.getCurrentPlayTime() >= duration)
                {
                    valueAnimator.removeUpdateListener(this);
                    runnable.run();
                }
            }
        });
    }


    /**
     * A refresh failure is ignored and the old user info stays in place. On success the gold
     * counter spins and shows the new value halfway through the spin.
     */
    private void postUserInfo()
    {
        postAction(new GetUserInfoAction(), new RequestCallback<UserInfo>()
        {
            @Override
            public void onSuccess(UserInfo data)
            {
                userInfo = data;
                animHackAction(mTvExamGoldTotal, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        refreshGold(userInfo.getGoldValue());
                    }
                });
            }

            @Override
            public void onFail(ErrorType errorType)
            {

            }
        });
    }


    /**
     * Handles a purchased hint by the kind the server returns. Kind 0 removes a wrong option and
     * hides the exclude price and title. Kind 1 selects the right option and hides the
     * auto-correct price and title. Both kinds update both prices. Any kind then refreshes the
     * user so the gold total follows the cost.
     */
    private RequestCallback<UserGoldEntry> goldEntryRequestCallback = new RequestCallback<UserGoldEntry>()
    {
        @Override
        public void onSuccess(UserGoldEntry data)
        {
            switch (data.getKind())
            {
                case 0: //排错
                    mFrgExamPage.applyDelWrong();
                    mTvExamExcludeCost.setVisibility(View.INVISIBLE);
                    mTvExamExcludeCost.setText(String.valueOf(data.getDeleteGold()));
                    mTvExamSelectTrue.setText(String.valueOf(data.getTrueGold()));
                    mTvExamExcludeTitle.setVisibility(View.INVISIBLE);
                    break;

                case 1://自动纠错
                    mFrgExamPage.selectTrue();
                    mTvExamExcludeCost.setText(String.valueOf(data.getDeleteGold()));
                    mTvExamSelectTrue.setText(String.valueOf(data.getTrueGold()));
                    mTvExamSelectTrue.setVisibility(View.INVISIBLE);
                    mTvExamTrueTitle.setVisibility(View.INVISIBLE);
                    break;
            }
            postUserInfo();
        }

        @Override
        public void onFail(ErrorType errorType)
        {
            showMessage(errorType.getMessage());
        }
    };

    @Override
    public String genText(float v)
    {
        // Turns the ring's percent into whole seconds left, rounded up. For example, 0 gives 109 /
        // 10 = 10, 10 gives 99 / 10 = 9, 95 gives 14 / 10 = 1, and 100 gives 9 / 10 = 0.
        int value = 109 - (int) v;
        return String.valueOf(value / 10);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (null != mCountDownAnimator)
        {
            mCountDownAnimator.cancel();
        }
        // Pending countdown, question and resubmit steps die with the screen.
        mHandler.removeCallbacksAndMessages(null);
        // Sticky events, so screens that register later still get the request to refresh the user
        // info and the rank.
        EventBus.postEventSticky("eExamRefreshInfo");
        EventBus.postEventSticky("eExamRefreshRank");
    }


    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        if (mFrgExamPage != null)
        {
            // Copies the page's doing state into the @Restore field isDoing before calling super.
            // If the page was never found, the last value is kept.
            isDoing = mFrgExamPage.isDoing();
        }
        super.onSaveInstanceState(outState);
    }

}
