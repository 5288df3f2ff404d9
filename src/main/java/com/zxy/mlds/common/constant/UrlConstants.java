/*
 * Holds the server addresses and the relative request paths that the app names when it talks to
 * the learning platform. Every value is a static String field of one class, so it is read by class
 * name without an instance. One base address can be reassigned at runtime, while the rest are
 * compile-time constants. The paths are grouped by feature: account, courses, documents, exams,
 * system, live sessions, questions, communities, training, messages and surveys. The class has no
 * methods, so it never joins a base address to a path itself.
 */
package com.zxy.mlds.common.constant;

/**
 * Every member is static, so an instance would carry no state of its own and is never needed to
 * read a value.
 */
public class UrlConstants {
    /**
     * This field is not final, so it is not a compile-time constant. Readers get whatever value
     * was last assigned at runtime, which lets the base address change without recompiling them.
     * The value ends without a slash and the paths below start without one, so plain concatenation
     * of the two needs a separator added between them.
     */
    public static String DOMAIN_NAME = "http://learning.example/mlds";

    /**
     * These are absolute addresses, so unlike the relative paths they do not depend on the base
     * address above. Being static final literals, they are inlined into calling classes at compile
     * time, so changing one means recompiling every class that reads it.
     */
    public static final String SERVER_ORGS_URL = "http://learning.example/app/android-config.json";
    /**
     * This resource sits in the same folder as the configuration file above, outside the path that
     * the reassignable base address points to.
     */
    public static final String SERVER_UPDATE_DATE_URL = "http://learning.example/app/update-date.json";

    /**
     * This is a bare name with no slash or scheme, unlike the request paths around it.
     */
    public static final String FILE_URI = "AppFiles";

    /**
     * Request paths are relative, use a module/action shape and carry no placeholders or query
     * strings. Parameters therefore cannot be formatted into these strings and must be sent some
     * other way.
     */
    public static final String METHOD_REGISTER_GET_CODE = "user/getSIMVcode";
    public static final String METHOD_REGISTER_VERIFYID_CODE = "user/verifyUserIdentity";
    public static final String METHOD_REGISTER_REGIST = "user/activateUser";
    public static final String METHOD_REGISTER_FINDPWD = "user/resetUserPassword";

    /**
     * Login and logout are a matching pair under the user module, as are the push-channel bind and
     * unbind paths just after them.
     */
    public static final String METHOD_LOGIN = "user/login";
    public static final String METHOD_LOGINOUT = "user/loginOut";

    //绑定百度推送用户通道
    public static final String METHOD_BINDBAIDUCHANNEL = "user/bindBaiduChannel";
    //解绑百度推送用户通道
    public static final String METHOD_UNBAINDBAIDUCHANNEL = "user/unBindBaiduChannel";

    /**
     * The favourite lists for courses, questions and documents sit here under the user module, not
     * under the course, ask or doc modules that own those items.
     */
    public static final String METHOD_USER_TOTALROWINFO = "user/personalInfo";
    public static final String METHOD_USER_MODIFYPERSONALINFO = "user/modifyPersonalInfo";
    public static final String METHOD_USER_UPLOAD = "user/uploadHeadPhoto";
    public static final String METHOD_UPDATEPASSWORD = "user/updatePassword";
    public static final String METHOD_USER_MYCOURSEFAVORITE = "user/myCourseFavorite";
    public static final String ASK_MY_COLLECT_LIST = "user/myAskFavorite";
    public static final String METHOD_DOC_MYFAVORITE = "user/myDocFavorite";

    /**
     * These also use the user prefix, so a change to how user paths are routed touches them along
     * with the login and profile paths.
     */
    public static final String USER_DEATILS = "user/personalInfoDetail";
    public static final String USER_MYTRENDSFAVORITE = "user/myTrendsFavorite";
    public static final String USER_FINDALLDOMAINLIST = "user/findAllDomainList";


