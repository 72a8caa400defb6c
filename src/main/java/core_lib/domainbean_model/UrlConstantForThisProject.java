/*
 * Collects the server endpoint strings: relative request paths as public constants, plus two
 * private base addresses set through init. Everything is static and the class cannot be
 * instantiated, so the base addresses are one shared state for the whole process. A request helper
 * picks a path by returning one of these constants from its path method, as the team-add helper
 * does with SpecialPath_addUserToTeam. Every path is relative with no leading slash, except
 * SpecialPath_roomIdList, which carries its own scheme and host.
 */
package core_lib.domainbean_model;

/**
 * Being final with a private constructor, it acts only as a holder of static members and can be
 * neither subclassed nor created.
 */
public final class UrlConstantForThisProject {

    /**
     * Shared static base for one backend; only init writes it, always with a trailing slash added.
     */
    private static String _nodejsMainUrl = "";
    /**
     * Second base, set by the same init call; the two are always written together.
     */
    private static String _phpMainUrl = "";

    /**
     * Leaves no way to create an instance from outside the class.
     */
    private UrlConstantForThisProject() {}

    /**
     * Should run before anything reads the bases; a later call replaces both. Arguments are not
     * checked: a null becomes the text "null/" through string concatenation, and "a/" becomes
     * "a//".
     */
    public static void init(String nodejsUrl, String phpUrl){
        // The appended slash pairs with the paths below, which have none at the front: base "b"
        // plus path "tribe/user/signin" concatenated gives "b/tribe/user/signin".
        _nodejsMainUrl = nodejsUrl + "/";
        // Same rule for the second base: "c" is stored as "c/".
        _phpMainUrl = phpUrl + "/";
    }

    /**
     * These are compile-time constants, so Java copies their values into the calling classes;
     * after changing one, callers compiled separately must be recompiled to see it. Paths under
     * tribe/ use the second segment as a group: tribeInfo, user, getui, team, post, chat, banner
     * and topic.
     */
    public static final String SpecialPath_tribeInfo_getTribeType = "tribe/tribeInfo/gettribetype";

    /**
     * Server time endpoint under tribe/user; like every path here it is only a string, and the
     * response format belongs to whichever helper uses it.
     */
    public static final String SpecialPath_get_correct_time = "tribe/user/getsystemtime";

    /**
     * 初始化信息获取
     */
    public static final String SpecialPath_getuserinfo = "tribe/user/newautologin";

    /**
     * 设置推送消息
     */
    public static final String SpecialPath_reportpushclientid = "tribe/user/updategetui";

    /**
     * 首页消息列表
     */
    public static final String SpecialPath_messagelist = "tribe/getui/getnotify";

    /**
     * Login and register share the value tribe/user/stepone, so the path alone cannot tell those
     * two requests apart; whatever separates them lies outside this class.
     */
    public static final String SpecialPath_login = "tribe/user/stepone";

    /**
     * Bare one-segment path with no tribe/ or app/ prefix, like resetpassword, newpostcomment,
     * replylist, feedback, newpostsbytag, signin, userpushsettings, submitactivity and
     * starresourcecenter.
     */
    public static final String SpecialPath_logout = "logout";

    public static final String SpecialPath_resetpassword = "resetpassword";

    /**
     * Same string as SpecialPath_login, but a separate constant, so editing one value leaves the
     * other unchanged.
     */
    public static final String SpecialPath_register = "tribe/user/stepone";

    /**
     * Listing path under tribeInfo; the search, joined-list and per-user index paths below sit in
     * the same group with distinct last segments.
     */
    public static final String SpecialPath_tribelist = "tribe/tribeInfo/newtribelist";

    public static final String SpecialPath_newpostcomment = "newpostcomment";

    /**
     * replylist and newpostcomment are bare paths, while the post listing and details paths
     * further down use tribe/post, so the two sets live under different prefixes.
     */
    public static final String SpecialPath_replylist = "replylist";

