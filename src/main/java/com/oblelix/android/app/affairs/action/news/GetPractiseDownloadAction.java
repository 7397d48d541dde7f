/*
 * Action that resolves a resource URL for an answer id through NewsService.getResUrl and returns
 * that String unchanged, with exceptions passing through.
 */
package com.oblelix.android.app.affairs.action.news;

import com.oblelix.android.app.affairs.service.biz.NewsService;
import com.oblelix.android.hermes.frame.action.Action;

public class GetPractiseDownloadAction implements Action<String> {

    private String answerId;

    public GetPractiseDownloadAction() {
    }

    public GetPractiseDownloadAction(String answerId) {
        this.answerId = answerId;
    }

    @Override
    public String execute() throws Exception {
        return NewsService.getResUrl(answerId);
    }

}