    //课程
    public static final String METHOD_COURSE_APPLY = "course/apply";
    /**
     * Course exam actions here (getExamInfo, submitExam, viewExamResult) reuse the action names of
     * the simulated-exam, exam and training-paper groups. Only the module prefix tells them apart,
     * so it must never be dropped.
     */
    public static final String METHOD_COURSE_CANVIEWCOURSEDETAIL = "course/canViewCourseDetail";
    public static final String METHOD_COURSE_DETAIL = "course/detail";
    public static final String METHOD_COURSE_INDUSTRY_CATEGORY = "course/queryIndustryCategory";
    public static final String METHOD_COURSE_CATEGORY = "course/category";
    public static final String METHOD_COURSE_NEWESTLIST = "course/newestList";
    public static final String METHOD_COURSE_HOTESTLIST = "course/hotestList";
    public static final String METHOD_COURSE_MYCOURSELIST = "course/myCourseList";
    public static final String METHOD_COURSE_COURSEBRIEF = "course/courseBrief";
    public static final String METHOD_COURSE_FAVOURITE = "course/favourite";
    public static final String METHOD_COURSE_SCORE = "course/score";
    public static final String METHOD_COURSE_GETEXAMINFO = "course/getExamInfo";
    public static final String METHOD_COURSE_SUBMITEXAM = "course/submitExam";
    public static final String METHOD_COURSE_VIEWEXAMRESULT= "course/viewExamResult";
    public static final String METHOD_COURSE_EXAMHISTORYSCORE= "course/examHistoryScore";
    public static final String METHOD_COURSE_ABANDONSTUDY= "course/abandonStudy";
    /**
     * This path nests one level deeper, under a scorm segment, like the play-progress paths that
     * follow it.
     */
    public static final String METHOD_COURSE_SCORMCATEGORY = "course/scorm/scormCategoryList";
    //课件播放进度
    public static final String METHOD_COURSE_SCORM_GETPLAYINFO = "course/scorm/getPlayInfo";
    /**
     * Saving one progress record and saving many at once use two separate paths rather than one
     * path with a flag.
     */
    public static final String METHOD_COURSE_SCORM_SAVEPLAYINFO = "course/scorm/savePalyInfo";
    public static final String METHOD_COURSE_SCORM_BATCHSAVEPLAYINFO = "course/scorm/batchSavePlayInfo";

    //课程评论
    public static final String METHOD_COURSE_COMMENT_PUBLISH = "course/comment/publish";
    /**
     * Course comments come as post and list pairs: publish with commentList for top-level
     * comments, and reply with replyList for answers to them.
     */
    public static final String METHOD_COURSE_COMMENT_COMMENTLIST = "course/comment/commentList";
    public static final String METHOD_COURSE_COMMENT_REPLY = "course/comment/reply";
    public static final String METHOD_COURSE_COMMENT_REPLYLIST = "course/comment/replyList";
    //课程笔记
    public static final String METHOD_COURSE_NOTE_ADDNOTE = "course/note/addNote";
    /**
     * Adding, editing, deleting and listing notes each get their own path under course/note; none
     * shares a path with another action.
     */
    public static final String METHOD_COURSE_NOTE_MODIFYNOTE = "course/note/modifyNote";
    public static final String METHOD_COURSE_NOTE_DELETENOTE = "course/note/deleteNote";
    public static final String METHOD_COURSE_NOTE_NOTELIST = "course/note/noteList";

    //知识看点
    public static final String METHOD_DOC_HOTEST = "doc/hotestList";
    /**
     * The document group mirrors the course group's hottest, newest, category and
     * industry-category lists. Only the doc prefix separates the two sets.
     */
    public static final String METHOD_DOC_NEWEST = "doc/newestList";
    public static final String METHOD_DOC_CATEGORY = "doc/category";
    public static final String METHOD_DOC_INDUSTRY_CATEGORY = "doc/queryIndustryCategory";
    public static final String METHOD_DOC_DETAIL = "doc/docDetail";
    public static final String METHOD_DOC_SCORE = "doc/score";
    public static final String METHOD_DOC_COLLECT= "doc/favourite";
    public static final String METHOD_DOC_DOWNLOADDOC= "doc/downloadDoc";
    public static final String METHOD_DOC_MYPUBLISH= "doc/myPublish";

    //知识看点评论
    public static final String METHOD_DOC_COMMENT = "doc/comment/commentList";
    /**
     * Document comments nest under doc/comment, matching the course/comment layout, but the action
     * names differ from the course ones.
     */
    public static final String METHOD_DOC_COMMENT_REPLY = "doc/comment/reply";
    public static final String METHOD_DOC_COMMENT_PUBLISH = "doc/comment/publish";
    public static final String METHOD_DOC_COMMENT_REPLYLIST = "doc/comment/commentDetail";

    /**
     * Simulated exams have a public list and a history list. Then comes one list per state of the
     * user's exams: finished, not started and in progress.
     */
    public static final String METHOD_SIMULATE_EXAM_LIST = "exam/simulate/examList";
    public static final String METHOD_SIMULATE_EXAM_HISTORYList = "exam/simulate/examHistoryList";
    public static final String METHOD_SIMULATE_EXAM_MYFINISHLIST = "exam/simulate/endingExamList";
    public static final String METHOD_SIMULATE_EXAM_MYUNSTARTLIST = "exam/simulate/unStartExamList";
    public static final String METHOD_SIMULATE_EXAM_MYSTARTINGLIST = "exam/simulate/startingExamList";