    public static final String SpecialPath_drawer_second_menu = "tribe/tribeInfo/leftmenutribe";

    /**
     * 上传日志
     */
    public static final String SpecialPath_feedback = "feedback";


    /**
     * Bare path; this tag-filtered list does not share the tribe/post/ prefix used by the
     * broadcast and task paths further down.
     */
    public static final String SpecialPath_newpostsbytag = "newpostsbytag";

    /**
     * 更新用户信息
     */
    public static final String SpecialPath_updateuserinfo = "tribe/user/updateuserinfo";

    /**
     * 上传举报内容
     */
    public static final String SpecialPath_report = "tribe/user/reportuser";

    /**
     * 点赞
     */
    public static final String SpecialPath_upVote = "app/upvote";

    /**
     * 取消点赞
     */
    public static final String SpecialPath_cancel_upVote = "app/upvote";

    /**
     * The upvote and cancel-upvote constants just above share app/upvote, so, as with login and
     * register, the path alone cannot distinguish them. The receive constants that follow each
     * name a distinct tribe/user endpoint, even though their doc comments are identical.
     */
    public static final String SpecialPath_taskweiboshare = "tribe/user/taskweiboshare";

    /**
     * 体力值排名
     */
    public static final String SpecialPath_fractionlist = "tribe/user/fractionlist";

    /**
     * 消息列表加积分
     */
    public static final String SpecialPath_receivepraise = "tribe/user/receivepraise";

    /**
     * 消息列表加积分
     */
    public static final String SpecialPath_receiverelay = "tribe/user/receiverelay";

    /**
     * 消息列表加积分
     */
    public static final String SpecialPath_receivefinish = "tribe/user/receivefinish";

    /**
     * 消息列表加积分
     */
    public static final String SpecialPath_receivejoinpost = "tribe/user/receivejoinpost";

    /**
     * 消息列表加积分
     */
    public static final String SpecialPath_receivedistilled = "tribe/user/receivedistilled";

    /**
     * 消息列表加积分
     */
    public static final String SpecialPath_receiverelayweibo = "tribe/user/receiverelayweibo";

    /**
     * 消息列表加积分
     */
    public static final String SpecialPath_receiveforward = "tribe/user/receiveforward";

    /**
     * 消息列表加积分
     */
    public static final String SpecialPath_receiveliked = "tribe/user/receiveliked";

    /**
     * 显示详细积分排名列表
     */
    public static final String SpecialPath_userfractionrecord = "tribe/user/userfractionrecord";

    /**
     * 签到列表
     */
    public static final String SpecialPath_signin = "signin";

    /**
     * Single-segment path; the nearby signin constant is likewise a bare "signin", which differs
     * from SpecialPath_yigang_signin ("tribe/user/signin") further down, so those two are separate
     * endpoints despite the shared word.
     */
    public static final String SpecialPath_userpushsettings = "userpushsettings";

    /**
     * 获取验证码
     */
    public static final String SpecialPath_verificationcode = "tribe/user/messagecode";

    /**
     * 登录加积分
     */
    public static final String SpecialPath_login_get_integral = "tribe/user/receivelogin";

    /**
     * 完善用户信息
     */
    public static final String SpecialPath_completionuserinfo = "tribe/user/steptwo";

    /**
     *获取举报类型
     */
    public static final String SpecialPath_get_report_content_list = "tribe/user/getreporttype";

    /**
     *获取tribelist
     */
    public static final String SpecialPath_user_tribe_index = "tribe/tribeInfo/usertribeindex";

    /**
     *获取user所加入的tribelist
     */
    public static final String SpecialPath_userJoinTribelist = "tribe/tribeInfo/userjointribelist";

    /**
     *获取user所加入的tribelist(根据idol角色)
     */
    public static final String SpecialPath_userJoinTeamListFromTribe = "tribe/tribeInfo/userjointribeteamlist";

