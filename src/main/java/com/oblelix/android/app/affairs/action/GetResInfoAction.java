/*
 * Loads resource details by passing id as a decimal string, for example 42 becomes "42", together
 * with type to NewsService.getResDetail; only true is returned.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.service.biz.NewsService;
import com.oblelix.android.hermes.frame.action.Action;

public class GetResInfoAction implements Action<Boolean> {
    private int id;
    private int type;

    public GetResInfoAction() {
    }

    public GetResInfoAction(int id, int type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public Boolean execute() throws Exception {
        NewsService.getResDetail(String.valueOf(id), type);
        return true;
    }
}