    /**
     * These are the steps of taking a simulated exam: detail, begin check, join, fetch questions,
     * submit and view the result. Each step has its own path.
     */
    public static final String METHOD_SIMULATE_EXAM_DETAIL = "exam/simulate/examDetail";
    public static final String METHOD_SIMULATE_EXAM_ISBEGIN = "exam/simulate/isBegin";
    public static final String METHOD_SIMULATE_EXAM_JOIN = "exam/simulate/join";
    public static final String METHOD_SIMULATE_EXAM_GETEXAMINFO = "exam/simulate/getExamInfo";
    public static final String METHOD_SIMULATE_EXAM_SUBMITEXAM = "exam/simulate/submitExam";
    public static final String METHOD_SIMULATE_EXAM_VIEWEXAMRESULT= "exam/simulate/viewExamResult";

    //考试
    public static final String METHOD_EXAM_LIST = "exam/publicList";
    /**
     * The formal exam lists differ from the simulated ones: there is an overdue list, and there is
     * no in-progress list.
     */
    public static final String METHOD_EXAM_MYFINISHLIST = "exam/myFinishedList";
    public static final String METHOD_EXAM_MYOVERDATELIST = "exam/myOverDateList";
    public static final String METHOD_EXAM_MYUNSTARTLIST = "exam/myUnStartList";


    public static final String METHOD_EXAM_DETAIL = "exam/examDetail";
    public static final String METHOD_EXAM_ISBEGIN = "exam/isBegin";
    /**
     * Applying and cancelling use separate paths, and so do the checks for whether an exam has
     * begun and whether it is finished.
     */
    public static final String METHOD_EXAM_APPLY = "exam/apply";
    public static final String METHOD_EXAM_UNAPPLY = "exam/cancelApply";
    public static final String METHOD_EXAM_ISFINISH = "exam/isfinish";
    public static final String METHOD_EXAM_GETEXAMINFO = "exam/getExamInfo";
    public static final String METHOD_EXAM_SUBMITEXAM = "exam/submitExam";
    public static final String METHOD_EXAM_VIEWEXAMRESULT= "exam/viewExamResult";

    //系统
    public static final String METHOD_SYS_AD = "sys/ad";
    /**
     * System paths cover the home page data, feedback, recommendations and search. Course
     * recommendations and subject recommendations each use a separate path.
     */
    public static final String METHOD_SYS_INDEXINFO = "sys/indexInfo";
    public static final String METHOD_SYS_FEEDBACK = "sys/feedback";
    public static final String METHOD_SYS_RECOMMEND_COURSE = "sys/recommendCourseList";
    public static final String METHOD_SYS_RECOMMEND_TOPIC = "sys/recommendSubjectList";
    public static final String METHOD_SYS_SEARCH = "sys/search";
    //直播
    public static final String LIVE_HISTORY_LIST = "gensee/getGenseeHistoryList";
    /**
     * The live-session paths share one module prefix and cover the current list, history, detail,
     * joined-state list and teacher list.
     */
    public static final String LIVE_PUBLIC_LIST = "gensee/getGenseeList";
	public static final String LIVE_DETAIL = "gensee/getGenseeDetail";
    public static final String LIVE_JOIN_UNJOIN_LIST = "gensee/isJoinGenseeList";
    public static final String LIVE_TEACHER_LIST = "gensee/getGenseeTeacherList";

