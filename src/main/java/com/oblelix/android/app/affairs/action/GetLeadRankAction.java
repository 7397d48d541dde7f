/*
 * Fetches one page of the lead ranking for kind from ExamService.getLeadRang and returns the
 * ranking object itself.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.model.AwardRang;
import com.oblelix.android.app.affairs.service.biz.ExamService;
import com.oblelix.android.hermes.frame.action.Action;

public class GetLeadRankAction implements Action<AwardRang> {

    /**
     * Both are passed unchanged to ExamService.getLeadRang; the no-arg constructor leaves them at
     * 0.
     */
    private int kind;
    private int pageIndex;

    public GetLeadRankAction() {
    }

    public GetLeadRankAction(int kind, int pageIndex) {
        this.kind = kind;
        this.pageIndex = pageIndex;
    }

    @Override
    public AwardRang execute() throws Exception {
        AwardRang rang = ExamService.getLeadRang(kind, pageIndex);
        // The entry list is dropped, so callers must not expect rang.getList() to hold data.
        rang.setList(null);
        return rang;
    }
}
