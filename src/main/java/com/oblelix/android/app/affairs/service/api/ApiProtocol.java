/*
 * Declares the server's HTTP API as a Retrofit interface. Each method names a POST path that is
 * resolved against BASE_URL, and AppClient builds the live implementation whose calls block the
 * calling thread until the response arrives. Methods marked FormUrlEncoded send their arguments as
 * form fields keyed by the string constants below, while the unmarked ones post no fields. Every
 * response is parsed into a BaseEntry, typed with its payload class where one is expected and raw
 * otherwise. The constants are shared wire keys, so changing one value changes what the server
 * receives from every method that uses it.
 */
package com.oblelix.android.app.affairs.service.api;

import com.oblelix.android.app.affairs.model.AwardRang;
import com.oblelix.android.app.affairs.model.CardPackageDir;
import com.oblelix.android.app.affairs.model.CardPackageResult;
import com.oblelix.android.app.affairs.model.CostRecord;
import com.oblelix.android.app.affairs.model.CountCardInfo;
import com.oblelix.android.app.affairs.model.Daily;
import com.oblelix.android.app.affairs.model.ExamResult;
import com.oblelix.android.app.affairs.model.ExamState;
import com.oblelix.android.app.affairs.model.FileUrlEntry;
import com.oblelix.android.app.affairs.model.IndexInfo;
import com.oblelix.android.app.affairs.model.NormalRang;
import com.oblelix.android.app.affairs.model.PayOrder;
import com.oblelix.android.app.affairs.model.PayRecord;
import com.oblelix.android.app.affairs.model.Question;
import com.oblelix.android.app.affairs.model.RealExamHistoryInfo;
import com.oblelix.android.app.affairs.model.ResExam;
import com.oblelix.android.app.affairs.model.ResInfo;
import com.oblelix.android.app.affairs.model.UserFriendInfo;
import com.oblelix.android.app.affairs.model.UserInfo;
import com.oblelix.android.app.affairs.service.entry.BaseEntry;
import com.oblelix.android.app.affairs.service.entry.UserGoldEntry;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 接口
 */
public interface ApiProtocol {
    /**
     * Not a compile-time constant, so it is computed when the interface is first initialized: a
     * system property named affairs.api overrides the default. Every path below is appended to it,
     * e.g. userLogin posts to this value followed by /user/login.
     */
    static final String BASE_URL = System.getProperty("affairs.api", "https://api.affairs-service.example/api");

    /**
     * Form keys are sent exactly as spelled. Some differ only in case, such as SUBJECTID
     * (SubjectId) and SUBJECT_ID (subjectId), so check which spelling an endpoint already uses
     * before reusing a constant.
     */
    static final String SIGN = "sign";
    static final String UID = "uid";
    static final String NICKNAME = "nickname";
    static final String USERNAME = "username";
    static final String USER_MAIL = "usermail";
    static final String PASSWORD = "password";
    static final String PASSWORD_ASK = "passwordask";
    static final String PASSWORD_ANSWER = "passwordanswer";
    /**
     * Not a form key: AppClient uses it as the HTTP header name for UserAgent's src value on
     * requests made while logged in.
     */
    static final String USER_AGENT = "User-Agent";
    static final String USER_ID = "userid";
    static final String USER_PIC_URL = "userpicurl";
    static final String USER_TYPE = "userType";
    static final String CLIENTID = "ClientId";
    static final String QQTOKEN = "qqtoken";
    static final String SINATOKEN = "sinatoken";
    static final String SINA = "Sina";
    static final String QQ = "qq";
    static final String SMS_CODE="SmsCode";
    static final String MOBILE_NO="MobileNO";
    static final String CHECKTYPE = "CheckType";
    static final String USERLIST = "UserList";
    static final String TO_USERID = "ToUserId";
    static final String TO_MSG = "ToMsg";
    static final String BE_VOTE_UID = "BeVoteUid";
    static final String EXAM_TYPE = "examtype";
    static final String ORDER_INDEX = "orderIndex";
    static final String CATEGORY_ID = "categoryid";
    static final String RES_TYPE = "restype";
    static final String RECORD_MONEY = "RecordMoney";
    static final String PAGE_INDEX = "pageindex";
    static final String CARD_CATE = "CardCate";
    static final String CARD_ID = "CardId";
    static final String EXAM_ID = "ExamId";
    static final String TEST_ANSWER_ID = "TestAnswerId";
    static final String FILE_STREAM = "fileStream";
    static final String SUBJECTID = "SubjectId";
    static final String ID = "id";
    static final String FORCE = "force";
    static final String RES_ID = "resid";
    static final String SUBJECT_ID = "subjectId";
    static final String SEARCH = "Search";

