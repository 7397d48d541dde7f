package com.oblelix.android.app.affairs.service.biz;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.model.AwardRang;
import com.oblelix.android.app.affairs.model.ExamResult;
import com.oblelix.android.app.affairs.model.ExamState;
import com.oblelix.android.app.affairs.model.HistoryInfo;
import com.oblelix.android.app.affairs.model.IndexInfo;
import com.oblelix.android.app.affairs.model.NormalRang;
import com.oblelix.android.app.affairs.model.Question;
import com.oblelix.android.app.affairs.model.RangItem;
import com.oblelix.android.app.affairs.service.api.ApiProtocol;
import com.oblelix.android.app.affairs.service.api.AppClient;
import com.oblelix.android.app.affairs.service.entry.BaseEntry;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.service.entry.UserGoldEntry;
import com.oblelix.android.app.affairs.view.activity.RushActivity;

/**
 * Exam calls: the practice exams (一站到底 / 一马当先) with their tools and results, the score
 * rankings stored for the rank tabs, the user's exam state, and the staged real exam (全真刷题).
 */
public class ExamService {
    /**
     * Questions in one practice exam; the server draws the same number.
     */
    public static final int EXAM_QUESTION_COUNT = 10;

    private static ApiProtocol api() {
        return AppClient.INSTANCE.getApi();
    }

    private static <T> T data(BaseEntry<T> entry) throws BizException {
        entry.throwExceptionIfError();
        return entry.getData();
    }

    /**
     * The mode of the open RushActivity, or 0 when there is none. getKeyNote and getEditTest take
     * their mode from here instead of from a parameter.
     */
    private static int force() {
        RushActivity rush = RushActivity.INSTANCE;
        return rush == null ? 0 : rush.force;
    }

    public static Exam startExam(int categoryId, Exam.Type type) throws BizException {
        // The first question carries the exam id and the card data the Exam is built from.
        Question q = data(api().examDoExam(categoryId, type.getCode()));
        // Practice exams always have EXAM_QUESTION_COUNT questions, whatever the server sends.
        Exam exam = new Exam(q.getExamId(), EXAM_QUESTION_COUNT, type, q.hasCard(), q.getCardId(),
                q.getCardGolds(), q.getCardPicUrl());
        // The first question fills slot 0 of the exam.
        exam.insertQuestion(0, q);
        return exam;
    }

    /**
     * @param index 0-based index of the wanted question
     */
    public static Question nextQuestion(int examId, int index) throws BizException {
        // The exam id goes to the server as text.
        return data(api().examNext(String.valueOf(examId), index));
    }

    public static ExamResult saveExamDone(String uid, String examId, String note) throws BizException {
        return data(api().examDone(uid, examId, note));
    }

    /**
     * @param subjectId 1-based ordinal of the question in the exam
     */
    public static UserGoldEntry examSelectTrue(String examId, int subjectId) throws BizException {
        return data(api().examSelectTrue(examId, subjectId));
    }

    public static UserGoldEntry examDelWrong(String examId, int subjectId) throws BizException {
        return data(api().examDelWrong(examId, subjectId));
    }

    /**
     * kind 1 = 总榜, 2 = 同类榜, 3 = 日榜; the rows go to table RangItems under that kind, page 0
     * replacing the old rows.
     */
    public static NormalRang getNormalRang(int kind, int page) throws BizException {
        BaseEntry<NormalRang> entry;
        // Any kind other than 1 or 2 loads the daily ranking. For example, kind 0 or 4 gives 日榜.
        if (kind == 1) {
            entry = api().examAllRang(page);
        } else if (kind == 2) {
            entry = api().examSameRang(page);
        } else {
            entry = api().examDateRang(page);
        }
        NormalRang rang = data(entry);
        // The delete and the inserts commit together, so a failed save keeps the rows already
        // shown.
        ActiveAndroid.beginTransaction();
        try {
            // Pages here start at 0, unlike the friend list, so page 0 starts a fresh list.
            if (page == 0) {
                new Delete().from(RangItem.class).where("kind=?", kind).execute();
            }
            // A page without a List stores nothing, but page 0 has still cleared the old rows.
            if (rang.getList() != null) {
                for (RangItem item : rang.getList()) {
                    // Rows are tagged with kind so the three ranking tabs never mix in RangItems.
                    item.setKind(kind);
                    item.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return rang;
    }

    /**
     * The award ranking; rows go to table AwardRangItems under kind, page 0 replacing the old rows.
     */
    public static AwardRang getLeadRang(int kind, int page) throws BizException {
        // kind is not sent to the server. It only tags and clears the stored rows, so the caller's
        // value keeps this list apart in AwardRangItems.
        AwardRang rang = data(api().examAwardRang(page));
        ActiveAndroid.beginTransaction();
        try {
            if (page == 0) {
                new Delete().from(AwardRang.AwardRangItem.class).where("kind=?", kind).execute();
            }
            if (rang.getList() != null) {
                for (AwardRang.AwardRangItem item : rang.getList()) {
                    item.setKind(kind);
                    item.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return rang;
    }

    public static ExamState getMyExamState() throws BizException {
        return data(api().userMyExam(UserAgent.INSTANCE.getUid()));
    }

    /**
     * The current stage: force 1 restarts it, 0 continues (or opens the next stage when it is done).
     * The stage size and the answered count come from /test/IndexInfo.
     */
    public static Exam startRealExam(int force) throws BizException {
        // IndexInfo is read after doRealExam, so its counts are taken once the stage is opened or
        // restarted.
        Question q = data(api().doRealExam(force));
        IndexInfo info = data(api().getIndexInfo());
        return realExam(q, info.getCurTestCount(), info.getCurProcessCount());
    }

    /**
     * The user's keynote questions, one Exam over all of them.
     */
    public static Exam getKeyNote() throws BizException {
        Question q = data(api().getKeynote(force()));
        IndexInfo info = data(api().getIndexInfo());
        // Progress always starts at 0 for keynote questions.
        return realExam(q, info.getKeynoteCount(), 0);
    }

    /**
     * The wrong questions of the current stage; those already corrected count as done.
     */
    public static Exam getEditTest() throws BizException {
        Question q = data(api().getEditTest(force()));
        IndexInfo info = data(api().getIndexInfo());
        return realExam(q, info.getEditCount(), info.getEditProcessCount());
    }

    /**
     * totalCount is the number of questions in the Exam and processTotal how many count as already
     * done. The type is always QZST.
     */
    private static Exam realExam(Question q, int totalCount, int processTotal) {
        Exam exam = new Exam(q.getExamId(), totalCount, processTotal, Exam.Type.QZST, q.hasCard(),
                q.getCardId(), q.getCardGolds(), q.getCardPicUrl(), q.getCurLevel());
        exam.insertQuestion(0, q);
        return exam;
    }

    /**
     * The question after testId in the mode of the last Get call.
     */
    public static Question nextRealExam(int force, int testId) throws BizException {
        // force must match the mode used to open the exam.
        return data(api().nextRealExam(force, testId));
    }

    public static ExamResult saveRealExamDone(int testId, String note) throws BizException {
        return data(api().realexamDone(testId, note));
    }

    public static HistoryInfo getRealExamHistory() throws BizException {
        return new HistoryInfo(data(api().getRealExamHistory()));
    }
}