    //问答
    public static final String ASK_ASKING_HOTEST_LIST = "ask/askingHotestList";
    /**
     * The first question-and-answer group splits listings two ways, open versus solved and hottest
     * versus newest, giving four list paths.
     */
    public static final String ASK_SOLVED_HOTEST_LIST = "ask/solvedHotestList";
    public static final String ASK_ASKING_NEWEST_LIST = "ask/askingNewestList";
    public static final String ASK_SOLVED_NEWEST_LIST = "ask/solvedNewestList";
    public static final String ASK_QUESTION_REPLY_LIST = "ask/answerList";
    /**
     * Actions tied to the current user carry an extra my segment (ask/my/...), while shared
     * actions sit directly under ask.
     */
    public static final String ASK_PUBLISH_QUESTION = "ask/my/publishQuestion";
    public static final String ASK_SUPPLY_QUESTION = "ask/supplyQuestion";
    public static final String ASK_QUESTION_DETAIL = "ask/questionDetail";
    public static final String ASK_CLOSE_QUESTION = "ask/closeQuestion";
    public static final String ASK_MY_QUESTION_LIST = "ask/my/myAskList";
    public static final String ASK_INDEX_INFO = "ask/my/askIndexInfo";
    public static final String ASK_REPLY_LIST = "ask/my/replyList";
    public static final String ASK_FIND_QUESTION_LIST = "ask/my/findQuestionList";
    public static final String ASK_REPLY_ANSWER = "ask/my/replyAnswer";
    public static final String ASK_MY_ANSWER_LIST = "ask/my/myAnswerList";
    public static final String ASK_ANSWER_DETAIL = "ask/answerDetail";
    public static final String ASK_ANSWER_QUESTION = "ask/answerQuestion";
    public static final String ASK_FAVOURITE = "ask/favourite";
    public static final String ASK_SET_BEST_ANSWER = "ask/setBestAnswer";
    public static final String ASK_TAG_LIST = "ask/tagList";
    public static final String ASK_USER_DEATILS = "ask/answerQuestion";
    public static final String ASK_ANSWER_REPLY_LIST = "ask/replyList";

    //新闻
    public static final String NEWS_LIST = "news/newsList";
    //专题
    public static final String SUBJECT_DETAIL_LIST = "subject/detailList";
    public static final String SUBJECT_NEWEST_LIST = "subject/newestList";
    public static final String SUBJECT_HOTEST_LIST = "subject/hotestList";

    //问答
    public static final String METHOD_ASK_DETAIL = "ask/detail"; //问题详情
    /**
     * A second question-and-answer group uses lowercase action names and nests answer paths under
     * ask/answer. None of its values equals one from the first group, so the two sets address
     * different endpoints.
     */
    public static final String METHOD_ASK_ANSWER_LIST= "ask/answer/list"; //回答一级列表
    //回答二级列表
    public static final String METHOD_ASK_NEWANSWER_REPLYLIST= "ask/answer/replylist";
    public static final String METHOD_ASK_HOTEST= "ask/hotest"; //热点讨论
    public static final String METHOD_ASK_NEWEST= "ask/newest"; //最新提问
    public static final String METHOD_ASK_MYANSWER= "ask/myanswer"; //我的问答
    public static final String METHOD_ASK_NEWANSWER= "ask/newanswer"; //最新帮答
    public static final String METHOD_ASK_RESPOND= "ask/respond"; //我要提问
    public static final String METHOD_ASK_QUESTION= "ask/question"; //提问后，最新帮助和正在提问列表
    public static final String METHOD_ASK_ANSWER_REPLY= "ask/answer/reply"; //回复
    public static final String METHOD_ASK_BESTANSWER= "ask/bestanswer"; //最佳答案
    /**
     * This value is also the leading part of several first-group paths such as ask/my/myAskList,
     * so matching requests by prefix on it would catch those too.
     */
    public static final String METHOD_ASK_MY= "ask/my"; //我的提问



    //圈子
    public static final String COMMUNITY_APPLY = "community/apply";
    /**
     * Community membership and moderation each get a separate path: applying, the pending-audit
     * list, the audit action, members, the identity check, leaving and closing.
     */
    public static final String COMMUNITY_AUDITING_LIST = "community/auditingList";
    public static final String COMMUNITY_AUDIT_COMMUNITY = "community/audit";
    public static final String COMMUNITY_PUBLIC_LIST = "community/publicList";
    public static final String COMMUNITY_MEMBER_LIST = "community/memberList";
    public static final String COMMUNITY_JUDGE_IDENTITY = "community/judgeIdentity";
    public static final String COMMUNITY_EXIT_COMMUNITY = "community/exitCommunity";
    public static final String COMMUNITY_CLOSE_COMMUNITY = "community/closeCommunity";
    public static final String COMMUNITY_CLASS_LIST = "community/classList";
    public static final String COMMUNITY_HOTEST_LIST = "community/hotestList";
    public static final String COMMUNITY_NEWEST_LIST = "community/newestList";
    public static final String COMMUNITY_TAG_LIST = "community/tagList";
    public static final String COMMUNITY_DETAIL = "community/communityDetail";
    public static final String COMMUNITY_HAS_NEW_MEMBERS = "community/hasNewMembers";