    /**
     *获取user所加入的teamlist
     */
    public static final String SpecialPath_userJoinTeamlist = "tribe/team/teamlist";

    /**
     *获取全部team下的存在的user和此user管理下的team
     */
    public static final String SpecialPath_getTeamListFromTribe = "tribe/team/tribeindex";

    /**
     *获取team信息
     */
    public static final String SpecialPath_get_team_info = "tribe/team/getteaminfo";

    /**
     *移除team
     */
    public static final String SpecialPath_remove_team = "tribe/team/removeteam";

    /**
     *编辑team
     */
    public static final String SpecialPath_edit_team = "tribe/team/updateteam";

    /**
     *编辑team
     */
    public static final String SpecialPath_edit_team_verify_type = "tribe/team/editteamverifytype";

    /**
     * mute team
     */
    public static final String SpecialPath_team_mute = "tribe/team/muteteam";

    /**
     *设置或取消
     */
    public static final String SpecialPath_set_team_admin = "tribe/team/teamadminsetting";

    /**
     * team bg watermark
     */
    public static final String SpecialPath_team_bg_watermark = "tribe/team/editwatermark";

    /**
     * team 查看此tribe下所加入的某一team的所有成员
     */
    public static final String SpecialPath_teamMemberList = "tribe/team/memberlist";

    /**
     * 搜索team成员
     */
    public static final String SpecialPath_search_team_member = "tribe/team/searchteamuser";

    /**
     * 设置全员禁言team
     */
    public static final String SpecialPath_mute_all_team_member = "tribe/team/muteallteammember";

    /**
     * 退出team
     */
    public static final String SpecialPath_exitTeam = "tribe/team/exitteam";

    /**
     * 从team踢人
     */
    public static final String SpecialPath_team_kickuser = "tribe/team/kickuser";

    /**
     * 团队广播列表
     */
    public static final String SpecialPath_broadcast_list = "tribe/post/getpost";

    /**
     * 团队广播详情
     */
    public static final String SpecialPath_broadcast_details = "tribe/post/postdetails";

    /**
     * 团队广播置顶
     */
    public static final String SpecialPath_top_broadcast_list = "tribe/post/editposttop";

    /**
     * 团队广播创建
     */
    public static final String SpecialPath_submit_broadcast = "tribe/post/addpost";

    /**
     * 团队广播修改
     */
    public static final String SpecialPath_edit_broadcast = "tribe/post/editpost";

    /**
     * 数据埋点
     */
    public static final String SpecialPath_user_footprint = "tribe/tribeInfo/getuserdata";

    /**
     * 获取消息
     */
    public static final String SpecialPath_get_msg_count = "tribe/post/getmsgcount";

    /**
     * get tribe 内user聊天室信息
     */
    public static final String SpecialPath_get_chatroom_info = "tribe/chat/getchatroominfo";

    /**
     * set tribe 内user的admin
     */
    public static final String SpecialPath_set_chatroom_admin = "tribe/chat/chatadminsetting";

    /**
     * tribe post has read
     */
    public static final String SpecialPath_tribe_post_un_read_count = "tribe/tribeInfo/newpostunreadcount";

    /**
     * 全部已读
     */
    public static final String SpecialPath_clear_event_tribe_un_read = "tribe/post/clearread";

    /**
     * 删除帖子
     */
    public static final String SpecialPath_delete_broadcast = "tribe/post/delpost";

    /**
     * 申请参加任务
     */

    public static final String SpecialPath_join_task = "tribe/post/joinpost";

    /**
     * 取消参加任务
     */
    public static final String SpecialPath_cancel_join_task = "tribe/post/canceljoinpost";

    /**
     * 消息阅读
     */
    public static final String SpecialPath_read_broadcast = "tribe/post/postread";

    /**
     * circle ranking
     */
    public static final String SpecialPath_task_ranking_list = "tribe/post/getpostjoinlist";

