/*
 * Runs one timed quiz screen. A three-tick countdown overlay opens it, then a grow animation, then
 * the exam is loaded from the static instanceExam. Each answer arrives as an event. It stops the
 * per-question timer, saves the answer through a network action, and checkNext then either fetches
 * and fades in the next question or shows an end dialog. Result-dialog events reload a new Exam
 * into a fresh ExamProcess for retry, mistake review, marked questions or the next stage. Mode,
 * force flag, stage label and range are read from and written to RushActivity.INSTANCE, and
 * mainFail routes server errors by matching substrings of their message.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblelix.android.app.affairs.action.realexam.AddKeynoteAction;
import com.oblelix.android.app.affairs.action.realexam.CancelKeynoteAction;
import com.oblelix.android.app.affairs.action.realexam.GetEditTestAction;
import com.oblelix.android.app.affairs.action.realexam.GetKeyNoteAction;
import com.oblelix.android.app.affairs.action.realexam.GetNextRealExamAction;
import com.oblelix.android.app.affairs.action.realexam.SaveRealExamDoneAction;
import com.oblelix.android.app.affairs.action.realexam.StartRealExamAction;
import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.domain.ExamProcess;
import com.oblelix.android.app.affairs.domain.UserAnswer;
import com.oblelix.android.app.affairs.model.ExamResult;
import com.oblelix.android.app.affairs.model.Question;
import com.oblelix.android.app.affairs.model.UserInfo;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.service.system.AudioPlayerHelper;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.fragment.realexam.EndEditRealDialogFragment;
import com.oblelix.android.app.affairs.view.fragment.realexam.EndPlanDialogFragment;
import com.oblelix.android.app.affairs.view.fragment.realexam.EndStageRealDialogFragment;
import com.oblelix.android.app.affairs.view.fragment.realexam.ExitDialogFragment;
import com.oblelix.android.app.affairs.view.fragment.realexam.RealExamPageFragment;
import com.oblelix.android.app.affairs.view.util.ImageLoaderOptions;
import com.oblelix.android.app.affairs.view.util.ViewUtils;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.bus.ann.ReceiveEvents;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.ui.widget.RingProgressView;
import com.oblelix.android.commons.ui.widget.RoundedImageView;
import com.oblelix.android.commons.view.util.DialogUtils;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.RequestCallback;

public class RealExamActivity extends BaseActivity implements View.OnClickListener, RingProgressView.IPerPresenter {

    @InjectView(R.id.tv_exam_back)
    TextView mTvExamBack;
    @InjectView(R.id.riv_exam_face)
    RoundedImageView mRivExamFace;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;
    @InjectView(R.id.tv_exam_progress)
    TextView mTvExamProgress;

    @InjectView(R.id.vw_exam_anim_center)
    View mVwExamAnimCenter;
    @InjectView(R.id.tv_exam_anim_num)
    TextView mTvExamAnimNum;
    @InjectView(R.id.vg_exam_anim)
    RelativeLayout mVgExamAnim;
    @InjectView(R.id.tv_exam_anim_bottom)
    TextView mTvExamAnimBottom;
    @InjectView(R.id.tv_stage)
    TextView mTvStage;
    @InjectView(R.id.tv_correct)
    TextView mTvCorrect;
    @InjectView(R.id.rpv_exam_time)
    RingProgressView mRpvExamTime;
    //重点题标记
    @InjectView(R.id.iv_impor)
    ImageView mIvImpor;


    /**
     * Linear, so the ring's percentage grows evenly with elapsed time and genText's seconds count
     * down at a steady rate.
     */
    private Interpolator mCountDownInterpolator = new LinearInterpolator();
    private ValueAnimator mCountDownAnimator;
    /**
     * Number of one-second ticks shown on the opening overlay before openExam runs.
     */
    public static final int COUNT_DOWN_TIME = 3;
    private int countDown;
    /**
     * Bound to the main looper so countdown ticks, the delayed fade callback and mainFail's
     * delayed dialog run on the UI thread. onDestroy clears every pending post.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the most recent doAnim animator so onStop can end it if it is still running.
     */
    private ValueAnimator animator;