    //圈子动态
    public static final String COMMUNITY_PUBLISH = "community/trends/publish";
    /**
     * Comment, reply, favourite, praise and forward are separate actions under community/trends,
     * each aimed at one feed item.
     */
    public static final String COMMUNITY_COMMENT = "community/trends/comment";
    public static final String COMMUNITY_REPLY = "community/trends/reply";
    public static final String COMMUNITY_FAVORITE = "community/trends/favorite";
    public static final String COMMUNITY_PRAISE = "community/trends/praise";
    public static final String COMMUNITY_FORWARD = "community/trends/forward";
    public static final String COMMUNITY_TRENDS_LIST = "community/trends/trendsList";
    public static final String COMMUNITY_FORWARD_LIST = "community/trends/forwardList";
    public static final String COMMUNITY_MY_FAVORITE = "community/trends/myFavoriteList";
    public static final String COMMUNITY_REPLY_MY_TRENDS_LIST = "community/trends/replyMyList";
    public static final String COMMUNITY_TOP = "community/trends/top";
    public static final String COMMUNITY_MY_TRENDS_LIST = "community/trends/myTrendsList";
    /**
     * Deletion is split by target, so deleting a post, a comment or a reply each needs its own
     * path.
     */
    public static final String COMMUNITY_DELETE_TRENDS = "community/trends/deleteTrends";
    public static final String COMMUNITY_DELETE_COMMENT = "community/trends/deleteComment";
    public static final String COMMUNITY_DELETE_REPLY = "community/trends/deleteReply";


    //讲师详情
    public static final String METHOD_TRAIN_TEACHER_DETAIL = "train/teacher/detail";
    //校友
    public static final String METHOD_TRAIN_ALUMNI_USER = "train/alumni/user";

  //消息
    public static final String METHOD_MESSAGELIST = "user/messageList";
    /**
     * Messages use the user prefix, the same as login and profile, rather than a module of their
     * own.
     */
    public static final String METHOD_MESSAGEDELETE = "user/deleteMsg";
    public static final String METHOD_MESSAGEDETAIL = "user/messageDetail";


//问卷调查
    public static final String METHOD_ISCAN_SURVEY = "survey/canSurvey";
    /**
     * The survey flow has a check for whether a survey can be taken, a save, a list and a finished
     * check, each a separate path.
     */
    public static final String METHOD_SAVE_SURVEY = "survey/saveSurvey";
    public static final String METHOD_SURVEY_LIST = "survey/surveyList";
    public static final String METHOD_SURVEY_ISFINISHED = "survey/isFinished";


    //培训与计划
    public static final String TRAIN_PUBLIC_LIST = "train/class/publicList";
    /**
     * Training class actions sit under train/class and timetable actions under train/schedule. The
     * class teacher path is separate from the train/teacher/detail path defined earlier.
     */
    public static final String TRAIN_CLASS_DETAIL = "train/class/classDetail";
    public static final String TRAIN_APPLY = "train/class/apply";
    public static final String TRAIN_APPLY_CONFIRM = "train/class/applyConfirm";
    public static final String TRAIN_SIGN = "train/class/sign";
    public static final String TRAIN_TEACHER_DETAIL = "train/class/teacherDetail";
    public static final String TRAIN_MY_APPLYING_LIST = "train/class/myApplyingList";
    public static final String TRAIN_MY_STUDYING_LIST = "train/class/myStudyingList";
    public static final String TRAIN_MY_FINISHED_LIST = "train/class/myFinishedList";
    public static final String TRAIN_SCHEDULE_LIST = "train/schedule/scheduleList";
    public static final String TRAIN_SCHEDULE_DETAIL = "train/schedule/scheduleDetail";

    //预习作业
    public static final String TRAIN_CAN_EXAM= "train/paper/canExam";
    /**
     * The preview-assignment paths reuse the exam action names under train/paper, so that prefix
     * alone keeps them apart from the course and exam submissions.
     */
    public static final String TRAIN_GET_EXAM_INFO= "train/paper/getExamInfo";
    public static final String TRAIN_SUBMIT_EXAM = "train/paper/submitExam";
    /**
     * The remaining training paths (status, paper list, assessment check and survey check) also
     * share the train/paper prefix.
     */
    public static final String TRAIN_VIEW_EXAM_RESULT = "train/paper/viewExamResult";

    //测试
    public static final String TRAIN_VIEW_EXAM_STATUS = "train/paper/viewExamStatus";

    //非考试类型
    public static final String TRAIN_PAPER_LIST = "train/paper/paperList";

    //课后作业与培训评价
    public static final String TRAIN_CAN_ASSESSMENT = "train/paper/canAssessment";


    //培训问卷
    public static final String TRAIN_CAN_SURVEY = "train/paper/canSurvey";


}