    /**
     * Posts with no form body, and the raw BaseEntry gives callers no typed payload.
     */
    @POST("/user/ToShare")
    BaseEntry toShare();

    @POST("/user/getmyinfo")
    BaseEntry<UserInfo> userGetMyInfo();

    /**
     * The int is written as its decimal text, e.g. 42 is sent as uid=42.
     */
    @FormUrlEncoded
    @POST("/user/getuserinfo")
    BaseEntry<UserInfo> userGetUserInfo(@Field(UID) int uid);

    /**
     * Sends all five account values as separate fields in one form body; passwordask is a String
     * here.
     */
    @FormUrlEncoded
    @POST("/user/regedit")
    BaseEntry<UserInfo> userRegister(@Field(USERNAME) String username, @Field(PASSWORD) String password,
                                     @Field(PASSWORD_ASK) String passwordask, @Field(PASSWORD_ANSWER) String passwordanswer,
                                     @Field(USER_MAIL) String usermail);

    /**
     * Takes passwordask as an int, which goes out as decimal text, while userRegister sends the
     * same key from a String.
     */
    @FormUrlEncoded
    @POST("/user/findpassword")
    BaseEntry<UserInfo> userFindPassword(@Field(USERNAME) String username, @Field(PASSWORD_ASK) int passwordask,
                                         @Field(PASSWORD_ANSWER) String passwordanswer);

    /**
     * Returns the user's UserInfo. AppClient's header logic reads UserAgent's login state, not
     * this call's result, when it decides whether to add the User-Agent header.
     */
    @FormUrlEncoded
    @POST("/user/login")
    BaseEntry<UserInfo> userLogin(@Field(USERNAME) String username, @Field(PASSWORD) String password);

    /**
     * The user id is passed explicitly under userid rather than taken from the header.
     */
    @FormUrlEncoded
    @POST("/user/myexam")
    BaseEntry<ExamState> userMyExam(@Field(USER_ID) int userid);

    /**
     * Each modify call sends the target userid together with the single new value.
     */
    @FormUrlEncoded
    @POST("/user/modifyname")
    BaseEntry userModifyName(@Field(USER_ID) int userid, @Field(NICKNAME) String nickName);

    @FormUrlEncoded
    @POST("/user/modifypic")
    BaseEntry userModifyPic(@Field(USER_ID) int userid, @Field(USER_PIC_URL) String userPicUrl);

    @FormUrlEncoded
    @POST("/user/modifymail")
    BaseEntry userModifyMail(@Field(USER_ID) int userid, @Field(USER_MAIL) String usermail);

    /**
     * Unlike the modify calls above, it carries no user id field and sends four values in one
     * request. The path's capital User is sent as written.
     */
    @FormUrlEncoded
    @POST("/User/ModifyUserInfo")
    BaseEntry<UserInfo> userModifyUserInfo(@Field(PASSWORD) String password,@Field(NICKNAME) String nickName,@Field(USER_MAIL) String usermail,@Field(USER_TYPE) int userType);

    /**
     * Posts no fields; the payload is a single Integer.
     */
    @POST("/User/GetRewardGoal")
    BaseEntry<Integer> userRewardGoal();

    //------------------------------User-------------------------------
    @POST("/User/GetRewardInfo")
    BaseEntry<Integer> userGetRewardInfo();

    /**
     * Posts to CountCardInfo and parses a CountCardInfo payload, whatever the Java method name
     * suggests.
     */
    @POST("/User/CountCardInfo")
    BaseEntry<CountCardInfo> userCanGetGold();

    /**
     * The card id is a String sent under CardId.
     */
    @FormUrlEncoded
    @POST("/User/BuyCard")
    BaseEntry buyCard(@Field(CARD_ID) String cardId);

    /**
     * Sends the id under the capitalized key ClientId.
     */
    @FormUrlEncoded
    @POST("/user/ClientBind")
    BaseEntry clientBind(@Field(CLIENTID) String clientid);

    /**
     * The account id goes under qq and its token under qqtoken.
     */
    @FormUrlEncoded
    @POST("/user/QQBind")
    BaseEntry qqBind(@Field(QQ)String qq,@Field(QQTOKEN) String qqtoken);

    /**
     * The id goes under Sina and its token under sinatoken.
     */
    @FormUrlEncoded
    @POST("/user/SinaBind")
    BaseEntry sinaBind(@Field(SINA) String sinaid,@Field(SINATOKEN) String sinatoken);

    //-------------------------------sms----------------------
    @FormUrlEncoded
    @POST("/SMS/SMSSend")
    BaseEntry smsSend(@Field(MOBILE_NO) String mobileno);