    /**
     * clock record
     */
    public static final String SpecialPath_clock_record_list = "tribe/post/getpostjoinmsglist";

    /**
     * 获取置顶广播内容
     */
    public static final String SpecialPath_get_chat_banner_tips= "tribe/post/getlast";

    /**
     * 打卡
     */
    public static final String SpecialPath_submit_clock_success = "tribe/post/updatepunch";

    /**
     *获取用户投资相应的tribe和team
     */
    public static final String SpecialPath_get_team_info_to_user = "tribe/team/getteamownerinfo";

    /**
     * 创建team
     */
    public static final String SpecialPath_createteam = "tribe/team/createteam";

    /**
     *判断tribename是否重复
     */
    public static final String SpecialPath_checktribename = "tribe/tribeInfo/checktribename";

    /**
     *获取用户投资里面的tribe
     */
    public static final String SpecialPath_get_tribe_info_to_user = "tribe/tribeInfo/gettribeownerinfo";

    /**
     *编辑tribe
     */
    public static final String SpecialPath_edit_tribe = "tribe/tribeInfo/tribeedit";

    /**
     *创建tribe
     */
    public static final String SpecialPath_create_tribe = "tribe/tribeInfo/tribecreate";



    /**
     * 一个tribe下的所有成员List
     */
    public static final String SpecialPath_tribeMemberList = "tribe/tribeInfo/tribeuserlist";

    /**
     * 搜索tribe成员
     */
    public static final String SpecialPath_search_tribe_member = "tribe/tribeInfo/tribemembersearch";

    /**
     * 更新tribe成员信息
     */
    public static final String SpecialPath_updatetritbeuser = "tribe/tribeInfo/updatetritbeuser";

    /**
     * get tribe守护列表
     */
    public static final String SpecialPath_get_tribe_guard_info = "tribe/tribeInfo/gettribeguard";

    /**
     * get tribe大守护列表
     */
    public static final String SpecialPath_get_big_guard = "tribe/tribeInfo/bigguardtoplist";

    /**
     * 搜索tribe
     */
    public static final String SpecialPath_search_tribe = "tribe/tribeInfo/newtribesearch";

    /**
     *加入tribe
     */
    public static final String SpecialPath_tribe_join = "tribe/tribeInfo/tribejoin";

    /**
     * 退出tribe
     */
    public static final String SpecialPath_tribe_exit = "tribe/tribeInfo/tribeexit";

    /**
     * Despite the name, this value is tribe/tribeInfo/userjoininfo, a different endpoint from
     * tribeexit used by SpecialPath_tribe_exit just above; a helper switched between the two
     * constants would hit a different server route.
     */
    public static final String SpecialPath_logOutTribe = "tribe/tribeInfo/userjoininfo";

    /**
     *加入team
     */
    public static final String SpecialPath_team_join = "tribe/team/jointeam";


    /**
     *提交新闻
     */
    public static final String SpecialPath_submitNewPost = "app/submitnewpost";

    /**
     *提交新闻
     */
    public static final String SpecialPath_submitposts = "submitactivity";

    /**
     *搜索偶类
     */
    public static final String SpecialPath_search_start = "tribe/tribeInfo/searchIdol";

    /**
     *踢出tribe
     */
    public static final String SpecialPath_tribe_kickuser = "tribe/tribeInfo/kickuser";

    /**
     * 设置tribe类型
     */
    public static final String SpecialPath_change_tribe_type = "tribe/tribeInfo/edittribetype";

    /**
     * 设置tribe标签类型
     */
    public static final String SpecialPath_set_tribe_label_type = "tribe/tribeInfo/settribetype";

    /**
     * 设置tribe成员成或去旅
     */
    public static final String SpecialPath_set_tribe_admin = "tribe/tribeInfo/tribeadminsetting";

    /**
     * 加量tribe admin
     */
    public static final String SpecialPath_volume_set_tribe_admin = "tribe/tribeInfo/tribeadminsettinglist";

