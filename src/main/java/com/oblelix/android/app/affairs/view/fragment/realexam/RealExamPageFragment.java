/*
 * Shows one exam question with its answer options and plays the feedback once it is answered. A
 * question arrives through the eExamResumeQuiz event, and after a 1500 ms pause the options are
 * inflated, the timer starts and isDoing turns true. Picking an option, or a call to
 * commitNoneAnswer, locks the options and posts a UserAnswer on eExamAnswer. showOptionAnims,
 * called separately, plays a sound, marks the wrong and right options, fades the rest and finally
 * runs the caller's callback. Each option button's id equals its child index, which is how checked
 * ids map back to the options list and the answer index.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.domain.UserAnswer;
import com.oblelix.android.app.affairs.model.Question;
import com.oblelix.android.app.affairs.service.biz.ContactService;
import com.oblelix.android.app.affairs.view.activity.RealExamActivity;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.bus.ann.ReceiveEvents;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.util.VibratorUtil;
import com.oblelix.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class RealExamPageFragment extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener {

	@Restore
	private Question currentQuestion;
	/**
	 * Position of the current question in the exam, copied from the Exam and sent back in every
	 * UserAnswer.
	 */
	private int mCurrentIndex;

	@InjectView(R.id.tv_exam_page_content)
	TextView mTvExamPageContent;
	@InjectView(R.id.rg_exam_page_options)
	RadioGroup mRgExamPageOptions;
	@InjectView(R.id.vg_exam_page_container)
	LinearLayout mVgExamPageContainer;

	/**
	 * Taken from elapsedRealtime when the options appear; answer cost is measured from it, so
	 * wall-clock changes do not distort it.
	 */
	private long mQuizShowTime;

	/**
	 * True from the moment the options are shown until an answer or commitNoneAnswer is recorded;
	 * callers read it through isDoing().
	 */
	@Restore
	private boolean isDoing;
	private static final int SOUND_RIGHT = 1;
	private static final int SOUND_WRONG = 2;
	/**
	 * Created in afterCreate and released in onDestroyView; idMap maps SOUND_RIGHT and SOUND_WRONG
	 * to the sample ids this pool returns from load.
	 */
	private SoundPool sp;
	private SparseIntArray idMap = new SparseIntArray(); // 音效的id

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_exam_page;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		// At most two sounds play at once on the music stream; the quality argument 0 is the
		// default.
		sp = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		idMap.put(SOUND_RIGHT,
				sp.load(getActivity(), R.raw.right, 1));
		idMap.put(SOUND_WRONG,
				sp.load(getActivity(), R.raw.wrong, 1));
	}

	@Override
	public void onDestroyView() {
		// afterCreate loads a new pool with each view.
		sp.release();
		super.onDestroyView();
	}

	@ReceiveEvents(name = "eExamResumeQuiz")
	private void showQuestion(Exam exam) {

		// The question is cached so answering, the animations and hideWrongs can read it later
		// without the Exam.
		currentQuestion = exam.getCurrentQuestion();
		mCurrentIndex = exam.getCurrentIndex();
		mTvExamPageContent.setText(currentQuestion.getAnswerTitle());
		// Emptying the group is the condition setupOptions checks before it inflates new buttons.
		mRgExamPageOptions.removeAllViews();
		// The Handler runs on the calling thread's looper, and the 1500 ms delay shows the new
		// title alone before the options appear and the timer starts.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				setupOptions(currentQuestion.getOptions());
				mQuizShowTime = SystemClock.elapsedRealtime();
				isDoing = true;
				// The fragment may have been detached during the delay, so the countdown reset is
				// skipped when there is no activity.
				if (getActivity() != null)
					((RealExamActivity) getActivity()).resetCountDown();
			}
		}, 1500);
	}

	private void setupOptions(List<Question.Option> options) {
		if (mRgExamPageOptions.getChildCount() == 0) {
			// Lists longer than five are halved by integer division: 8 options show 4 and 7 show
			// 3, while 5 options show all 5.
			int size = options.size();

			if (size > 5)
				size = size / 2;

			for (Question.Option opt : options) {
				// The pre-decrement stops the loop after exactly size buttons.
				if (--size < 0)
					break;
				mInflater.inflate(R.layout.include_question_option,
						mRgExamPageOptions);
				// The new button is the last child, and its id is set to that index, so checkedId
				// later equals its position in the options list.
				int index = mRgExamPageOptions.getChildCount() - 1;
				RadioButton button = (RadioButton) mRgExamPageOptions
						.getChildAt(index);
				button.setId(index);
				button.setText(opt.getAnswer());
			}

			mRgExamPageOptions.setOnCheckedChangeListener(this);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		userSelectOption(checkedId);
	}

	private void userSelectOption(int index) {
		// clearCheck reports -1 to this listener, so the guard keeps the clear in commitNoneAnswer
		// from posting a second answer.
		if (index >= 0) {
			isDoing = false;
			// Disabling the buttons stops another pick from posting another answer for the same
			// question.
			disableAllOptions();
			// Milliseconds from showing to picking: options shown at 120000 and picked at 123400
			// give a cost of 3400.
			final int cost = (int) (SystemClock.elapsedRealtime() - mQuizShowTime);
			UserAnswer userAnswer = new UserAnswer(mCurrentIndex,
					currentQuestion.getSubjectId(), currentQuestion
							.getOptions().get(index).getAnswerId(), cost,
					currentQuestion.getOptions().get(index).getIsTrue());

			EventBus.postEvent("eExamAnswer", userAnswer);
		}
	}

	public boolean isDoing() {
		return isDoing;
	}

	/**
	 * Unchecking leaves the checked id at -1, so showOptionAnims later treats this as wrong and
	 * displayNext goes straight to highlighting the correct option.
	 */
	public void commitNoneAnswer() {
		isDoing = false;
		disableAllOptions();
		mRgExamPageOptions.clearCheck();
		UserAnswer userAnswer = new UserAnswer(mCurrentIndex,
				currentQuestion.getSubjectId(), 0, 10000, false);
		EventBus.postEvent("eExamAnswer", userAnswer);
	}

	private void disableAllOptions() {
		int count = mRgExamPageOptions.getChildCount();
		while (--count >= 0) {
			RadioButton button = (RadioButton) mRgExamPageOptions
					.getChildAt(count);
			button.setEnabled(false);
		}

	}

	/**
	 * Judges the answer by comparing the checked button id with the answer index; with no
	 * selection (-1) the right sound is never played, and every other case vibrates for 500 ms and
	 * plays the wrong sound.
	 */
	public void showOptionAnims(final Runnable callback) {
		int answerIndex = currentQuestion.getAnswerIndex();
		int userCheckId = mRgExamPageOptions.getCheckedRadioButtonId();
		boolean isRight = answerIndex == userCheckId;

		if (isRight && userCheckId >= 0)
			playSound(SOUND_RIGHT);
		else {
			VibratorUtil.Vibrate(AppContextUtil.getContext(), 500);
			playSound(SOUND_WRONG);
		}

		// When a card is awarded the claim is sent on a background thread before the answer shows.
		if (currentQuestion.hasCard() && isRight
				&& currentQuestion.getGetCard() > 0) {

			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// A failed claim only prints its stack trace, and the animations go on
						// regardless.
						ContactService.pushGetCard(currentQuestion
								.getSubjectId());
					} catch (BizException e) {
						e.printStackTrace();
					}
				}
			}).start();

			new DisplayImageOptions.Builder()
					.cacheInMemory(false).cacheOnDisk(false)
					.showImageOnLoading(R.drawable.award_card)
					.cacheOnDisc(false);
			displayNext(callback);
		} else {
			displayNext(callback);
		}

	}

	/**
	 * Timeline for a wrong pick: the pick gets level 2 at once, the correct option gets level 3 at
	 * 500 ms, the others fade at 1500 ms and the callback runs at 3500 ms. With a right pick or
	 * none, each step comes 500 ms earlier.
	 */
	private void displayNext(final Runnable callback) {
		final int answerIndex = currentQuestion.getAnswerIndex();
		int userCheckId = mRgExamPageOptions.getCheckedRadioButtonId();
		boolean isRight = answerIndex == userCheckId;

		if (!isRight && userCheckId >= 0) {
			showOptionStyle(userCheckId, 2);
			postRunnable(new Runnable() {

				@Override
				public void run() {
					showRightAnim(answerIndex, callback);
				}
			}, 500);
		} else
			showRightAnim(answerIndex, callback);
	}

	public void playSound(int sound) {
		AudioManager am = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);

		// 获取系统声音的当前音量
		float currentVolume = am
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// 获取系统声音的最大音量
		float maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 计算得到播放音量
		float volume = currentVolume / maxVolume;
		// The volume follows the music stream as a fraction: at 6 of 15 both channels play at 0.4,
		// with priority 1, no loop and normal rate.
		sp.play(idMap.get(sound), volume, volume, 1, 0, 1f);
	}

	private void showRightAnim(final int answerIndex, final Runnable callback) {
		showOptionStyle(answerIndex, 3);

		postRunnable(new Runnable() {

			@Override
			public void run() {
				hideWrongs();
				postRunnable(callback, 2000);
			}
		}, 1000);
	}

	/**
	 * Every child except the correct one is disabled and faded out; the faded buttons stay in the
	 * group at alpha 0.
	 */
	private void hideWrongs() {
		int answerIndex = currentQuestion.getAnswerIndex();
		int count = mRgExamPageOptions.getChildCount();
		while (--count >= 0) {
			if (answerIndex == count)
				continue;

			hideOption(count);
		}
	}

	private void hideOption(int index) {
		RadioButton view = (RadioButton) mRgExamPageOptions.getChildAt(index);
		view.setEnabled(false);
		ViewPropertyAnimator.animate(view).alpha(0).setDuration(500).start();
	}

	/**
	 * Sets the option background's drawable level (2 for a wrong pick, 3 for the correct answer)
	 * and lightens the text above level 1. isAdded guards the delayed posts that can run after the
	 * fragment is detached, when getResources would throw.
	 */
	private void showOptionStyle(int index, int level) {
		if (isAdded()) {
			RadioButton view = (RadioButton) mRgExamPageOptions.getChildAt(index);
			Drawable drawable = view.getBackground();
			drawable.setLevel(level);
			if (level > 1) {
				view.setTextColor(getResources().getColor(R.color.text_light));
			}
		}
	}

	/**
	 * Posts to the option group view's queue, so the delayed steps run on the UI thread.
	 */
	private void postRunnable(Runnable runnable, int delayMillis) {
		mRgExamPageOptions.postDelayed(runnable, delayMillis);
	}
}