    /**
     * Sends the phone number and the received code, and returns a UserInfo in the same shape as
     * userLogin.
     */
    @FormUrlEncoded
    @POST("/SMS/CheckMsg")
    BaseEntry<UserInfo> smsCheckMsg(@Field(MOBILE_NO) String mobileno,@Field(SMS_CODE) String smsCode);

    //-----------------------Friend----------------------------------
    @FormUrlEncoded
    @POST("/Friend/CheckUserJoin")
    BaseEntry friendCheackUserJoin(@Field(CHECKTYPE) int checkType, @Field(USERLIST) String userList);

    /**
     * The recipient id is an int and the message text a String.
     */
    @FormUrlEncoded
    @POST("/Friend/PushMessage")
    BaseEntry friendPushMessage(@Field(TO_USERID) int touserid, @Field(TO_MSG) String toMsg);

    /**
     * Each call returns one page, selected by pageindex, as a list of UserFriendInfo.
     */
    @FormUrlEncoded
    @POST("/Friend/MyFriendList")
    BaseEntry<List<UserFriendInfo>> friendMyFriendList(@Field(PAGE_INDEX)int pageindex);

    @FormUrlEncoded
    @POST("/Friend/AddFriend")
    BaseEntry friendAddFriend(@Field(USER_ID) int userid);

    /**
     * The voted user's id goes under BeVoteUid, and the path sits under /user rather than /Friend.
     */
    @FormUrlEncoded
    @POST("/user/vote")
    BaseEntry userVote(@Field(BE_VOTE_UID) int voteUid);

    /**
     * Sends the query text under Search and the page number under pageindex.
     */
    @FormUrlEncoded
    @POST("/Friend/Search")
    BaseEntry<List<UserFriendInfo>> friendSearch(@Field(SEARCH) String search, @Field(PAGE_INDEX) int pageIndex);
    //--------------------------------考试---------------------------------
    @FormUrlEncoded
    @POST("/exam/doexam")
    BaseEntry<Question> examDoExam(@Field(CATEGORY_ID) int categoryid, @Field(EXAM_TYPE) int examType);

    /**
     * userid and examId are Strings here, though userMyExam takes userid as an int. note uses a
     * literal key that is not among the constants.
     */
    @FormUrlEncoded
    @POST("/exam/examdone")
    BaseEntry<ExamResult> examDone(@Field(USER_ID) String userid,
                                   @Field(EXAM_ID) String examId,
                                   @Field("note") String note);

    /**
     * The three ranking calls share the NormalRang payload and the pageindex field, and differ
     * only by path.
     */
    @FormUrlEncoded
    @POST("/exam/datarang")
    BaseEntry<NormalRang> examDateRang(@Field(PAGE_INDEX) int pageIndex);


    @FormUrlEncoded
    @POST("/exam/samerang")
    BaseEntry<NormalRang> examSameRang(@Field(PAGE_INDEX) int pageIndex);

    @FormUrlEncoded
    @POST("/exam/allrang")
    BaseEntry<NormalRang> examAllRang(@Field(PAGE_INDEX) int pageIndex);


    /**
     * Sends the exam id with the lowercase subjectId key and returns a UserGoldEntry.
     */
    @FormUrlEncoded
    @POST("/exam/selecttrue")
    BaseEntry<UserGoldEntry> examSelectTrue(@Field(EXAM_ID)String examId,@Field(SUBJECT_ID) int subjectId);

    /**
     * Paged like the other rankings, but parsed into AwardRang.
     */
    @FormUrlEncoded
    @POST("/exam/awardrang")
    BaseEntry<AwardRang> examAwardRang(@Field(PAGE_INDEX) int pageIndex);

    /**
     * The subjectIndex argument goes out under orderIndex, not under a subject key.
     */
    @FormUrlEncoded
    @POST("/exam/next")
    BaseEntry<Question> examNext(@Field(EXAM_ID) String examId, @Field(ORDER_INDEX) int subjectIndex);

    /**
     * Uses the same keys and payload type as examSelectTrue.
     */
    @FormUrlEncoded
    @POST("/exam/delwrong")
    BaseEntry<UserGoldEntry> examDelWrong( @Field(EXAM_ID) String examId, @Field(SUBJECT_ID) int subjectId);

    //------------------------------资料---------------------------------------------------

    @FormUrlEncoded
    @POST("/Resource/getexamlist")
    BaseEntry<List<ResExam>> resGetExamList(@Field(PAGE_INDEX) int pageIndex);

    /**
     * The resource id is a String and the type an int, sent under resid and restype.
     */
    @FormUrlEncoded
    @POST("/Resource/info")
    BaseEntry<ResInfo> resInfoId(@Field(RES_ID) String resourceId,@Field(RES_TYPE)  int resourceType);