    /**
     * 添加tribe 守护
     */
    public static final String SpecialPath_give_goods = "tribe/tribeInfo/giveguard";

    /**
     * cpi 向上排行
     */
    public static final String SpecialPath_higher_up_ranking = "tribe/tribeInfo/ranking";

    /**
     * 三种第三方平台绑定
     */
    public static final String SpecialPath_bind_third_platform = "tribe/user/bindaccount";

    /**
     * 第三方平台解绑
     */
    public static final String SpecialPath_un_bind_third_platform = "tribe/user/undouser";

    /**
     * get guard total list
     */
    public static final String SpecialPath_get_total_list = "tribe/tribeInfo/guardranklist";

    /**
     * get signin list
     */
    public static final String SpecialPath_get_signin_list = "tribe/tribeInfo/signinranklist";

    /**
     * invite user to tribe
     */
    public static final String SpecialPath_invite_user = "tribe/tribeInfo/inviteuser";

    /**
     * get tribe_id team_id list
     */
    public static final String SpecialPath_roomIdList = "http://203.0.113.10/lqg/gang/roomIdList";

    /**
     * 星球资源中心
     */
    public static final String SpecialPath_StarResource = "starresourcecenter";

    /**
     * api安卓最新版本信息
     */
    public static final String SpecialPath_applatestversioninfo = "tribe/user/checkUpdate";

    /**
     * 第三方登录绑定
     */
    public static final String SpecialPath_oauthlogin = "tribe/user/newbinduser";

    /**
     * 首页banner列表
     */
    public static final String SpecialPath_bannerlist = "tribe/banner/homebannerlist";
    /**
     * 获取被绑定的微信和用户id
     */
    public static final String SpecialPath_bind_user_list = "tribe/user/binduserlist";
    /**
     * 绑定start id
     */
    public static final String SpecialPath_bind_tribe_start = "tribe/tribeInfo/bindidol";

    /**
     * 添加用户到team
     */
    public static final String SpecialPath_addUserToTeam = "tribe/team/adduserteam";

    /**
     * 签到成功
     */
    public static final String SpecialPath_yigang_signin = "tribe/user/signin";
    /**
     * 签到加积分
     */
    public static final String SpecialPath_yigang_signin_get_integral = "tribe/user/receivesignin";

    /**
     * get pk topic
     */
    public static final String SpecialPath_get_pk_topic = "tribe/topic/gettopic";

    /**
     * create pk topic
     */
    public static final String SpecialPath_create_pk_topic = "tribe/topic/addtopic";

    /**
     * 选择PK
     */
    public static final String SpecialPath_submit_choose_pk_topic = "tribe/topic/jointopic";

    /**
     * From here to SpecialPath_system_push the constants are tribe/user paths without doc
     * comments; receivechat shares the receive prefix of the score paths above.
     */
    public static final String SpecialPath_receive_chat = "tribe/user/receivechat";

    /**
     * Plain tribe/user path whose name and last segment match, which does not hold for every
     * constant here, for example SpecialPath_logOutTribe.
     */
    public static final String SpecialPath_playvideo = "tribe/user/playvideo";

    /**
     * systemnewmsg and systemnewpush (next) differ only in the last word; both are plain Strings,
     * so picking the wrong one compiles and silently targets the other endpoint.
     */
    public static final String SpecialPath_system_note = "tribe/user/systemnewmsg";

    /**
     * The two post laud paths after this, joinlaud and canceljoinlaud, are separate endpoints
     * under tribe/post, unlike the upvote pair, which shares one path.
     */
    public static final String SpecialPath_system_push = "tribe/user/systemnewpush";
    /**
     * 帖子点赞
     */
    public static final String SpecialPath_post_join_laud = "tribe/post/joinlaud";

    /**
     * 帖子取消点 赞
     */
    public static final String SpecialPath_post_cancel_join_laud = "tribe/post/canceljoinlaud";
}
