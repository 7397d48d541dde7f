/*
 * Action with no inputs that returns the IndexInfo from UserService.getIndexInfo unchanged.
 */
package com.oblelix.android.app.affairs.action.realexam;

import com.oblelix.android.app.affairs.model.IndexInfo;
import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.hermes.frame.action.Action;

public class GetIndexInfoAction implements Action<IndexInfo> {

	@Override
	public IndexInfo execute() throws Exception {
		return UserService.getIndexInfo();
	}
	
}