    /**
     * The id goes under TestAnswerId, and the reply is parsed into a FileUrlEntry.
     */
    @FormUrlEncoded
    @POST("/Resource/download")
    BaseEntry<FileUrlEntry> resDownload(@Field(TEST_ANSWER_ID) String testAnswerId);
    /**
     * Daily and monthly lists share the Daily payload and differ only by path.
     */
    @FormUrlEncoded
    @POST("/Resource/getdaily")
    BaseEntry<List<Daily>> resGetDaily(@Field(PAGE_INDEX) int pageIndex);
    @FormUrlEncoded
    @POST("/Resource/getmonthly")
    BaseEntry<List<Daily>> resGetMonthly(@Field(PAGE_INDEX) int pageIndex);


    //-------------------记录---------------------------------------------------
    @FormUrlEncoded
    @POST("/Record/BookingOrder")
    BaseEntry<PayOrder> recordBookingOrder(@Field(RECORD_MONEY) String recordMoney);
    /**
     * Returns one page of PayRecord entries.
     */
    @FormUrlEncoded
    @POST("/Record/RecordHist")
    BaseEntry<List<PayRecord>> recordHist(@Field(PAGE_INDEX) int pageIndex);

    /**
     * Returns one page of CostRecord entries.
     */
    @FormUrlEncoded
    @POST("/Record/ConsumHist")
    BaseEntry<List<CostRecord>> recordConsumHist(@Field(PAGE_INDEX) int pageIndex);

    /**
     * The path sits under /user, and the category goes as a String under CardCate.
     */
    @FormUrlEncoded
    @POST("/user/CetCateInfoList")
    BaseEntry<List<CardPackageResult>> recordCardPackage(@Field(PAGE_INDEX) int pageIndex, @Field(CARD_CATE) String cardcate);

    /**
     * Returns one page of CardPackageDir entries.
     */
    @FormUrlEncoded
    @POST("/user/GetCardCateList")
    BaseEntry<List<CardPackageDir>> cardPackageDir(@Field(PAGE_INDEX) int pageIndex);
    /**
     * The image content travels as a string form field rather than as a multipart part. It is sent
     * alongside the sign field and a literal extName key.
     */
    @FormUrlEncoded
    @POST("/upload/image")
    BaseEntry uploadImage(@Field(FILE_STREAM) String photo, @Field(SIGN) String sign,@Field("extName")String extenName);

    /**
     * The path is sent as spelled, with the id under SubjectId.
     */
    @FormUrlEncoded
    @POST("/Exam/ResportCard")
    BaseEntry pushGetCard(@Field(SUBJECTID) int subjectId);

    /**
     * Uses the literal userid, the same text as USER_ID, together with SUBJECTID.
     */
    @FormUrlEncoded
    @POST("/test/AddKeynote")
    BaseEntry addKeynote(@Field("userid")int userid,@Field(SUBJECTID) int subjectId);

    /**
     * Mirrors addKeynote with the literal and constant roles swapped; the same two keys are sent.
     */
    @FormUrlEncoded
    @POST("/test/CancelKeynote")
    BaseEntry cancelKeynote(@Field(USER_ID)int userid,@Field("SubjectId") int subjectId);

    /**
     * force is the only field, sent as decimal text; GetTestSubject and GetEditTest take the same
     * field.
     */
    @FormUrlEncoded
    @POST("/test/GetKeynote")
    BaseEntry<Question> getKeynote(@Field(FORCE) int force);

    @FormUrlEncoded
    @POST("/test/GetTestSubject")
    BaseEntry<Question> doRealExam(@Field(FORCE) int force);

    /**
     * testId is an int under a literal key, and note shares its literal key with examDone.
     */
    @FormUrlEncoded
    @POST("/test/TestDone")
    BaseEntry<ExamResult> realexamDone(@Field("testId")int testId,@Field("note") String note);

    @FormUrlEncoded
    @POST("/test/GetEditTest")
    BaseEntry<Question> getEditTest(@Field(FORCE) int force);

    /**
     * Posts no fields and parses an IndexInfo payload.
     */
    @POST("/test/IndexInfo")
    BaseEntry<IndexInfo> getIndexInfo();

    /**
     * testId is an int here, while the exam ids elsewhere are Strings.
     */
    @FormUrlEncoded
    @POST("/test/Next")
    BaseEntry<Question> nextRealExam(@Field(FORCE) int force,@Field("testId")int testId);

    @POST("/test/test")
    BaseEntry test();

    /**
     * Posts no fields and returns the whole history list, with no paging.
     */
    @POST("/test/GetTestHist")
    BaseEntry<List<RealExamHistoryInfo>> getRealExamHistory();

    /**
     * Posts no fields, and the raw BaseEntry gives callers no typed payload.
     */
    @POST("/test/BuyVip")
    BaseEntry buyVip();

}
