/*
 * Action that fetches a test through ExamService.getEditTest after setting
 * RushActivity.INSTANCE.realType to 2.
 */
package com.oblelix.android.app.affairs.action.realexam;

import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.service.biz.ExamService;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.hermes.frame.action.Action;

public class GetEditTestAction implements Action<Exam> {

	@Override
	public Exam execute() throws Exception {
		// Set before the fetch, so the flag stays 2 even if getEditTest throws.
		RushActivity.INSTANCE.realType=2;
		return ExamService.getEditTest();
	}

}
