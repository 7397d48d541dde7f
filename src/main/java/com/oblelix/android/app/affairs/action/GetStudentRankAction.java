/*
 * Fetches one page of the normal ranking for kind from ExamService and returns it.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.model.NormalRang;
import com.oblelix.android.app.affairs.service.biz.ExamService;
import com.oblelix.android.hermes.frame.action.Action;

public class GetStudentRankAction implements Action<NormalRang> {

    private int kind;
    private int pageIndex;

    public GetStudentRankAction() {
    }

    public GetStudentRankAction(int kind, int pageIndex) {
        this.kind = kind;
        this.pageIndex = pageIndex;
    }

    @Override
    public NormalRang execute() throws BizException {
        NormalRang rang = ExamService.getNormalRang(kind, pageIndex);
        // The entry list is cleared before returning, so callers can use only the other NormalRang
        // fields.
        rang.setList(null);
        return rang;
    }
}