//FragMent
    RealExamPageFragment mFrgExamPage;

    @Restore
    private ExamProcess process;
    @Restore
    private Exam exam;
    private UserInfo userInfo = UserAgent.INSTANCE.getUserInfo();
    /**
     * Static handles shared with other screens. instanceExam must be set before this activity is
     * created, because afterCreate and requestData read it.
     */
    public static RealExamActivity INSTANCE = null;
    public static Exam instanceExam = null;
    /**
     * Set back to true in afterUserDone and cleared by the timer's first nonzero tick.
     */
    boolean isLoadExam = true;
    /**
     * Lets showExamResult pick a different dialog on its first call than on later ones. Nothing in
     * this class sets it back to true.
     */
    boolean firstOne = true;
    /**
     * These three are refreshed from every ExamResult in checkNext. SubjectCount is stored with a
     * leading slash.
     */
    public String ProcessTime;
    public String  SubjectCount;
    public String PassRate;
    /**
     * Mirrors whether the current question is marked. It is reset by each progress update and
     * flipped only after a mark or unmark request succeeds.
     */
    boolean isKeynote = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_realexam;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order here matters. The static INSTANCE is published first, the fragment is looked
        // up before any answer event can reach it, and the countdown is started last.
        // RushActivity.INSTANCE and instanceExam must already be non-null.
        INSTANCE = RealExamActivity.this;
        //页面
        mFrgExamPage = (RealExamPageFragment) findFragmentById(R.id.frg_exam_page);
        mTvExamBack.setOnClickListener(this);

        //设置用户头像
        ImageLoader.getInstance().displayImage(userInfo.getUserPicUrl(), mRivExamFace, ImageLoaderOptions.USER_FACE.getOptions());
        mRpvExamTime.setPerPresenter(this);
        //设置状态
        mTvStage.setText(instanceExam.getCurLevel());
        //开始动画
        showStudyScope();
        startCountDown();
    }

    private void showStudyScope() {
        // Fills the overlay's bottom text from the range string on RushActivity.INSTANCE through a
        // formatted resource.
        mTvExamAnimBottom.setText(getString(R.string.realexam_start_scope_tip,RushActivity.INSTANCE.range));
    }

    private void startCountDown() {
        mVgExamAnim.setVisibility(View.VISIBLE);
        mTvExamAnimNum.setVisibility(View.VISIBLE);
        mTvExamAnimBottom.setVisibility(View.VISIBLE);
        // Each start resets the counter, so restartExam can reuse this same path.
        countDown = COUNT_DOWN_TIME;
        countDown();
    }

    private void countDown() {
        mTvExamAnimNum.setText(String.valueOf(countDown));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Decrements first, then checks. Starting from 3, the screen shows 3, 2 and 1 one
                // second apart, and about three seconds after the first display the value reaches
                // 0 and openExam runs.
                if (--countDown <= 0) {
                    openExam();
                } else {
                    countDown();
                }
            }
        }, 1000);
    }

    private void openExam() {
        mTvExamAnimNum.setVisibility(View.GONE);
        mTvExamAnimBottom.setVisibility(View.GONE);
        // Animates the center view's height from 0 to the overlay's current height over 1000 ms
        // with the default accelerate curve. Once the play time reaches 1000 ms, the overlay is
        // hidden and data loading starts.
        doAnim(new Runnable() {
            @Override
            public void run() {
                mVgExamAnim.setVisibility(View.GONE);
                //do load data
                requestData();
            }
        }, null, 1000, 0, mVgExamAnim.getHeight());
    }

    private void requestData() {
            //先拿本地的
            exam = instanceExam;
            setupProcess();
            process.onResumeQuestion();
    }

    private void setupProcess() {
        // Creating and starting happen only together. An existing process is reused untouched,
        // unlike restartExam, which starts it again.
        if (process == null) {
            process = new ExamProcess();
            process.onCreateExam(exam);
            process.onStartExam();
        }

    }

    @ReceiveEvents(name = "eExamResumeQuiz")
    private void showExam(Exam exam) {
        //showExam
        int pos = exam.getCurrentIndex() + 1;
        //设置进度
        pupolateViewForExam(exam, pos);
    }

    private void pupolateViewForExam(Exam exam, int pos) {
        // For an exam of 20 with getProcessTotal 5 and pos 3, NORMAL and EDIT mode show 8 of 20
        // and set the bar to 8*100/20 = 40. Any other mode ignores getProcessTotal and shows 3,
        // which is 15 percent. getTotalCount must be nonzero, since it divides.
        if(RushActivity.INSTANCE.realType == RushActivity.NORMAL){
            mTvExamProgress.setText(getString(R.string.realexam_do_state, exam.getTotalCount(), exam.getProcessTotal()+pos));
            mProgressBar.setProgress((exam.getProcessTotal()+pos) * 100 / exam.getTotalCount());
        }else if(RushActivity.INSTANCE.realType == RushActivity.EDIT){//错题本
            mTvExamProgress.setText(getString(R.string.realexam_do_state, exam.getTotalCount(), exam.getProcessTotal()+pos));
            mProgressBar.setProgress((exam.getProcessTotal()+pos) * 100 / exam.getTotalCount());
        }else{
            mTvExamProgress.setText(getString(R.string.realexam_do_state, exam.getTotalCount(), pos));
            mProgressBar.setProgress(pos * 100 / exam.getTotalCount());
        }
        // The mark icon and stage label depend only on the mode: in KEYNOTE mode every question
        // shows as marked and the stage text is replaced by a fixed label. The correct-count view
        // takes layout space but is visible only in EDIT mode.
        if(RushActivity.INSTANCE.realType == RushActivity.KEYNOTE){

            isKeynote = true;
            mIvImpor.setBackgroundResource(R.drawable.icon_anchor_red);
        }else{

            isKeynote = false;
            mIvImpor.setBackgroundResource(R.drawable.icon_anchor);
        }
        if(RushActivity.INSTANCE.realType == RushActivity.EDIT){
            mTvCorrect.setVisibility(View.VISIBLE);
        }else{
            mTvCorrect.setVisibility(View.INVISIBLE);
        }
        if(RushActivity.INSTANCE.realType == RushActivity.KEYNOTE){
            mTvStage.setText("重点题");
        }else{
            mTvStage.setText(exam.getCurLevel());
        }

    }

    //点击重点题标记
    @OnClick(R.id.iv_impor)
    public void ImportOnclickListener(){
        Action act;
        // Chooses unmark or mark from the local flag, using the current question's subject id and
        // the user's uid.
        if(isKeynote) {
            act = new CancelKeynoteAction(userInfo.getUid(),exam.getCurrentQuestion().getSubjectId());
        }else {
            act = new AddKeynoteAction(userInfo.getUid(),exam.getCurrentQuestion().getSubjectId());
        }
        postAction(act, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                // The flag and icon change only after the request succeeds. On failure both stay
                // as they were and the server message is shown.
                isKeynote = !isKeynote;
                if (isKeynote) {
                    showMessage("添加重点题");
                    mIvImpor.setBackgroundResource(R.drawable.icon_anchor_red);
                }else{
                    showMessage("取消重点题");
                    mIvImpor.setBackgroundResource(R.drawable.icon_anchor);
                }
            }
            @Override
            public void onFail(ErrorType errorType) {
                showMessage(errorType.getMessage());
            }
        });
    }

    //重置题目时间
    public void resetCountDown() {
        if (mCountDownAnimator != null) {
            mCountDownAnimator.cancel();
        }
        // A 10-second timer that maps 0 to 100 onto the ring. Any previous timer is cancelled
        // first so that two timers never drive the ring at once.
        mCountDownAnimator = ValueAnimator.ofInt(0, 100).setDuration(10000);
        mCountDownAnimator.setInterpolator(mCountDownInterpolator);
        mCountDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                mRpvExamTime.setPerCentNoAnim(value);
                // On reaching 100 with no answer, the page fragment submits an empty answer. That
                // presumably comes back through the answer event, which cancels this timer.
                if (value == 100) {
                    //未作答提交
                    mFrgExamPage.commitNoneAnswer();
                }
                // Clears the flag once the first nonzero tick shows the new question's timer is
                // running.
                if(value > 0 && isLoadExam){

                    isLoadExam = false;
                }
            }
        });
        mCountDownAnimator.start();
    }

    //重新开始
    private void restartExam() {
        // Reuses the existing process but always calls onStartExam again, then replays the full
        // countdown and grow sequence from the start.
        if (process == null) {
            process = new ExamProcess();
            process.onCreateExam(exam);
        }
        process.onStartExam();
        startCountDown();
    }


    @ReceiveEvents(name = "eExamAnswer")
    private void onUserAnswerQuestion(UserAnswer userAnswer) {
        // The timer is nulled as well as cancelled, so the ring stops and no late tick can submit
        // an empty answer for a question already answered.
        if (mCountDownAnimator != null) {
            mCountDownAnimator.cancel();
            mCountDownAnimator = null;
        }
        //通知View 显示动画
        exam.saveUserAnswer(userAnswer);
        // The answer is stored on the exam before the option animation runs. afterUserDone waits
        // for that animation, so the save request sees this answer in genUserAnswerNote.
        mFrgExamPage.showOptionAnims(new Runnable() {
            @Override
            public void run() {
                afterUserDone();
            }
        });
    }

    private void afterUserDone() {
        // Submits the current question's test id with the answer note. On success the server's
        // ExamResult decides what comes next, and on failure mainFail handles it.
        isLoadExam = true;

            //提交做题信息
            postAction(new SaveRealExamDoneAction(exam.getCurrentQuestion().getTestId(),exam.genUserAnswerNote()), new RequestCallback<ExamResult>() {
                @Override
                public void onSuccess(ExamResult data) {
                    checkNext(data);
                }

                @Override
                public void onFail(ErrorType errorType) {
                    mainFail(errorType);
                }
                });

    }

    private void checkNext(ExamResult data) {
        // The three display strings are updated before any branching, so they hold the latest
        // result even when a stage-end dialog is shown.
        ProcessTime = data.getProcessTime()+"";
        SubjectCount = "/"+data.getSubjectCount();
        PassRate = data.getPassRate();

        // An isOK of 0 means the stage goes on. Any other value shows the stage-end dialog with
        // text that depends on whether the mode is KEYNOTE.
        if(data.getIsOK() == 0) { // 继续下一题

            // For NORMAL mode with getProcessTotal 5 and getCurrentIndex 14 in an exam of 20, the
            // sum 5+14+1 = 20 ends the exam. NORMAL needs the count to match exactly, while EDIT
            // also ends past the total. Other modes ask the process whether another question
            // exists.
            if (RushActivity.INSTANCE.realType == RushActivity.NORMAL) {
                //全真判断处理
                if (exam.getCurrentIndex() + exam.getProcessTotal() + 1 == exam.getTotalCount()) {
                    //结束
                    showExamResult();
                } else {
                    loadNext();
                }
            } else if (RushActivity.INSTANCE.realType == RushActivity.EDIT) {
                //错题判断处理
                if (exam.getProcessTotal() + exam.getCurrentIndex() + 1 >= exam.getTotalCount()) {
                    showExamResult();
                } else {
                    loadNext();
                }

            } else {
                // In modes other than NORMAL and EDIT, the local process decides instead of the
                // index arithmetic.
                if (process.hasNextQuestion()) {
                    //有
                    loadNext();
                } else {
                    //无
                    showExamResult();
                }
            }
        }else{

            // The stage-end dialog's text depends on whether the mode is KEYNOTE.
            if(RushActivity.INSTANCE.realType == RushActivity.KEYNOTE){

                DialogUtils.safeShowDialogFragment(getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        return EndStageRealDialogFragment.newInstance("重点题完成");
                    }
                }, EndStageRealDialogFragment.class.getSimpleName());
            }else{
                DialogUtils.safeShowDialogFragment(getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        return EndStageRealDialogFragment.newInstance("开始下一阶段");
                    }
                }, EndStageRealDialogFragment.class.getSimpleName());
            }




        }

    }

    void loadNext() {
        // The index is computed before the request so the fetched question goes into the slot
        // right after the current one, even if the exam changes meanwhile.
        final int nextIndex = exam.getCurrentIndex() + 1;
        postAction(new GetNextRealExamAction(RushActivity.INSTANCE.force,exam.getCurrentQuestion().getTestId()), new RequestCallback<Question>() {
            @Override
            public void onSuccess(Question data) {
                // The question is inserted into the exam at once, but the process advances only
                // halfway through the fade, so the swap happens while the page is dim.
                exam.insertQuestion(nextIndex, data);
                animToShow(new Runnable() {
                    @Override
                    public void run() {
                        process.nextQuestion(nextIndex);
                    }
                });
            }

            @Override
            public void onFail(ErrorType errorType) {
                mainFail(errorType);
            }
        });
    }

    private void animToShow(Runnable runnable) {
        // Fades the page from alpha 1 to 0.1 and back to 1 over 500 ms, and runs the callback at
        // 250 ms, its dimmest point. If the fragment has no view, neither the fade nor the
        // callback runs.
        View v = (mFrgExamPage == null ? null : mFrgExamPage.getView());
        if (v != null) {
            AnimatorSet set = new AnimatorSet();
            set.playSequentially(
                    ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0.1f, 1.0f)
            );
            set.setDuration(500).start();
            mHandler.postDelayed(runnable, 250);
        }
    }

    /**
     * KEYNOTE mode always gets the stage-end dialog with its fixed text. Other modes get the
     * stage-end dialog with empty text on the first call only, and the mistake-review end dialog
     * on every later call.
     */
    private void showExamResult(int isNext) {
        //显示结果
        if(RushActivity.INSTANCE.realType == RushActivity.KEYNOTE){
            DialogUtils.safeShowDialogFragment(getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                @Override
                public DialogFragment build() {
                    return EndStageRealDialogFragment.newInstance("重点题完成");
                }
            }, EndStageRealDialogFragment.class.getSimpleName());
        }else {
            if (firstOne) {
                firstOne = false;
                DialogUtils.safeShowDialogFragment(getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        return EndStageRealDialogFragment.newInstance("");
                    }
                }, EndStageRealDialogFragment.class.getSimpleName());
            } else {
                DialogUtils.safeShowDialogFragment(getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        return EndEditRealDialogFragment.newInstance("");
                    }
                }, EndEditRealDialogFragment.class.getSimpleName());
            }
        }

    }

    private void showExamResult() {
        // The no-argument form passes 0. mainFail's delayed path passes 1, and both lead to the
        // same dialog choice.
        showExamResult(0);
    }

    @ReceiveEvents(name = "eExamResultClose")
    private void onExamResultClose() {
        finish();
    }

    @ReceiveEvents(name = "eExamResultContinue")
    private void onExamResultContinue() {
        restartExamByAnim();
    }

    //点击错题回顾调用
    @ReceiveEvents(name = "eExamResultEdit")
    private void onExamResultEdit() {
        // Switches the shared mode to EDIT before the request, so progress and end checks already
        // use mistake-review rules when the new exam arrives.
        RushActivity.INSTANCE.realType = RushActivity.EDIT;
        getEditExam();
    }

    void getEditExam(){
        postAction(new GetEditTestAction(), new RequestCallback<Exam>() {
            @Override
            public void onSuccess(Exam data) {
                //开始做题
                reloadExam(data);
            }
            @Override
            public void onFail(ErrorType errorType) {
                mainFail(errorType);
            }
        });
    }


    //重点
    @ReceiveEvents(name = "eExamResultKeyNote")
    private void onExamResultKeyNote() {
        getKeyNote();
    }
    //重点
    void getKeyNote(){
        postAction(new GetKeyNoteAction(), new RequestCallback<Exam>() {
            @Override
            public void onSuccess(Exam data) {
                //开始做题
                reloadExam(data);
            }
            @Override
            public void onFail(ErrorType errorType) {
                mainFail(errorType);
            }
        });
    }
    //再次全真
    @ReceiveEvents(name = "eExamResultRestart")
    private void onExamResultRestart() {
         getRestart();
    }

    void getRestart(){
        // Resets the shared force flag and mode to a fresh full exam before requesting, so later
        // GetNextRealExamAction calls send force 1.
        RushActivity.INSTANCE.force   = 1;
        RushActivity.INSTANCE.realType  = RushActivity.NORMAL;
        postAction(new StartRealExamAction(), new RequestCallback<Exam>() {
            @Override
            public void onSuccess(Exam data) {
                //开始做题
                reloadExam(data);
            }
            @Override
            public void onFail(ErrorType errorType) {
                mainFail(errorType);
            }
        });
    }
    //下一阶段
    @ReceiveEvents(name = "eExamResultNextStage")
    private void onExamResultNextStage() {
        // Strips the stage prefix from the shared label, parses the rest and adds one, so a label
        // ending in 2 becomes the same prefix followed by 3. parseInt throws if anything but
        // digits remains.
        int nextStageNum = Integer.parseInt(RushActivity.INSTANCE.stage.replace("阶段",""))+1;
        RushActivity.INSTANCE.stage  = "阶段"+nextStageNum;
        getNextStage();
    }
    //下一阶段
    void getNextStage(){
        RushActivity.INSTANCE.realType  = RushActivity.NORMAL;
        postAction(new StartRealExamAction(), new RequestCallback<Exam>() {
            @Override
            public void onSuccess(Exam data) {
                // The stage label is set directly here as well as by the progress update that
                // follows.
                mTvStage.setText(data.getCurLevel());
                //开始做题
                reloadExam(data);
            }
            @Override
            public void onFail(ErrorType errorType) {
                mainFail(errorType);
            }
        });
    }
    /**
     * Unlike setupProcess, this always replaces both exam and process, so nothing from the
     * previous round carries over. It then starts and resumes the new process, and shows question
     * 0 halfway through the fade.
     */
    void reloadExam(Exam data){
        exam = data;
        process = new ExamProcess();
        process.onCreateExam(exam);
        process.onStartExam();
        process.onResumeQuestion();
        //淡出淡入后显示第一题
        animToShow(new Runnable() {
            @Override
            public void run() {
                process.nextQuestion(0);
            }
        });
    }

    /**
     * Leaving the screen by any way other than the back button or finishing ends the exam: the
     * dialog's button closes the activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!isBack && !isFinishing()) {
            if ( animator != null &&  animator.isRunning()) {
                animator.end();
            }
            showInterrup();
        }
    }

    void showInterrup(){

        // Stops the per-question timer first, so no empty answer is submitted while the modal
        // dialog is up. The dialog's only button finishes the activity.
        if (mCountDownAnimator != null) {
            mCountDownAnimator.cancel();
            mCountDownAnimator = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("考试中断了，请重新开始！");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RealExamActivity.this.finish();
            }
        });
        builder.create().show();
    }



    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayerHelper.INSTANCE.stopMusic(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioPlayerHelper.INSTANCE.playMusic(this);
        // When returning mid-exam and an answer note is already present, the running question
        // timer is cancelled but not nulled.
        if (process != null && process.checkState(ExamProcess.STATE_DOING)
                && exam != null
                && !TextUtils.isEmpty(exam.genUserAnswerNote())) {
            if (mCountDownAnimator != null) {
                mCountDownAnimator.cancel();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Only the back text view is registered with this listener, and it goes through the same
        // exit dialog as the system back key.
        switch (v.getId()) {
            case R.id.tv_exam_back:
                onBackPressed();
                break;
        }
    }

    private void restartExamByAnim() {
        //显示动画内容
        mVgExamAnim.setVisibility(View.VISIBLE);
        doAnim(new Runnable() {
            @Override
            public void run() {
                restartExam();
            }
        }, new DecelerateInterpolator(), 500, mVgExamAnim.getHeight(), 0);
    }

    private void doAnim(final Runnable action, Interpolator interpolator,
                        final long duration, int... values) {
        // values can hold any number of ints, which become the animated heights of the center
        // view. A null interpolator falls back to accelerate.
        animator = ValueAnimator.ofInt(values).setDuration(duration);
        if (interpolator == null) interpolator = new AccelerateInterpolator();
        animator.setInterpolator(interpolator);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int v = (int) valueAnimator.getAnimatedValue();
                ViewUtils.resetViewHeight(mVwExamAnimCenter, v);
                // The action fires from the update listener once the play time reaches duration,
                // not from an end listener.
                if (valueAnimator.getCurrentPlayTime() >= duration) {
                    action.run();
                }
            }
        });
    }

    @Override
    public String genText(float perCent) {
        // Shows the ring's remaining whole seconds. perCent 0 gives 109, shown as 10. perCent 50
        // gives 59, shown as 5. perCent 100 gives 9, shown as 0.
        int value = 110 - (int)perCent - 1;
        return String.valueOf(value/10);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownAnimator != null) {
            mCountDownAnimator.cancel();
        }
        // Clearing with null drops every pending post on this handler, including countdown ticks,
        // the fade callback and mainFail's delayed result dialog.
        mHandler.removeCallbacksAndMessages(null);
        // Sticky events stay available to subscribers that register after this activity is gone.
        EventBus.postEventSticky("eExamRefreshInfo");
        EventBus.postEventSticky("eExamRefreshRank");
    }

    /**
     * 点击返回后置位，onStop 时不再提示考试中断
     */
    public boolean isBack = false;
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly. The exit dialog decides
        // whether it closes.
        isBack = true;
        DialogUtils.safeShowDialogFragment(getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return ExitDialogFragment.newInstance("");
            }
        }, ExitDialogFragment.class.getSimpleName());
    }

    void mainFail(RequestCallback.ErrorType errorType){
        // Routes by substrings of the server message. Completed-plan texts show the stage-end
        // dialog, and failed-generation and not-purchased texts finish the activity and advance
        // RushActivity. Any other error shows its message, then the result dialog after three
        // seconds.
        if(errorType.getMessage().contains("未找到题目信息或已完成当前计划") || errorType.getMessage().contains("已完成当前计划")){
            if(RushActivity.INSTANCE.realType ==RushActivity.KEYNOTE){
                DialogUtils.safeShowDialogFragment(getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        return EndStageRealDialogFragment.newInstance("重点题完成");
                    }
                }, EndStageRealDialogFragment.class.getSimpleName());
            }else{
                DialogUtils.safeShowDialogFragment(getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        return EndStageRealDialogFragment.newInstance("开始下一阶段");
                    }
                }, EndStageRealDialogFragment.class.getSimpleName());
            }
        }else if(errorType.getMessage().contains("生成题目失败")){
            DialogUtils.safeShowDialogFragment(getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
                @Override
                public DialogFragment build() {
                    return EndPlanDialogFragment.newInstance("");
                }
            }, EndPlanDialogFragment.class.getSimpleName());
            // The activity finishes right after queuing the dialog, then RushActivity moves to its
            // next stage and the message is shown.
            finish();
            RushActivity.INSTANCE.nextStage();
            showMessage(errorType.getMessage());
        }else if(errorType.getMessage().contains("用户没有购买全真题")){
            finish();
            RushActivity.INSTANCE.nextStage();
            showMessage(errorType.getMessage());
        }else{
            showMessage(errorType.getMessage());
            // The three-second delay leaves the error message visible before the result dialog
            // appears. onDestroy drops this post if the screen closes first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showExamResult(1);
                }
            }, 3000);
        }
    }
}
