/*
 * Shows one exam question at a time and turns the user's choice into an answer event. An
 * "eExamResumeQuiz" event delivers the Exam. showQuestion sets the title, then 1.5 seconds later
 * builds one radio button per option, starts the answer timer and resets the activity countdown. A
 * tapped option, a timeout (commitNoneAnswer) or a pass (commitCanPassAnswer) posts a UserAnswer
 * as "eExamAnswer". showOptionAnims then plays a sound, may show an award card, marks the wrong
 * and right options, fades the rest and finally runs the caller's callback. One SoundPool, built
 * in afterCreate and released with the view, plays every effect.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.domain.UserAnswer;
import com.oblelix.android.app.affairs.model.Question;
import com.oblelix.android.app.affairs.service.biz.ContactService;
import com.oblelix.android.app.affairs.view.activity.ExamActivity;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.bus.ann.ReceiveEvents;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.util.VibratorUtil;
import com.oblelix.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class ExamPageFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

	@InjectView(R.id.tv_exam_page_content)
	TextView                mTvExamPageContent;

	@InjectView(R.id.rg_exam_page_options)
	RadioGroup              mRgExamPageOptions;

	@InjectView(R.id.vg_exam_page_container)
	LinearLayout            mVgExamPageContainer;

	/**
	 * Null until the first eExamResumeQuiz event, which is why isReady, applyDelWrong and
	 * selectTrue test it before use.
	 */
	@Restore
	private Question 		currentQuestion;
	/**
	 * 当前问题的索引
	 */
	private int             mCurrentIndex;
	/**
	 * 显示问题时的系统时间
	 */
	private long            mQuizShowTime;
	/**
	 * 表示正在答题中
	 */
	@Restore
	private boolean         isDoing;

	private SoundPool sp;//声明一个SoundPool
	private SparseIntArray idMap = new SparseIntArray();//声明一个int数组用于存放音效

	/**
	 * These are keys into idMap, not SoundPool sound ids; playSound turns a key into the id that
	 * load returned.
	 */
	private static final int SOUND_RIGHT = 1;
	private static final int SOUND_WRONG = 2;
	private static final int SOUND_DEL_WRONG = 3;
	public static final int SOUND_GET_CARD = 4;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_exam_page;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		// Two streams can sound together, e.g. the right sound and the card sound that
		// showOptionAnims plays back to back.
		sp = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		idMap.put(SOUND_RIGHT, sp.load(getActivity(), R.raw.right, 1));
		idMap.put(SOUND_WRONG, sp.load(getActivity(), R.raw.wrong, 1));
		idMap.put(SOUND_DEL_WRONG, sp.load(getActivity(), R.raw.del_wrong, 1));
		idMap.put(SOUND_GET_CARD, sp.load(getActivity(), R.raw.get_card, 1));
	}

	@Override
	public void onDestroyView() {
		// afterCreate loads a new pool with each view.
		sp.release();
		super.onDestroyView();
	}

	@ReceiveEvents(name = "eExamResumeQuiz")
	private void showQuestion(Exam exam) {
		currentQuestion = exam.getCurrentQuestion();
		mCurrentIndex = exam.getCurrentIndex();
		mTvExamPageContent.setText(currentQuestion.getAnswerTitle());
		// Old buttons go at once but new ones appear only after 1500 ms, so the time measured in
		// userSelectOption starts when options show, not when the title does.
		mRgExamPageOptions.removeAllViews();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				setupOptions(currentQuestion.getOptions());
				// 记录读完题目的时间
				mQuizShowTime = SystemClock.elapsedRealtime();
				// isDoing stays true from the moment options appear until an answer or timeout
				// clears it. The activity check below covers a fragment detached during the 1500
				// ms delay.
				isDoing = true;
				//倒计时重置
				if (getActivity() != null) {
					((ExamActivity) getActivity()).resetCountDown();
				}
			}
		}, 1500);

	}

	/**
	 * Each inflate appends one RadioButton to the group, so the new button is the last child. Its
	 * id is set to its child index, so options 0, 1, 2 get ids 0, 1, 2. A checked id therefore
	 * doubles as an index into getOptions.
	 */
	private void setupOptions(List<Question.Option> options) {
		for (Question.Option opt : options) {
			mInflater.inflate(R.layout.include_question_option,
					mRgExamPageOptions);
			int index = mRgExamPageOptions.getChildCount() - 1;
			RadioButton button = (RadioButton) mRgExamPageOptions.getChildAt(index);
			button.setId(index);
			button.setText(opt.getAnswer());
		}
		mRgExamPageOptions.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		userSelectOption(checkedId);
	}

	/**
	 * clearCheck reports -1 to the listener, and this guard drops it, so only a real choice builds
	 * an answer.
	 */
	private void userSelectOption(int checkedid) {
		if (checkedid >= 0) {
			isDoing = false;
			disableAllOptions();
			// 计算用户打开题目到提交答案走过了多少时间
			int costTime = (int) (SystemClock.elapsedRealtime() - mQuizShowTime);

			// 创建答案对象
			UserAnswer answer = new UserAnswer(mCurrentIndex, currentQuestion.getSubjectId(), currentQuestion.getOptions().get(checkedid).getAnswerId(), costTime, currentQuestion.getOptions().get(checkedid).getIsTrue());
			// 抛出用户回答问题事件
			EventBus.postEvent("eExamAnswer", answer);
		}
	}

	public boolean isDoing() {
		return isDoing;
	}

	/**
	 * 超时
	 */
	public void commitNoneAnswer() {
		isDoing = false;
		disableAllOptions();
		mRgExamPageOptions.clearCheck();
		EventBus.postEvent("eExamAnswer",
				new UserAnswer(mCurrentIndex,
						currentQuestion.getSubjectId(), 0, 10000, false));
	}

	/**
	 * 可能通过
	 */
	public void commitCanPassAnswer() {
		isDoing = true;
		disableAllOptions();
		mRgExamPageOptions.clearCheck();
		EventBus.postEvent("eExamAnswer",
				new UserAnswer(mCurrentIndex,
						currentQuestion.getSubjectId(), currentQuestion
						.getRightAnswerId(), 0, true));
	}

	private void disableAllOptions() {
		// Counts down from the child count: --i >= 0 visits count-1 to 0, and nothing when the
		// group is empty.
		for (int i = mRgExamPageOptions.getChildCount(); --i >= 0; ) {
			mRgExamPageOptions.getChildAt(i).setEnabled(false);
		}
	}

	@Deprecated
	private void resetOptions() {
		int rightId = currentQuestion.getAnswerIndex();
		int checkId = mRgExamPageOptions.getCheckedRadioButtonId();
		for (int i = mRgExamPageOptions.getChildCount(); --i >= 0; ) {
			RadioButton view = (RadioButton) mRgExamPageOptions.getChildAt(i);
			Drawable drawable = view.getBackground();
			if (rightId == i) {
				drawable.setLevel(3);// 正确
			} else if (i == checkId) {
				drawable.setLevel(2);// 错误
			}
			if (drawable.getLevel() > 1) {
				// 错误或正确选项，字体改为白色
				view.setTextColor(getResources().getColor(R.color.text_light));
			}
			view.setEnabled(false);
		}
	}

	/**
	 * Correctness compares the checked id with getAnswerIndex, which works because ids equal
	 * option indexes. With nothing checked the id is -1, so the answer counts as wrong unless
	 * isCanPass is set. That flag is cleared here after one use.
	 */
	public void showOptionAnims(final Runnable callback) {
		int rightId = currentQuestion.getAnswerIndex();
		int checkId = mRgExamPageOptions.getCheckedRadioButtonId();

		boolean isRight;
		if (rightId == checkId) {
			isRight = true;
		} else {
			isRight = false;
		}

		final ExamActivity examActivity = (ExamActivity) getActivity();
        // 根据答题结果播放音效，答错时震动
        if (isRight && checkId >= 0) {
            playSound(SOUND_RIGHT);
        } else {
            if(examActivity.isCanPass){
	            examActivity.isCanPass = false;
	            playSound(SOUND_RIGHT);
            } else {
	            VibratorUtil.Vibrate(AppContextUtil.getContext(), 500);
	            playSound(SOUND_WRONG);
            }
        }


		// The card branch defers displayNext until the card is tapped or the 5 second timeout
		// fires; a tap drops the timeout, so callback runs once.
		if(currentQuestion.hasCard() && isRight && currentQuestion.getGetCard()>0){
			// This handler carries only the 5 second timeout, so removeCallbacksAndMessages(null)
			// in the click handler cancels exactly that timeout.
			final Handler cardHandler = new Handler();
			//正确并且获取卡片的情况下,以异步消息告诉服务器当前测验已获取卡片
			new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						ContactService.pushGetCard(currentQuestion.getSubjectId());
					} catch (BizException e) {
						e.printStackTrace();
					}
				}
			}).start();
			//显示卡片图片，点击或超时后消失
			//加载需要显示的图片
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).showImageOnLoading(R.drawable.award_card).cacheOnDisc(false);
			// Only a finished load sets the card's click handler; the failed and cancelled
			// callbacks do nothing, which leaves the timeout to move on.
			ImageLoader.getInstance().displayImage(currentQuestion.getCardPicUrl(), examActivity.getmIvCard(), builder.build(), new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {

				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					examActivity.getmIvCard().setBackgroundDrawable(new BitmapDrawable(bitmap));
					examActivity.getmIvCard().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							v.setVisibility(View.GONE);
							// The placeholder background is restored so the next card starts from
							// award_card, as the timeout branch also does.
							v.setBackgroundDrawable(getResources().getDrawable(R.drawable.award_card));
							cardHandler.removeCallbacksAndMessages(null);
							displayNext(callback);
						}
					});
				}

				@Override
				public void onLoadingCancelled(String s, View view) {

				}
			});

			//五秒钟后自动显示下一题
			cardHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					examActivity.getmIvCard().setVisibility(View.GONE);
					examActivity.getmIvCard().setBackgroundDrawable(getResources().getDrawable(R.drawable.award_card));
					displayNext(callback);
				}
			}, 5000);

			playSound(SOUND_GET_CARD);
			examActivity.getmIvCard().setVisibility(View.VISIBLE);
			// Alpha is set to 0 before the 1000 ms animation to 1, so the card fades in rather
			// than flashing at full opacity.
			ViewHelper.setAlpha(examActivity.getmIvCard(), 0);
			ViewPropertyAnimator.animate(examActivity.getmIvCard()).alpha(1).setDuration(1000).start();
		} else {
			//展示下一题
			displayNext(callback);
		}
	}

	/**
	 * Correctness is worked out again from the current check. A wrong pick is marked level 2 and
	 * the right option follows 500 ms later; no pick (timeout or pass) goes straight to the right
	 * option. The callback runs after 500 + 1000 + 2000 = 3500 ms when wrong, 3000 ms otherwise.
	 */
	private void displayNext(final Runnable callback) {
		int rightId = currentQuestion.getAnswerIndex();
		int checkId = mRgExamPageOptions.getCheckedRadioButtonId();

		boolean isRight;
		if (rightId == checkId) {
			isRight = true;
		} else {
			isRight = false;
		}
		// 答错时先标出错误选项，再显示正确选项
		if (!isRight && checkId >= 0) {
			showOptionStyle(checkId, 2);
			postRunnable(new Runnable() {
				@Override
				public void run() {
					showRightAnim(rightId, callback);
				}
			}, 500);
		} else {
			showRightAnim(rightId, callback);
		}
	}

	/**
	 * Volume is the music stream index as a fraction of its maximum, e.g. 9 of 15 gives 0.6 on
	 * both channels. Playback uses priority 1, no loop and rate 1.
	 */
	public void playSound(int id) {
		AudioManager am = (AudioManager)  getActivity().getSystemService(ExamActivity.AUDIO_SERVICE);
		float currentVolumeIndex = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolumeIndex = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = currentVolumeIndex / maxVolumeIndex;
		sp.play(idMap.get(id), volume, volume, 1, 0, 1);
	}

	/**
	 * The right option is marked level 3, the others fade after 1000 ms, and the callback runs
	 * 2000 ms after that.
	 */
	private void showRightAnim(int rightId, final Runnable callback) {
		// 高亮正确选项
		showOptionStyle(rightId, 3);
		// 隐藏错误选项后执行回调
		postRunnable(new Runnable() {
			@Override
			public void run() {
				hideWrongs();
				postRunnable(callback, 2000);
			}
		}, 1000);
	}

	/**
	 * Fades every option whose index is not getAnswerIndex, right or wrong pick alike.
	 */
	private void hideWrongs() {
		int rightId = currentQuestion.getAnswerIndex();
		for (int i = mRgExamPageOptions.getChildCount(); --i >= 0; ) {
			if (rightId != i) {
				hideOption(i);
			}
		}
	}

	/**
	 * Disables before fading so a fading option can't be checked; the button stays in the group at
	 * alpha 0.
	 */
	private void hideOption(int index) {
		RadioButton view = (RadioButton) mRgExamPageOptions.getChildAt(index);
		view.setEnabled(false);
		ViewPropertyAnimator.animate(view).alpha(0).setDuration(500).start();
	}

	/**
	 * Delayed runnables can fire after the fragment leaves its activity. isAdded skips them there,
	 * where getResources would throw.
	 */
	private void showOptionStyle(int index, int level) {
		if (isAdded()) {
			RadioButton view = (RadioButton) mRgExamPageOptions.getChildAt(index);
			Drawable drawable = view.getBackground();
			drawable.setLevel(level);
			if (level > 1) {
				// 错误或正确选项，字体改为白色
				view.setTextColor(getResources().getColor(R.color.text_light));
			}
		}
	}

	/**
	 * Posting through the option group runs the runnable on the UI thread after the delay.
	 */
	private void postRunnable(Runnable runnable, int delayMillis) {
		mRgExamPageOptions.postDelayed(runnable, delayMillis);
	}

	/**
	 * Hides two options by index: a right answer of 0 or 3 or above hides 1 and 2; a right answer
	 * of 1 or 2 (or negative) hides 0 and 3. With the right answer at 2, options 0 and 3 fade. It
	 * needs at least four option buttons, since index 3 is fetched directly.
	 */
	public void applyDelWrong() {
		if (currentQuestion != null) {
			int rightIdx = currentQuestion.getAnswerIndex();
			if (rightIdx == 0 || rightIdx > 2) {
				hideOption(1);
				hideOption(2);
			} else {
				hideOption(0);
				hideOption(3);
			}
			playSound(SOUND_DEL_WRONG);
		}
	}

	/**
	 * Checking the right index fires onCheckedChanged, so this submits the right answer just like
	 * a tap. A negative index shows a message instead.
	 */
	public void selectTrue() {
		if (currentQuestion != null) {
			int checkId = currentQuestion.getAnswerIndex();
			if (checkId >= 0) {

				mRgExamPageOptions.check(checkId);
			} else {
				showMessage("没有找到正确答案");
			}
		}
	}

	/**
	 * True once a question has arrived; the other public actions need one.
	 */
	public boolean isReady() {
		return currentQuestion != null;
	}
}
