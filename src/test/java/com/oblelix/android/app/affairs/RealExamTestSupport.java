package com.oblelix.android.app.affairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nineoldandroids.animation.ValueAnimator;
import com.oblelix.android.app.affairs.view.activity.MainActivity;
import com.oblelix.android.app.affairs.view.activity.RealExamActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.valrofen.ssydt.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the real-exam screens as a user does, for the real-exam job tests: taps, answers picked
 * by the seed's right option, the clock run through delays and animations, and finished screens
 * destroyed as the system would.
 */
public abstract class RealExamTestSupport extends AppTestBase {

	/**
	 * Controllers of every opened screen, across a test; closeScreens() empties the list after
	 * each test.
	 */
	private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	/** Starts a screen and keeps its controller, so that it can be destroyed as the system would. */
	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup() runs create, start and resume, so the returned screen is showing.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		screens.add(c);
		return c.get();
	}

	/** Destroys the screens that have finished (all of them at the end of a test), as the system does. */
	protected static void destroyFinished(boolean all) {
		for (Iterator<ActivityController<?>> it = screens.iterator(); it.hasNext(); ) {
			ActivityController<?> c = it.next();
			if (all || c.get().isFinishing()) {
				// Removing through the iterator keeps the loop valid while the list shrinks.
				c.pause().stop().destroy();
				it.remove();
			}
		}
	}

	/**
	 * Robolectric empties the main looper between tests, which drops the frame message of the
	 * animations still running (the 10 s timer); NineOldAndroids would then wait for it for ever.
	 */
	@Before
	public void clearOldToastsAndAnimations() {
		ValueAnimator.clearAllAnimations();
		clearToasts();
	}

	@After
	public void closeScreens() {
		// Destroying even the unfinished screens keeps them out of the next test, as the list is
		// static.
		destroyFinished(true);
	}
	private static JsonNode questions;

	/** The seed's question at a 1-based position of the bank (a TestId). */
	protected static JsonNode seedQuestion(int testId) {
		try {
			// The seed is read once and kept for every later test in the same class loader.
			if (questions == null) {
				questions = new ObjectMapper().readTree(
						AppTestBase.class.getResourceAsStream("/apiserver/seed.json")).get("questions");
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// TestId is 1-based; an id past the end gives null from Jackson.
		return questions.get(testId - 1);
	}

	protected static String title(int testId) {
		return seedQuestion(testId).get("Title").asText();
	}

	protected static String rightOption(String title) {
		// Loads the seed if needed; the returned question is not used.
		seedQuestion(1);
		for (JsonNode q : questions) {
			if (q.get("Title").asText().equals(title)) {
				// Answer is a 0-based index into Options; the first question with a matching title
				// wins.
				return q.get("Options").get(q.get("Answer").asInt()).asText();
			}
		}
		throw new AssertionError("no question " + title);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Lets the clock run, as a user waits through delays and animations, until the condition holds. */
	protected static void run(Callable<Boolean> condition) {
		try {
			// At most 4000 steps of 50 ms, that is 200 s of looper time, before the test fails.
			for (int i = 0; i < 4000; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				if (condition.call()) {
					return;
				}
				// A real pause gives threads off the main looper time to post their results.
				Thread.sleep(3);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not met in time; toasts " + toasts());
	}

	protected static DialogFragment dialog(FragmentActivity a, String tag) {
		return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
	}

	protected static void click(DialogFragment d, int id) {
		d.getDialog().findViewById(id).performClick();
	}

	protected static RadioGroup options(RealExamActivity exam) {
		return (RadioGroup) exam.findViewById(R.id.rg_exam_page_options);
	}

	/** Picks the right or a wrong option of the question on screen. */
	protected static void answer(RealExamActivity exam, boolean right) {
		String correct = rightOption(text(exam, R.id.tv_exam_page_content));
		RadioGroup group = options(exam);
		for (int i = 0; i < group.getChildCount(); i++) {
			RadioButton b = (RadioButton) group.getChildAt(i);
			// With right false this picks the first option that is not the correct one; a question
			// with only the correct option fails.
			if (b.getText().toString().equals(correct) == right) {
				b.performClick();
				return;
			}
		}
		fail("no option to pick");
	}

	protected static String getString(int id, Object... args) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id, args);
	}

	protected static String text(DialogFragment d, int id) {
		return ((TextView) d.getDialog().findViewById(id)).getText().toString();
	}

	/** Taps the centre of the rush home and returns the dialog it opens. */
	protected static DialogFragment tapCentre(RushActivity rush, String tag) {
		rush.findViewById(R.id.rl_center).performClick();
		waitFor(() -> dialog(rush, tag) != null);
		return dialog(rush, tag);
	}

	/** Confirms the start or continue dialog and waits for the first question. */
	protected static RealExamActivity enterExam(RushActivity rush, DialogFragment d) {
		click(d, R.id.btn_start);
		Intent next = waitForNextActivity(rush);
		assertEquals(RealExamActivity.class.getName(), next.getComponent().getClassName());
		// Finished screens, such as an earlier exam, are destroyed before the next exam opens.
		destroyFinished(false);
		RealExamActivity exam = open(RealExamActivity.class, next);
		// The exam is ready once its options are built.
		run(() -> options(exam).getChildCount() > 0);
		return exam;
	}

	/** Answers and waits until the next question is open or an end dialog shows. */
	protected static void answerAndWait(RealExamActivity exam, boolean right) {
		answer(exam, right);
		// An enabled first option is needed as well as a present one to count as the next
		// question.
		run(() -> (options(exam).getChildCount() > 0 && options(exam).getChildAt(0).isEnabled())
				|| dialog(exam, "EndStageRealDialogFragment") != null
				|| dialog(exam, "EndEditRealDialogFragment") != null);
	}

	/** Back, then quit in the exit dialog. */
	protected static void quit(RealExamActivity exam) {
		exam.onBackPressed();
		waitFor(() -> dialog(exam, "ExitDialogFragment") != null);
		click(dialog(exam, "ExitDialogFragment"), R.id.btn_rest);
		waitFor(exam::isFinishing);
	}

	/** The user comes back to the screen. */
	protected static void resume(Activity a) {
		Instrumentation ins = InstrumentationRegistry.getInstrumentation();
		// Pausing first makes the resume a real return, so the screen's resume work runs again.
		ins.callActivityOnPause(a);
		ins.callActivityOnResume(a);
	}

	/** The header's user icon opens the personal centre. */
	protected static MainActivity openMain(RushActivity rush) {
		// the header's children: centre title, left view, right view
		((ViewGroup) rush.findViewById(R.id.csh_main_header)).getChildAt(1).performClick();
		Intent next = waitForNextActivity(rush);
		// Unlike SessionJobsTest, the personal centre opened here is kept for destroyFinished().
		return open(MainActivity.class, next);
	}
}
