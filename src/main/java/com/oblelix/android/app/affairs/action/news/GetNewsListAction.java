/*
 * Action that loads the daily news list for one NewsKind through NewsService.getDaliyList.
 */
package com.oblelix.android.app.affairs.action.news;

import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.model.NewsKind;
import com.oblelix.android.app.affairs.service.biz.NewsService;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.None;

public class GetNewsListAction implements Action<None> {

    private NewsKind kind;

    public GetNewsListAction() {
    }

    public GetNewsListAction(NewsKind kind) {
        this.kind = kind;
    }

    /**
     * The first argument is fixed at 0, so each run requests the same position; the call's output
     * is not handed back here, since the action returns null as None.
     */
    @Override
    public None execute() throws BizException {
        NewsService.getDaliyList(0, kind);
        return null;
    }

}
