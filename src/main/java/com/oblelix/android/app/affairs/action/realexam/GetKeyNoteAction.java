/*
 * Action that fetches a test through ExamService.getKeyNote after setting
 * RushActivity.INSTANCE.realType to 1.
 */
package com.oblelix.android.app.affairs.action.realexam;

import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.service.biz.ExamService;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.hermes.frame.action.Action;

public class GetKeyNoteAction implements Action<Exam> {

	@Override
	public Exam execute() throws Exception {
		// Set before the fetch, so the flag stays 1 even if getKeyNote throws.
		RushActivity.INSTANCE.realType = 1;
		return ExamService.getKeyNote();
	}

}
