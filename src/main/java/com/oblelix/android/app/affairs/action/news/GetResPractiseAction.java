/*
 * Action that requests one page of the exam list through NewsService.getExamList.
 */
package com.oblelix.android.app.affairs.action.news;

import com.oblelix.android.app.affairs.service.biz.NewsService;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.None;

public class GetResPractiseAction implements Action<None> {

    private int page;

    public GetResPractiseAction() {
    }

    public GetResPractiseAction(int page) {
        this.page = page;
    }

    /**
     * Returns null as None; the page passes through unchanged and is 0 when the no-argument
     * constructor is used.
     */
    @Override
    public None execute() throws Exception {
        NewsService.getExamList(page);
        return null;
    }

}
