/*
 * Gathers the app's shared constants: two static strings and many nested enums that tie each named
 * choice to an int code, usually with a display description. Most enums follow one pattern: a
 * private constructor stores the code and description, getters expose them, and a static
 * valueOfCode scans values() for a matching code. Most lookups return null for an unknown code,
 * but PropCodeEnum, UserLevelEnum and ActivityLevelEnum fall back to a default constant instead. A
 * few enums add behaviour: wrapping a URL in marker strings, stepping to a next level, converting
 * a share SDK platform, and looking up by description. The outer class holds no state and cannot
 * be instantiated.
 */
package core_lib.global_data_cache;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 项目常量类
 */
public final class GlobalConstant {

    /**
     * A static final String with a literal initializer is a compile-time constant, so the Java
     * compiler copies its value into every class that reads it; changing it means recompiling
     * those callers too.
     */
    public static final String COMPANY_NAME = "samplecorp";
    /**
     * Not final, so this is read at run time rather than inlined, and any code may reassign it;
     * its value is the same text as its own name.
     */
    public static String ExitApp = "ExitApp";

    /**
     * 应用客户端请求自定义URL的标记
     */
    public enum AppCustomUrlMarkEnum {
        /**
         * START ends with a space and END begins with one, so packageUrl leaves exactly one space
         * between each marker and the wrapped URL.
         */
        START("[#url# "),
        END(" #url#]");

        /**
         * Set once by the constructor and read only through getMark and packageUrl.
         */
        private String mark;

        /**
         * 获取标记
         */
        public String getMark() {
            return mark;
        }

        /**
         * 封装业务Url为app客户端识别的Url
         */
        public static String packageUrl(String customUrl) {
            // Concatenates the START marker, the given text and the END marker, with nothing
            // escaped. Example: packageUrl("abc") gives "[#url# abc #url#]". A null argument
            // becomes the four letters null under Java string concatenation, giving "[#url# null
            // #url#]", and it does not throw.
            return START.mark + customUrl + END.mark;
        }


        private AppCustomUrlMarkEnum(String mark) {
            this.mark = mark;
        }
    }

    /**
     * 自定义通知消息中的extra字段枚举
     */
    public enum APPCustomNotificationExtraEnum {
        /**
         * Codes are grouped by tens: 0 to 2 describe the notification itself, 10 to 12 the sender,
         * 20 to 24 a tribe and 30 to 34 a team. extraName is the key string used for the field,
         * and this enum has no lookup by code or key, so callers go through the constants or
         * values().
         */
        CustomMessageStatus(0, "applyJoinType", "自定义通知处理状态"),
        CustomNotificationType(1, "id", "自定义通知类型"),
        Content(2, "content", "自定义内容"),

        FromAccount(10, "senderID", "发送通知人ID"),
        FromAccountName(11, "senderName", "发送通知人名字"),
        FromAccountAvatar(12, "senderAvatar", "发送通知人头像"),

        TribeID(20, "tribeID", "部落ID"),
        TribeName(21, "tribeName", "部落名字"),
        TribeImg(22, "tribeImg", "部落图片"),
        TribeQuestion(23, "tribeQuestion", "验证问题"),
        TribeAnswer(24, "tribeAnswer", "部落验证问题答案"),

        TeamID(30, "teamID", "群ID"),
        TeamName(31, "teamName", "群名字"),
        TeamImg(32, "teamImg", "群图片"),
        TeamQuestion(33, "teamQuestion", "群问题"),
        TeamAnswer(34, "teamAnswer", "群验证问题答案");


        /**
         * code, extraName and description are set once by the constructor; only the getters and
         * toString read them.
         */
        private int code;
        private String extraName;
        private String description;

        public int getCode() {
            return code;
        }

        public String getExtraName() {
            return extraName;
        }

        public String getDescription() {
            return description;
        }

        @Override
        public String toString() {
            // Builds a one-line debug string from all three fields. For TribeID it gives
            // SendCustomNotifiExtraEnum{code=20, extraName='tribeID', description='...'}, with the
            // description text in place of the dots.
            return "SendCustomNotifiExtraEnum{" +
                    "code=" + code +
                    ", extraName='" + extraName + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }

        private APPCustomNotificationExtraEnum(int code, String extraName, String description) {
            this.code = code;
            this.extraName = extraName;
            this.description = description;
        }
    }

    /**
     * banner跳转类型
     */

    public enum BannerTypeEnum {
        /**
         * Codes are not contiguous: 0, then 4 through 8, then 13. WebView and
         * WebViewWeChatChaoJiDaTou carry identical descriptions, so only the constant or its code
         * tells them apart.
         */
        Normal(0, "不做跳转"),
        Browser(4, "外部浏览器"),
        WebView(5, "Web View"),
        WebViewWeChatChaoJiDaTou(6, "Web View"),
        BroadcastDetails(7, "公告详情"),
        SinaStarHomepage(8, "新浪微博目标人个人主页"),
        APPSystemMessageList(13,"APP系统消息")
        ;

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private BannerTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static BannerTypeEnum valueOfCode(int code) {
            // values() returns a new copy of the constants array on each call, which is then
            // scanned in declaration order for an equal code. valueOfCode(13) returns
            // APPSystemMessageList; valueOfCode(1) returns null because no constant holds 1, so
            // callers must check for null.
            BannerTypeEnum[] bannerTypeEnumArr = BannerTypeEnum.values();
            for (BannerTypeEnum bte : bannerTypeEnumArr) {
                if (bte.getCode() == code) {
                    return bte;
                }
            }
            return null;
        }
    }

    /**
     * 性别枚举
     */
    public enum GenderEnum {
        /**
         * Codes run 0 to 2, and 0 is a real constant (Neutral) rather than a missing value.
         */
        Neutral(0, "未知"),
        Male(1, "男"),
        Female(2, "女");

        private int code;

        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private GenderEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static GenderEnum valueOfCode(int code) {
            GenderEnum[] genderEnumArr = GenderEnum.values();
            // Only the three codes match; valueOfCode(3) returns null, not Neutral, so an unknown
            // gender is not mapped to the unknown constant.
            for (GenderEnum ge : genderEnumArr) {
                if (ge.getCode() == code) {
                    return ge;
                }
            }
            return null;
        }
    }

    /**
     * 第三方平台
     */
    public enum ThirdPartyPlatformEnum {
        /**
         * Codes run 1 to 4. shortName is a separate field that currently holds the same text as
         * each constant's name(), so renaming a constant does not change shortName.
         */
        SinaWeibo(1, "新浪微博", "SinaWeibo"),
        Weixin(2, "微信", "Weixin"),
        QQ(3, "QQ", "QQ"),
        Facebook(4,"Facebook","Facebook");
        private int code;
        private String description;
        private String shortName;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public String getShortName() {
            return shortName;
        }

        private ThirdPartyPlatformEnum(int code, String description, String shortName) {
            this.code = code;
            this.description = description;
            this.shortName = shortName;
        }

        public static ThirdPartyPlatformEnum valueOfCode(int code) {
            ThirdPartyPlatformEnum[] arr = ThirdPartyPlatformEnum.values();
            // Linear scan by code. This numbering differs from LoginTypeEnum (Weixin is 2 here,
            // WEIXIN is 1 there) and from comeFromEnumTypeEnum, so a code from one of these enums
            // must not be passed to another's valueOfCode.
            for (ThirdPartyPlatformEnum eum : arr) {
                if (eum.getCode() == code) {
                    return eum;
                }
            }
            return null;
        }
    }

    /**
     * 用户类型枚举
     */
    public enum UserTypeEnum {
        /**
         * Codes 0 to 3 are contiguous, then Blacklist jumps to 100; nothing in between is defined.
         */
        Guest(0, "游客"),
        NewRegister(1, "新注册用户, 还未完善用户资料, 必须完善用户资料才能使用app"),

        Normal(2, "普通用户"),

        NewUser(3, "新用户, 还未绑定手机号码(用于第三方登录)"),

        Blacklist(100, "黑名单");
        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private UserTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static UserTypeEnum valueOfCode(int code) {
            UserTypeEnum[] userTypeEnumArr = UserTypeEnum.values();
            // valueOfCode(100) returns Blacklist, while valueOfCode(4) returns null.
            for (UserTypeEnum ute : userTypeEnumArr) {
                if (ute.getCode() == code) {
                    return ute;
                }
            }
            return null;
        }
    }

    /**
     * 消息类型枚举
     */
    public enum MessageTypeEnum {
        /**
         * Posts is 1 and Comment is 2; TipTypeEnum and NewMessageTypeEnum use the same numbers but
         * are separate types.
         */
        Posts(1, "帖子"),
        Comment(2, "评论");
        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private MessageTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static MessageTypeEnum valueOfCode(int code) {
            MessageTypeEnum[] arr = MessageTypeEnum.values();
            // Returns the constant whose code equals the argument, or null when none does.
            for (MessageTypeEnum mte : arr) {
                if (mte.getCode() == code) {
                    return mte;
                }
            }
            return null;
        }
    }

    /**
     * 广播列表轮播图类型
     */
    public enum BannerListTypeEnum {
        /**
         * Codes 0 to 2, with Headlines at 0.
         */
        Headlines(0, "头条"),
        Topic(1, "话题"),
        Welfare(2, "福利");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private BannerListTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static BannerListTypeEnum valueOfCode(int code) {
            BannerListTypeEnum[] arr = BannerListTypeEnum.values();
            // valueOfCode(0) returns Headlines; a negative code or 3 returns null.
            for (BannerListTypeEnum e : arr) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 评论类型
     */
    public enum CommentTypeEnum {
        /**
         * NONE uses -1 as a real code, so a lookup of -1 yields a constant rather than null. No
         * descriptions are stored here.
         */
        NONE(-1),
        News(0),
        Posts(1),
        Images(2);

        private int code;

        public int getCode() {
            return code;
        }

        /**
         * It has no private modifier, but an enum constructor is always private in Java, so no
         * outside code can create further constants.
         */
        CommentTypeEnum(int code) {
            this.code = code;
        }


        public static CommentTypeEnum valueOfCode(int code) {
            CommentTypeEnum[] arr = CommentTypeEnum.values();
            // valueOfCode(-1) returns NONE and valueOfCode(2) returns Images; any other value,
            // such as 3, returns null.
            for (CommentTypeEnum e : arr) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }

    }


    /**
     * 签到状态
     */
    public enum SigninStateEnum {
        /**
         * Codes 0 to 2: not signed in, first sign-in and repeated sign-in.
         */
        UnSignin(0, "未签到"),
        FirstSignin(1, "第一次签到"),
        RepeatSignin(2, "重复签到");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private SigninStateEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static SigninStateEnum valueOfCode(int code) {
            SigninStateEnum[] stateEnumArr = SigninStateEnum.values();
            // A scan over the three states; an out-of-range code such as 3 returns null.
            for (SigninStateEnum stateEnum : stateEnumArr) {
                if (stateEnum.getCode() == code) {
                    return stateEnum;
                }
            }
            return null;
        }
    }

    /**
     * 用户头衔枚举
     */
    public enum UserTitleEnum {
        /**
         * These descriptions are read by UserLevelEnum when it builds its titles and hints, so
         * editing one changes the level text as well.
         */
        LR(0, "路人"),
        YBHL(1, "预备海浪"),
        SHL(2, "小海浪"),
        HL(3, "海浪"),
        VVHL(4, "VVHL");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private UserTitleEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static UserTitleEnum valueOfCode(int code) {
            UserTitleEnum[] enumArr = UserTitleEnum.values();
            // Codes 0 to 4 are contiguous; valueOfCode(5) returns null.
            for (UserTitleEnum e : enumArr) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 用户等级枚举
     */
    public enum UserLevelEnum {
        /**
         * Each title and hint is concatenated from UserTitleEnum descriptions when this enum is
         * first loaded. L0_LR's title is LR's description, and its hint names the YBHL title as
         * the next goal one level away.
         */
        L0_LR(0, UserTitleEnum.LR.getDescription(), "距离" + UserTitleEnum.YBHL.getDescription() + "还差1级"),
        L1_YBHL(1, UserTitleEnum.YBHL.getDescription(), "距离" + UserTitleEnum.SHL.getDescription() + "还差1级"),

        /**
         * Levels 2 to 4 share the SHL title with a Roman suffix I, II or III, and the hint counts
         * down the steps left to HL: from level 2 there are 3 steps (2 to 5), from level 4 there
         * is 1.
         */
        L2_SHL_I(2, UserTitleEnum.SHL.getDescription() + "I", "距离" + UserTitleEnum.HL.getDescription() + "还差3级"),
        L3_SHL_II(3, UserTitleEnum.SHL.getDescription() + "II", "距离" + UserTitleEnum.HL.getDescription() + "还差2级"),
        L4_SHL_III(4, UserTitleEnum.SHL.getDescription() + "III", "距离" + UserTitleEnum.HL.getDescription() + "还差1级"),

        /**
         * Levels 5 to 7 repeat the same scheme for HL with VVHL as the goal; for example,
         * L6_HL_II's title is HL's description plus "II" and its hint says 2 levels remain.
         */
        L5_HL_I(5, UserTitleEnum.HL.getDescription() + "I", "距离" + UserTitleEnum.VVHL.getDescription() + "还差3级"),
        L6_HL_II(6, UserTitleEnum.HL.getDescription() + "II", "距离" + UserTitleEnum.VVHL.getDescription() + "还差2级"),
        L7_HL_III(7, UserTitleEnum.HL.getDescription() + "III", "距离" + UserTitleEnum.VVHL.getDescription() + "还差1级"),

        /**
         * The top level has a fixed hint instead of a distance, and getNextLevel returns this
         * constant itself.
         */
        L8_VVHL(8, UserTitleEnum.VVHL.getDescription(), "已满级！海不会不蓝,海浪不会不在");

        /**
         * Levels 0 to 8 are contiguous and match declaration order, which getNextLevel relies on
         * when it adds one.
         */
        private int level;
        private String title;
        private String fromNextLevelHint;
        private String upgradePrompt;

        public int getLevel() {
            return level;
        }

        public String getTitle() {
            return title;
        }

        public String getFromNextLevelHint() {
            return fromNextLevelHint;
        }

        private UserLevelEnum(int level, String title, String fromNextLevelHint) {
            this.level = level;
            this.title = title;
            this.fromNextLevelHint = fromNextLevelHint;
        }

        public static UserLevelEnum valueOfLevel(int level) {
            UserLevelEnum[] levelEnumArr = UserLevelEnum.values();
            // Unlike most lookups in this file, an unknown level falls back to L0_LR instead of
            // null: valueOfLevel(3) returns L3_SHL_II, while valueOfLevel(42) or valueOfLevel(-1)
            // returns L0_LR. The result is never null.
            for (UserLevelEnum userLevelEnum : levelEnumArr) {
                if (userLevelEnum.getLevel() == level) {
                    return userLevelEnum;
                }
            }
            return L0_LR;   //没有数据, 默认为0级路人
        }

        public UserLevelEnum getNextLevel() {
            // The check for the top level comes first because valueOfLevel(9) would fall back to
            // L0_LR and drop a top-level user back to the bottom. Otherwise, for example,
            // L4_SHL_III asks for level 5 and gets L5_HL_I; since levels are contiguous, that
            // lookup always finds a real entry.
            if (this == L8_VVHL) {
                return this;
            }
            return valueOfLevel(this.level + 1);
        }
    }

    /**
     * 福利题目类型
     */
    public enum QuestionsTypeEnum {

        /**
         * Only one question type exists, with code 1.
         */
        YBHL_TO_XHL(1, "预备海浪升级小海浪的试题");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private QuestionsTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static QuestionsTypeEnum valueOfCode(int code) {
            QuestionsTypeEnum[] questionsTypeEnums = QuestionsTypeEnum.values();
            // valueOfCode(1) returns YBHL_TO_XHL; every other code returns null.
            for (QuestionsTypeEnum e : questionsTypeEnums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 福利活动状态枚举
     */
    public enum WelfareActivityStateEnum {
        /**
         * Codes 1 to 5 with no 0, so a default int of 0 does not match any state.
         */
        End(1, "已结束"),
        Full(2, "已人满"),
        Participate(3, "已参与"),
        MeetTheCriteria(4, "符合参与条件"),
        Ineligible(5, "不符合参与条件");
        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private WelfareActivityStateEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static WelfareActivityStateEnum valueOfCode(int code) {
            WelfareActivityStateEnum[] arr = WelfareActivityStateEnum.values();
            // A code of 0 or 6 returns null.
            for (WelfareActivityStateEnum e : arr) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 话题类型枚举
     */
    public enum TopicTypeEnum {
        /**
         * All takes code 0 alongside the concrete types 1 to 3, so a lookup of 0 returns All
         * rather than null.
         */
        All(0, "全部"),
        Normal(1, "图文话题"),
        Activity(2, "活动话题"),
        Audio(3, "语音话题");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private TopicTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static TopicTypeEnum valueOfCode(int code) {
            TopicTypeEnum[] typeEnums = TopicTypeEnum.values();
            // valueOfCode(3) returns Audio; valueOfCode(4) returns null.
            for (TopicTypeEnum e : typeEnums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 福利类型枚举
     */
    public enum WelfareTypeEnum {
        /**
         * Activity is 1 and Prop is 2.
         */
        Activity(1, "活动"),
        Prop(2, "道具兑换");
        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private WelfareTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static WelfareTypeEnum valueOfCode(int code) {
            WelfareTypeEnum[] welfareTypeEnums = WelfareTypeEnum.values();
            // Any code other than 1 or 2 returns null.
            for (WelfareTypeEnum e : welfareTypeEnums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 道具编号枚举
     */
    public enum PropCodeEnum {
        /**
         * Real props use codes 1001 to 1004; Unknown at 0 also serves as the lookup's fallback.
         */
        Unknown(0, "未知道具"),
        Flower(1001, "鲜花"),
        PeiBanZhiXin(1002, "陪伴之心"),
        RenameCard(1003, "改名卡"),
        Resignin(1004, "补签卡");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private PropCodeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static PropCodeEnum valueOfCode(int code) {
            PropCodeEnum[] propCodeEnums = PropCodeEnum.values();
            // The scan falls back to Unknown instead of null: valueOfCode(1003) returns
            // RenameCard, valueOfCode(9999) returns Unknown, and valueOfCode(0) also returns
            // Unknown. The result is never null.
            for (PropCodeEnum e : propCodeEnums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return Unknown;
        }

        /**
         * 获取有效道具枚举
         */
        public static PropCodeEnum[] validValues() {
            // Builds a new array on every call, listing each constant except Unknown in code
            // order, so a caller may change its copy without affecting others. A new prop constant
            // must also be added here, or it will not appear in this list.
            return new PropCodeEnum[]{Flower, PeiBanZhiXin, RenameCard, Resignin};
        }
    }

    /**
     * 用户背景状态枚举
     */
    public enum UserBgStatusEnum {
        /**
         * Codes 1 to 3 for unavailable, available and in use.
         */
        Unavailable(1, "不可用"),
        Available(2, "可用"),
        Using(3, "使用中");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private UserBgStatusEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static UserBgStatusEnum valueOfCode(int code) {
            UserBgStatusEnum[] statusEnums = UserBgStatusEnum.values();
            // A code outside 1 to 3 returns null.
            for (UserBgStatusEnum e : statusEnums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 付费价格查询类型枚举
     */
    public enum PayPriceQueryTypeEnum {
        /**
         * Only one price query type, code 1.
         */
        MessageToStar(1, "给明星留言");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private PayPriceQueryTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static PayPriceQueryTypeEnum valueOfCode(int code) {
            PayPriceQueryTypeEnum[] types = PayPriceQueryTypeEnum.values();
            // valueOfCode(1) returns MessageToStar; anything else returns null.
            for (PayPriceQueryTypeEnum e : types) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }

    }

    /**
     * 评论查询类型
     */
    public enum CommentQueryTypeEnum {
        /**
         * Hot is 1 and Time is 2.
         */
        Hot(1, "热度"),
        Time(2, "时间");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private CommentQueryTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static CommentQueryTypeEnum valueOfCode(int code) {
            CommentQueryTypeEnum[] typeEnums = CommentQueryTypeEnum.values();
            // Returns null for any code but 1 or 2.
            for (CommentQueryTypeEnum e : typeEnums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 举报类型
     */
    public enum ReportTypeEnum {
        /**
         * Codes 1 to 5, one for each kind of reported target.
         */
        Tribe(1, "站子"),
        ChatRoom(2, "聊天室"),
        Team(3, "群"),
        Posts(4, "帖子"),
        User(5, "用户");
        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private ReportTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static ReportTypeEnum valueOfCode(int code) {
            ReportTypeEnum[] types = ReportTypeEnum.values();
            // valueOfCode(5) returns User; valueOfCode(0) returns null.
            for (ReportTypeEnum rte : types) {
                if (rte.getCode() == code) {
                    return rte;
                }
            }
            return null;
        }
    }

    /**
     * 埋点类型
     */
    public enum LogEnum {
        /**
         * Event ids are not contiguous (1 to 3, then 6, then 14 to 23), and this enum has no
         * lookup by id, so entries are reached only through the constants or values().
         */
        AppStart(1, "应用启动"),
        Register(2, "注册"),
        Login(3, "登录"),
        GotoSubmitPostsFromChannel(6, "从频道进入发表帖子界面"),
        TravelDetailShareNumber(14, "行程详情, 被分享次数"),
        BannerRouteFromWave(15, "从海浪首页banner跳转"),
        PublishPostsFromWave(16, "从海浪首页进入发帖界面"),
        PublishPostsFromChannel(17, "从普通频道详情界面进入发帖界面"),
        SubmitCommentFromPostList(18, "帖子列表页评论按钮点击"),
        SubmitCommentFromMoodDetail(19, "说说详情页评论按钮点击"),
        SubmitCommentFromArticleDetail(20, "文章详情页评论按钮点击"),
        ResourceBrowse(21,"资源访问"),
        ResourceDownload(22,"资源下载"),
        ResourceLibraryBrowse(23,"进入资源库界面");

        /**
         * Stored as an int but exposed only as text by getEvent.
         */
        private int event;
        private String description;

        public String getEvent() {
            // Appending an empty string turns the int into its decimal text:
            // TravelDetailShareNumber, with event 14, returns "14".
            return event + "";
        }

        public String getDescription() {
            return description;
        }

        LogEnum(int event, String description) {
            this.event = event;
            this.description = description;
        }
    }

    public enum comeFromEnumTypeEnum {
        /**
         * Codes start at 0 here (wx 0, wb 1, qq 2), while the same platforms are numbered
         * differently in ThirdPartyPlatformEnum and LoginTypeEnum.
         */
        wx(0, "微信"),
        wb(1, "微博"),
        qq(2, "QQ");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private comeFromEnumTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static comeFromEnumTypeEnum valueOfCode(int code) {
            comeFromEnumTypeEnum[] types = comeFromEnumTypeEnum.values();
            // valueOfCode(2) returns qq; valueOfCode(3) returns null.
            for (comeFromEnumTypeEnum cfete : types) {
                if (cfete.getCode() == code) {
                    return cfete;
                }
            }
            return null;
        }
    }

    /**
     * 广播参与状态枚举
     */
    public enum JoinTypeEnum {
        /**
         * NoJoin is 0 and Join is 1.
         */
        NoJoin(0, "未参与"),
        Join(1, "已参与");
        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private JoinTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static JoinTypeEnum valueOfCode(int code) {
            JoinTypeEnum[] typeEnums = JoinTypeEnum.values();
            // Codes other than 0 or 1 return null.
            for (JoinTypeEnum jte : typeEnums) {
                if (jte.getCode() == code) {
                    return jte;
                }
            }
            return null;
        }
    }

    /**
     * 发表广播类型
     */
    public enum SubmitBroadcastTimingTypeEnum {
        /**
         * Now is 0 and Timing is 1.
         */
        Now(0, "立即发布"),
        Timing(1, "定时发布");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private SubmitBroadcastTimingTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static SubmitBroadcastTimingTypeEnum valueOfCode(int code) {
            SubmitBroadcastTimingTypeEnum[] typeEnums = SubmitBroadcastTimingTypeEnum.values();
            // A lookup of 2 or any negative number returns null.
            for (SubmitBroadcastTimingTypeEnum e : typeEnums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 广播接受者类型
     */
    public enum BroadcastReceiverTypeEnum {
        /**
         * Code 0 stands for no broadcast at all, while 1 and 2 select which group of members
         * receives it.
         */
        NoSend(0, "不发广播"),
        TribeSend(1, "站子成员广播"),
        TeamSend(2, "群成员广播");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private BroadcastReceiverTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static BroadcastReceiverTypeEnum valueOfCode(int code) {
            BroadcastReceiverTypeEnum[] typeEnums = BroadcastReceiverTypeEnum.values();
            // valueOfCode(0) returns NoSend rather than null.
            for (BroadcastReceiverTypeEnum e : typeEnums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 数据变更类型枚举
     */
    public enum DataChangeTypeEnum {
        /**
         * No codes are stored, so only name() or ordinal() identify a value; ordinal() follows
         * declaration order, so reordering these three changes their ordinals.
         */
        INSERT,    //插入
        UPDATE,    //修改
        DELETE     //删除
    }

    /**
     * 目标类型枚举(帖子/评论)
     */
    public enum TipTypeEnum {
        /**
         * Same numbers as MessageTypeEnum but a distinct type, so the compiler keeps the two apart
         * even though their codes match.
         */
        Posts(1, "帖子"),
        Comment(2, "评论");
        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private TipTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static TipTypeEnum valueOfCode(int code) {
            TipTypeEnum[] types = TipTypeEnum.values();
            // valueOfCode(2) returns Comment; any other code except 1 returns null.
            for (TipTypeEnum rte : types) {
                if (rte.getCode() == code) {
                    return rte;
                }
            }
            return null;
        }
    }

    /**
     * 广播置顶/普通枚举
     */
    public enum TopBroadcastTypeEnum {
        /**
         * Normal is 1 and Top is 2; 0 matches nothing.
         */
        Normal(1, "普通"),
        Top(2, "置顶");
        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private TopBroadcastTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static TopBroadcastTypeEnum valueOfCode(int code) {
            TopBroadcastTypeEnum[] types = TopBroadcastTypeEnum.values();
            // Returns null for codes other than 1 and 2.
            for (TopBroadcastTypeEnum tbte : types) {
                if (tbte.getCode() == code) {
                    return tbte;
                }
            }
            return null;
        }
    }

    /**
     * 调试日志标签
     */
    public enum DebugLogTypeEnum {
        /**
         * The only constant, with no code or description; its name() gives the text
         * UserUnknownLogout.
         */
        UserUnknownLogout//用户异常退出
    }

    /**
     * 活动状态枚举
     */
    public enum EventSubjectActivityStatusEnum {
        /**
         * Processing is 1 and Over is 2; NewWelfareStatusEnum assigns the opposite numbers to the
         * same pair of states.
         */
        Processing(1, "进行中"),
        Over(2, "已结束");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private EventSubjectActivityStatusEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static EventSubjectActivityStatusEnum valueOfCode(int code) {
            EventSubjectActivityStatusEnum[] enums = EventSubjectActivityStatusEnum.values();
            // valueOfCode(2) returns Over here, but the same code means Processing in
            // NewWelfareStatusEnum.
            for (EventSubjectActivityStatusEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 赠送守护数量类型
     */
    public enum GiveGuardNumberTypeEnum {
        /**
         * code selects the option and numberValue holds the quantity: Least is code 1 with 10,
         * Middle code 2 with 66, All code 3 with 200.
         */
        Least(1, "最少", 10),
        Middle(2, "中间", 66),
        All(3, "全部", 200);

        private int code;
        private String description;
        /**
         * Set once per constant and read only through getNumberValue.
         */
        private int numberValue;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public int getNumberValue() {
            return numberValue;
        }

        private GiveGuardNumberTypeEnum(int code, String description, int numberValue) {
            this.code = code;
            this.description = description;
            this.numberValue = numberValue;
        }

        public static GiveGuardNumberTypeEnum valueOfCode(int code) {
            GiveGuardNumberTypeEnum[] enums = GiveGuardNumberTypeEnum.values();
            // The lookup matches code, not numberValue: valueOfCode(2) returns Middle, whose
            // getNumberValue() is 66, while valueOfCode(66) returns null.
            for (GiveGuardNumberTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 守护排行榜类型
     */
    public enum GuardRankingTypeEnum {
        /**
         * Codes 1 to 3 for the yesterday, week and overall rankings.
         */
        YesterdayRanking(1, "昨日榜"),
        WeekRanking(2, "周榜"),
        SumRanking(3, "总榜");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private GuardRankingTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static GuardRankingTypeEnum valueOfCode(int code) {
            GuardRankingTypeEnum[] enums = GuardRankingTypeEnum.values();
            // A code outside 1 to 3 returns null.
            for (GuardRankingTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 登录类型
     */
    public enum LoginTypeEnum {
        /**
         * Phone is 0, then the three social platforms 1 to 3; these numbers differ from
         * ThirdPartyPlatformEnum's.
         */
        Phone(0, "手机号"),
        WEIXIN(1, "微信"),
        SINA(2, "微博"),
        QQ(3, "QQ");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private LoginTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static LoginTypeEnum valueOfCode(int code) {
            LoginTypeEnum[] enums = LoginTypeEnum.values();
            // valueOfCode(0) returns Phone; valueOfCode(4) returns null.
            for (LoginTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }

        /**
         * 友盟平台转换为登录类型, 不支持的平台返回null
         */
        public static LoginTypeEnum transformFromUM(SHARE_MEDIA media) {
            // Compares enum constants of the share SDK with ==. A null media matches none of the
            // three checks and also yields null, and Phone has no share platform that maps to it.
            if (media == SHARE_MEDIA.WEIXIN) {
                return WEIXIN;
            }
            if (media == SHARE_MEDIA.SINA) {
                return SINA;
            }
            if (media == SHARE_MEDIA.QQ) {
                return QQ;
            }
            return null;
        }
    }

    /**
     * 广播类型
     */
    public enum BroadcastTypeEnum {
        /**
         * Codes 1 to 3.
         */
        Announcements(1, "公告"),
        Task(2, "活动"),
        Distilled(3, "精华");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private BroadcastTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static BroadcastTypeEnum valueOfCode(int code) {
            BroadcastTypeEnum[] enums = BroadcastTypeEnum.values();
            // Any code other than 1, 2 or 3 returns null.
            for (BroadcastTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 站子验证类型
     */
    public enum TribeVerifyTypeEnum {
        /**
         * Codes are 0, 2, 3 and 4; 1 is not used.
         */
        Free(0, "公开站子"),
        Private(2, "私密站子"),
        Apply(3, "需要管理员身份验证"),
        SinaApply(4, "需要管理员审核微博身份");

        private int code;
        private String description;

        public String getDescription() {
            return description;
        }

        public int getCode() {
            return code;
        }

        private TribeVerifyTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static TribeVerifyTypeEnum valueOfCode(int code) {
            TribeVerifyTypeEnum[] enums = TribeVerifyTypeEnum.values();
            // valueOfCode(1) returns null because of that gap, and valueOfCode(2) returns Private.
            for (TribeVerifyTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * PK话题赞同类型
     */
    public enum PKTopicAssentTypeEnum {
        /**
         * Assent is 1 and UNAssent is 2.
         */
        Assent(1, "赞同"),
        UNAssent(2, "不赞同");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private PKTopicAssentTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static PKTopicAssentTypeEnum valueOfCode(int code) {
            PKTopicAssentTypeEnum[] enums = PKTopicAssentTypeEnum.values();
            // Returns null for 0 or any code above 2.
            for (PKTopicAssentTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 站子用户身份
     */
    public enum TribeUserTypeEnum {
        /**
         * Visitor is declared last but has code 0, so ordinal() and code differ (Lord has ordinal
         * 0 and code 1, Visitor has ordinal 3 and code 0); compare and store getCode(), not
         * ordinal().
         */
        Lord(1, "站长"),
        Admin(2, "管理员"),
        NormalMember(3, "站子成员"),
        Visitor(0, "游客");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private TribeUserTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static TribeUserTypeEnum valueOfCode(int code) {
            TribeUserTypeEnum[] enums = TribeUserTypeEnum.values();
            // valueOfCode(0) returns Visitor; valueOfCode(4) returns null.
            for (TribeUserTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 评论目标类型
     */
    public enum CommentTargetTypeEnum {
        /**
         * Only one target type exists, code 1.
         */
        Post(1, "帖子");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private CommentTargetTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static CommentTargetTypeEnum valueOfCode(int code) {
            CommentTargetTypeEnum[] enums = CommentTargetTypeEnum.values();
            for (CommentTargetTypeEnum e : enums) {
                // valueOfCode(1) returns Post; every other code returns null.
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 认证类型
     */
    public enum CertificateTypeEnum {
        /**
         * None holds code 0, so an uncertified user maps to a constant, not to null.
         */
        None(0, "没有认证"),
        Personal(1, "个人认证"),
        Organization(2, "机构认证");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private CertificateTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static CertificateTypeEnum valueOfCode(int code) {
            CertificateTypeEnum[] enums = CertificateTypeEnum.values();
            // A code above 2 or below 0 returns null.
            for (CertificateTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 关注状态
     */
    public enum FollowStatusEnum {
        /**
         * Codes 1 to 3; the stored descriptions are display texts.
         */
        NotFollowed(1, "关注TA"),
        Followed(2, "已关注"),
        FollowedEachOther(3, "互相关注");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private FollowStatusEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static FollowStatusEnum valueOfCode(int code) {
            FollowStatusEnum[] enums = FollowStatusEnum.values();
            // valueOfCode(3) returns FollowedEachOther; 0 returns null.
            for (FollowStatusEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 收藏目标类型
     */
    public enum CollectTargetTypeEnum {
        /**
         * Only Post, code 1.
         */
        Post(1, "帖子");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private CollectTargetTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static CollectTargetTypeEnum valueOfCode(int code) {
            CollectTargetTypeEnum[] enums = CollectTargetTypeEnum.values();
            for (CollectTargetTypeEnum e : enums) {
                // Anything other than 1 returns null.
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 用户列表查询类型
     */
    public enum UserListQueryTypeEnum {
        /**
         * Follow is 1 and Fans is 2.
         */
        Follow(1, "指定用户的关注列表"),
        Fans(2, "指定用户的粉丝列表");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private UserListQueryTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static UserListQueryTypeEnum valueOfCode(int code) {
            UserListQueryTypeEnum[] enums = UserListQueryTypeEnum.values();
            for (UserListQueryTypeEnum e : enums) {
                // Returns null for codes other than 1 and 2.
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 站子搜索类型
     */
    public enum TribeSearchTypeEnum {
        /**
         * SearchTypeID is 1 and SearchTypeContent is 2.
         */
        SearchTypeID(1, "ID搜索"),
        SearchTypeContent(2, "关键词搜索");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private TribeSearchTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static TribeSearchTypeEnum valueOfCode(int code) {
            TribeSearchTypeEnum[] enums = TribeSearchTypeEnum.values();
            for (TribeSearchTypeEnum e : enums) {
                // An unrecognised search type returns null.
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 站子查询类型
     */
    public enum TribeQueryTypeEnum {
        /**
         * New is 1 and Hot is 2; this enum can also be looked up by description text.
         */
        New(1, "最新"),
        Hot(2, "最热");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private TribeQueryTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static TribeQueryTypeEnum valueOfCode(int code) {
            TribeQueryTypeEnum[] enums = TribeQueryTypeEnum.values();
            // Lookup by code; valueOfCode(3) returns null.
            for (TribeQueryTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }

        public static TribeQueryTypeEnum valueOfDescription(String description) {
            TribeQueryTypeEnum[] enums = TribeQueryTypeEnum.values();
            for (TribeQueryTypeEnum e : enums) {
                // Matches with String.equals against the stored description, which is exact and
                // case-sensitive, so text with extra spaces does not match. Stored descriptions
                // are non-null, so a null argument never throws; it only makes every comparison
                // false and returns null.
                if (e.getDescription().equals(description)) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 用户排行类别
     */
    public enum UserRankingCategoryEnum {
        /**
         * A single ranking category, code 1.
         */
        Popularity(1, "人气排行");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private UserRankingCategoryEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static UserRankingCategoryEnum valueOfCode(int code) {
            UserRankingCategoryEnum[] enums = UserRankingCategoryEnum.values();
            // valueOfCode(1) returns Popularity; anything else returns null.
            for (UserRankingCategoryEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 帖子排行类型
     */
    public enum PostRankingTypeEnum {
        /**
         * Heat is 1 and Recentness is 2.
         */
        Heat(1, "24小时热度排行榜"),
        Recentness(2, "最新排行");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private PostRankingTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static PostRankingTypeEnum valueOfCode(int code) {
            PostRankingTypeEnum[] enums = PostRankingTypeEnum.values();
            // Returns null for any code but 1 or 2.
            for (PostRankingTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 订阅目标类型
     */
    public enum SubscribeTargetTypeEnum {
        /**
         * Only Channel, code 1.
         */
        Channel(1, "频道");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private SubscribeTargetTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static SubscribeTargetTypeEnum valueOfCode(int code) {
            SubscribeTargetTypeEnum[] enums = SubscribeTargetTypeEnum.values();
            // Anything other than 1 returns null.
            for (SubscribeTargetTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 关注目标类型
     */
    public enum FollowTargetTypeEnum {
        /**
         * Only User, code 1.
         */
        User(1, "用户");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private FollowTargetTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static FollowTargetTypeEnum valueOfCode(int code) {
            FollowTargetTypeEnum[] enums = FollowTargetTypeEnum.values();
            for (FollowTargetTypeEnum e : enums) {
                // Anything other than 1 returns null.
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 点赞目标类型
     */
    public enum UpVoteTargetTypeEnum {
        /**
         * Codes 1 to 4 for the kinds of item that can be up-voted.
         */
        Post(1, "帖子"),
        Comment(2, "评论"),
        Resources(3, "资源"),
        SubjectOfResourceCenter(4, "专题");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private UpVoteTargetTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static UpVoteTargetTypeEnum valueOfCode(int code) {
            UpVoteTargetTypeEnum[] enums = UpVoteTargetTypeEnum.values();
            // valueOfCode(4) returns SubjectOfResourceCenter; valueOfCode(5) returns null.
            for (UpVoteTargetTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 操作类型
     */
    public enum OperationTypeEnum {
        /**
         * Continue is 1 and Cancel is 2.
         */
        Continue(1, "确定"),
        Cancel(2, "取消");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private OperationTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static OperationTypeEnum valueOfCode(int code) {
            OperationTypeEnum[] enums = OperationTypeEnum.values();
            // Returns null for codes other than 1 and 2.
            for (OperationTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 搜索类型
     */
    public enum SearchTypeEnum {
        /**
         * Codes 1 to 3.
         */
        Newer(1, "最新"),
        Heat(2, "最热"),
        Choiceness(3, "精选");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private SearchTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static SearchTypeEnum valueOfCode(int code) {
            SearchTypeEnum[] enums = SearchTypeEnum.values();
            // valueOfCode(3) returns Choiceness; 0 returns null.
            for (SearchTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 社区频道UI样式
     */
    public enum CommunityChannelUIStyleEnum {
        /**
         * The single style uses code 0, while UIStyleEnum's default style uses 1.
         */
        Default(0, "UI样式1");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private CommunityChannelUIStyleEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static CommunityChannelUIStyleEnum valueOfCode(int code) {
            CommunityChannelUIStyleEnum[] enums = CommunityChannelUIStyleEnum.values();
            // valueOfCode(0) returns Default; valueOfCode(1) returns null.
            for (CommunityChannelUIStyleEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 社区特色频道类型
     */
    public enum CommunityChannelFeatureEnum {
        /**
         * Codes 1 to 4 for the feature channel kinds.
         */
        Article(1, "文章"),
        Picture(2, "图片"),
        Audio(3, "音频"),
        Voice(4, "视频");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private CommunityChannelFeatureEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static CommunityChannelFeatureEnum valueOfCode(int code) {
            CommunityChannelFeatureEnum[] enums = CommunityChannelFeatureEnum.values();
            // A code outside 1 to 4 returns null.
            for (CommunityChannelFeatureEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 社区频道类型
     */
    public enum CommunityChannelEnum {
        /**
         * Normal is 1 and Feature is 2.
         */
        Normal(1, "普通频道"),
        Feature(2, "特色频道");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private CommunityChannelEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static CommunityChannelEnum valueOfCode(int code) {
            CommunityChannelEnum[] enums = CommunityChannelEnum.values();
            // Returns null for codes other than 1 and 2.
            for (CommunityChannelEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 社区帖子类型
     */
    public enum CommunityPostsEnum {
        /**
         * Mood is 1 and Article is 2.
         */
        Mood(1, "说说"),
        Article(2, "文章");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private CommunityPostsEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static CommunityPostsEnum valueOfCode(int code) {
            CommunityPostsEnum[] enums = CommunityPostsEnum.values();
            // Returns null for codes other than 1 and 2.
            for (CommunityPostsEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 社区内容类型
     */
    public enum CommunityContentEnum {
        /**
         * Codes 1 to 5 for the kinds of item in community content.
         */
        Post(1, "帖子"),
        Channel(2, "推荐频道"),
        User(3, "推荐用户"),
        NewerChannel(4, "频道更新"),
        Ad(5, "广告");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private CommunityContentEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static CommunityContentEnum valueOfCode(int code) {
            CommunityContentEnum[] enums = CommunityContentEnum.values();
            // valueOfCode(5) returns Ad; valueOfCode(6) returns null.
            for (CommunityContentEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 社区内容请求类型
     */
    public enum CommunityContentRequestEnum {
        /**
         * Follow is 1 and Recommend is 2.
         */
        Follow(1, "关注"),
        Recommend(2, "推荐");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private CommunityContentRequestEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static CommunityContentRequestEnum valueOfCode(int code) {
            CommunityContentRequestEnum[] enums = CommunityContentRequestEnum.values();
            // Returns null for codes other than 1 and 2.
            for (CommunityContentRequestEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 排行类别
     */
    public enum RankingCategoryEnum {
        /**
         * Codes 1 to 4.
         */
        PostInToday(1, "24h排行帖子"),
        Channel(2, "频道top"),
        User(3, "达人榜"),
        RecentnessPost(4, "最新帖子");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private RankingCategoryEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static RankingCategoryEnum valueOfCode(int code) {
            RankingCategoryEnum[] enums = RankingCategoryEnum.values();
            // valueOfCode(4) returns RecentnessPost; 0 returns null.
            for (RankingCategoryEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 勋章等级
     */
    public enum MedalLevelTypeEnum {
        /**
         * Gold has the lowest code, so sorting by ascending code puts gold first and copper last.
         */
        Gold(1, "金牌"),
        Silver(2, "银牌"),
        Copper(3, "铜牌");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private MedalLevelTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static MedalLevelTypeEnum valueOfCode(int code) {
            MedalLevelTypeEnum[] enums = MedalLevelTypeEnum.values();
            // A code outside 1 to 3 returns null.
            for (MedalLevelTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 富媒体内容来源类型
     */
    public enum RichMediaContentsSourceTypeEnum {
        /**
         * Codes 1 to 3.
         */
        News(1, "新闻详情"),
        StarSynamic(2, "明星动态"),
        NewWelfare(3, "福利");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private RichMediaContentsSourceTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static RichMediaContentsSourceTypeEnum valueOfCode(int code) {
            RichMediaContentsSourceTypeEnum[] enums = RichMediaContentsSourceTypeEnum.values();
            // Returns null for 0 or any code above 3.
            for (RichMediaContentsSourceTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 明星动态来源类型
     */
    public enum StarDynamicSourceTypeEnum {
        /**
         * Codes 1 to 3.
         */
        SinaWeiBo(1, "新浪微博"),
        Instagram(2, "Instagram"),
        APP(3, "APP");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private StarDynamicSourceTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static StarDynamicSourceTypeEnum valueOfCode(int code) {
            StarDynamicSourceTypeEnum[] enums = StarDynamicSourceTypeEnum.values();
            // valueOfCode(3) returns APP; other codes return null.
            for (StarDynamicSourceTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 新福利用户购买状态
     */
    public enum NewWelfareUserPurchaseStatusEnum {
        /**
         * Codes 1 to 3.
         */
        CanNotPurchased(1, "不可购买"),
        UnPurchased(2, "未购买"),
        Bought(3, "已购买");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private NewWelfareUserPurchaseStatusEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static NewWelfareUserPurchaseStatusEnum valueOfCode(int code) {
            NewWelfareUserPurchaseStatusEnum[] enums = NewWelfareUserPurchaseStatusEnum.values();
            // Returns null outside 1 to 3.
            for (NewWelfareUserPurchaseStatusEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 新福利状态
     */
    public enum NewWelfareStatusEnum {
        /**
         * Processing (code 2) is declared before Over (code 1), so values() yields Processing
         * first even though its code is higher; EventSubjectActivityStatusEnum numbers the same
         * pair the other way round.
         */
        Processing(2, "进行中"),
        Over(1, "已结束");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private NewWelfareStatusEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static NewWelfareStatusEnum valueOfCode(int code) {
            NewWelfareStatusEnum[] enums = NewWelfareStatusEnum.values();
            // valueOfCode(1) returns Over and valueOfCode(2) returns Processing.
            for (NewWelfareStatusEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 新福利类型
     */
    public enum NewWelfareTypeEnum {
        /**
         * Codes 1 and 2.
         */
        DuoBao(1, "夺宝"),
        WeiZhi(2, "未知");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private NewWelfareTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static NewWelfareTypeEnum valueOfCode(int code) {
            NewWelfareTypeEnum[] enums = NewWelfareTypeEnum.values();
            // Returns null for codes other than 1 and 2.
            for (NewWelfareTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 签到奖励领取状态
     */
    public enum SignRewardReceiveStateEnum {
        /**
         * NotReceived is 1 and Received is 2.
         */
        NotReceived(1, "未领取"),
        Received(2, "已经领取");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private SignRewardReceiveStateEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static SignRewardReceiveStateEnum valueOfCode(int code) {
            // Returns null for codes other than 1 and 2.
            SignRewardReceiveStateEnum[] enums = SignRewardReceiveStateEnum.values();
            for (SignRewardReceiveStateEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 留言类型
     */
    public enum GuestBookTypeEnum {
        /**
         * ALL takes code 0, so a lookup of 0 returns a constant rather than null.
         */
        ALL(0, "事件专题通用评论"),
        TurnBrand(1, "翻牌子");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private GuestBookTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static GuestBookTypeEnum valueOfCode(int code) {
            // valueOfCode(1) returns TurnBrand; valueOfCode(2) returns null.
            GuestBookTypeEnum[] enums = GuestBookTypeEnum.values();
            for (GuestBookTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 通用评论类型
     */
    public enum GeneralCommentType {
        /**
         * Codes 1 to 5, one for each kind of item that takes general comments.
         */
        EventSubjectComment(1, "事件专题通用评论"),
        NewsDetails(2, "新闻详情评论"),
        StarActivity(3, "明星动态"),
        NewWelfare(4, "新福利通用评论"),
        TravelDetail(5, "行程详情通用评论");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private GeneralCommentType(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static GeneralCommentType valueOfCode(int code) {
            // valueOfCode(5) returns TravelDetail; 0 returns null.
            GeneralCommentType[] enums = GeneralCommentType.values();
            for (GeneralCommentType e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 富媒体控件类型
     */
    public enum RichMediaControlTypeEnum {
        /**
         * Codes 1 to 4; RichMediaTypeEnum numbers similar media differently (text 1, image 2), so
         * codes from the two enums do not line up.
         */
        Image(1, "静态图"),
        Gif(2, "动态图"),
        Video(3, "视频"),
        Audio(4, "音频");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private RichMediaControlTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static RichMediaControlTypeEnum valueOfCode(int code) {
            RichMediaControlTypeEnum[] enums = RichMediaControlTypeEnum.values();
            // A code outside 1 to 4 returns null.
            for (RichMediaControlTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 事件专题标签页
     */
    public enum EventSubjectTabEnum {
        /**
         * Codes are 1 and 3; 2 is not used.
         */
        Recommend(1, "推荐"),
        Activity(3, "活动");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private EventSubjectTabEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static EventSubjectTabEnum valueOfCode(int code) {
            EventSubjectTabEnum[] enums = EventSubjectTabEnum.values();
            // valueOfCode(2) returns null because of that gap.
            for (EventSubjectTabEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * UI样式
     */
    public enum UIStyleEnum {
        /**
         * A single style with code 1.
         */
        DefaultStyle(1, "默认样式");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private UIStyleEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static UIStyleEnum valueOfCode(int code) {
            UIStyleEnum[] enums = UIStyleEnum.values();
            // Anything other than 1 returns null.
            for (UIStyleEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 控件类型
     */
    public enum ControlTypeEnum {
        /**
         * Codes 1 to 6 for the control kinds.
         */
        VideoControl(1, "视频控件"),
        AudioControl(2, "音频控件"),
        TimelineControl(3, "时间轴控件"),
        RichMediaControl(4, "富媒体控件"),
        ArticleControl(5, "文章控件"),
        BannerControl(6, "轮播图控件");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private ControlTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static ControlTypeEnum valueOfCode(int code) {
            ControlTypeEnum[] enums = ControlTypeEnum.values();
            // valueOfCode(6) returns BannerControl; 7 returns null.
            for (ControlTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 新消息类型
     */
    public enum NewMessageTypeEnum {
        /**
         * Posts is 1 and Comment is 2, the same numbers as MessageTypeEnum and TipTypeEnum.
         */
        Posts(1, "帖子"),
        Comment(2, "评论");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private NewMessageTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static NewMessageTypeEnum valueOfCode(int code) {
            NewMessageTypeEnum[] enums = NewMessageTypeEnum.values();
            // Returns null for codes other than 1 and 2.
            for (NewMessageTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 删除数据类型
     */
    public enum DeleteDataTypeEnum {
        /**
         * Codes 1 to 3.
         */
        Posts(1, "帖子"),
        Comment(2, "评论"),
        Reply(3, "回复");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private DeleteDataTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static DeleteDataTypeEnum valueOfCode(int code) {
            DeleteDataTypeEnum[] enums = DeleteDataTypeEnum.values();
            // valueOfCode(3) returns Reply; 4 returns null.
            for (DeleteDataTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 频道帖子特色类型
     */
    public enum ChannelPostsFeatureEnum {
        /**
         * Audio is 1 and Video is 2, as in PostsTypeEnum, while CommunityChannelFeatureEnum gives
         * Audio 3.
         */
        Audio(1, "音频"),
        Video(2, "视频");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private ChannelPostsFeatureEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static ChannelPostsFeatureEnum valueOfCode(int code) {
            ChannelPostsFeatureEnum[] enums = ChannelPostsFeatureEnum.values();
            // Returns null for codes other than 1 and 2.
            for (ChannelPostsFeatureEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 帖子查询类型
     */
    public enum PostsQueryTypeEnum {
        /**
         * Newest is 1 and Hot is 2.
         */
        Newest(1, "最新"),
        Hot(2, "热门");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private PostsQueryTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static PostsQueryTypeEnum valueOfCode(int code) {
            PostsQueryTypeEnum[] enums = PostsQueryTypeEnum.values();
            // Returns null for codes other than 1 and 2.
            for (PostsQueryTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 活跃等级
     */
    public enum ActivityLevelEnum {
        /**
         * Codes 0 to 7 are contiguous and match the number in each constant's name.
         */
        L_0(0),
        L_1(1),
        L_2(2),
        L_3(3),
        L_4(4),
        L_5(5),
        L_6(6),
        L_7(7);

        /**
         * The only stored value; no description is kept for activity levels.
         */
        private int code;

        public int getCode() {
            return code;
        }

        private ActivityLevelEnum(int code) {
            this.code = code;
        }

        public static ActivityLevelEnum valueOfCode(int code) {
            // Falls back to L_0 instead of null: valueOfCode(4) returns L_4, and valueOfCode(8) or
            // valueOfCode(-1) returns L_0.
            ActivityLevelEnum[] enums = ActivityLevelEnum.values();
            for (ActivityLevelEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return L_0;
        }

        public ActivityLevelEnum getNextLevel() {
            // The top level returns itself first, because valueOfCode(8) would fall back to L_0
            // and reset the level. Otherwise, for example, L_2 asks for code 3 and gets L_3.
            if (this == L_7) {
                return this;
            }
            ActivityLevelEnum next = valueOfCode(this.code + 1);
            if (next == null) {
                return L_5;
            }
            return next;
        }
    }

    /**
     * 富媒体类型
     */
    public enum RichMediaTypeEnum {
        /**
         * Codes 1 to 5, with plain text at 1.
         */
        Text(1, "文本"),
        Image(2, "静态图片(png/jpg)"),
        GIF(3, "GIF图片"),
        Audio(4, "音频"),
        Video(5, "视频");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        /**
         * 除文本外都是文件
         */
        public boolean isFile() {
            // Only Text returns false; Image, GIF, Audio and Video return true, and a newly added
            // constant counts as a file unless it is excluded here.
            return this != Text;
        }

        private RichMediaTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static RichMediaTypeEnum valueOfCode(int code) {
            // valueOfCode(5) returns Video; 0 returns null.
            RichMediaTypeEnum[] enums = RichMediaTypeEnum.values();
            for (RichMediaTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 帖子类型
     */
    public enum PostsTypeEnum {
        /**
         * Codes 1 to 3.
         */
        Audio(1, "音频帖子"),
        Video(2, "视频帖子"),
        ImageText(3, "图文帖子");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private PostsTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static PostsTypeEnum valueOfCode(int code) {
            // Returns null outside 1 to 3.
            PostsTypeEnum[] enums = PostsTypeEnum.values();
            for (PostsTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 足迹单元格类型
     */
    public enum FootPrintCellType {
        /**
         * Codes 0 to 2 with no descriptions.
         */
        APP(0),
        INS(1),
        WEIBO(2);

        private int code;

        public int getCode() {
            return code;
        }

        private FootPrintCellType(int code) {
            this.code = code;
        }

        public static FootPrintCellType valueOfCode(int code) {
            FootPrintCellType[] enums = FootPrintCellType.values();
            // valueOfCode(0) returns APP; valueOfCode(3) returns null.
            for (FootPrintCellType e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 足迹类型
     */
    public enum FootprintType {
        /**
         * Codes 1 to 7; some descriptions begin or end with a space, and getDescription returns
         * them exactly as written.
         */
        Activity(1, "明星动态"),
        GuestbookReply(2, " 明星回复留言"),
        PostsReply(3, "明星回复帖子 "),
        CommentReply(4, "明星回复评论"),
        Travel(5, " 行程类(已经结束的行程)"),
        WeiboReply(6, "微博回复"),
        Online(7, "上线");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private FootprintType(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static FootprintType valueOfCode(int code) {
            FootprintType[] enums = FootprintType.values();
            // Returns null for 0 or any code above 7.
            for (FootprintType e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 推送类型
     */
    public enum PushType {
        /**
         * All is 1 and Single is 2.
         */
        All(1, "全体推送"),
        Single(2, "单体推送");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private PushType(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static PushType valueOfCode(int code) {
            PushType[] enums = PushType.values();
            // Returns null for codes other than 1 and 2.
            for (PushType e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 明星资源类型
     */
    public enum StarResTypeEnum {
        /**
         * Codes 1 to 4, with GIF last; RichMediaTypeEnum assigns different numbers to the same
         * media kinds, so these codes are not interchangeable.
         */
        Image(1, "静态图片(png/jpg)"),
        Audio(2, "音频"),
        Video(3, "视频"),
        GIF(4, "GIF图片");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private StarResTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static StarResTypeEnum valueOfCode(int code) {
            StarResTypeEnum[] enums = StarResTypeEnum.values();
            // valueOfCode(4) returns GIF here, whereas code 4 means audio in RichMediaTypeEnum.
            for (StarResTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 成就类型
     */
    public enum AchievementTypeEnum {
        /**
         * Achievement is 1 and AchievementGroup is 2.
         */
        Achievement(1, "普通成就"),
        AchievementGroup(2, "成就组");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private AchievementTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static AchievementTypeEnum valueOfCode(int code) {
            AchievementTypeEnum[] enums = AchievementTypeEnum.values();
            // Returns null for codes other than 1 and 2.
            for (AchievementTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 奖励领取类型
     */
    public enum RewardReceiveTypeEnum {
        /**
         * SignIn is 1 and Task is 2.
         */
        SignIn(1, "签到奖励"),
        Task(2, "活动奖励");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private RewardReceiveTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static RewardReceiveTypeEnum valueOfCode(int code) {
            RewardReceiveTypeEnum[] enums = RewardReceiveTypeEnum.values();
            // Returns null for codes other than 1 and 2.
            for (RewardReceiveTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 奖励领取状态
     */
    public enum RewardReceiveStateEnum {
        /**
         * Codes 1 to 3; the stored descriptions are display texts.
         */
        NoReceive(1, "点击领取"),
        Received(2, "已领取"),
        NoComplete(3, "进行中");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private RewardReceiveStateEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static RewardReceiveStateEnum valueOfCode(int code) {
            RewardReceiveStateEnum[] enums = RewardReceiveStateEnum.values();
            // valueOfCode(3) returns NoComplete; 0 returns null.
            for (RewardReceiveStateEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 帖子属性类型
     */
    public enum PostsPropertyTypeEnum {
        /**
         * All takes code 0 next to the two filtered kinds, 1 and 2.
         */
        All(0, "全部帖子"),
        JingHua(1, "精华帖子"),
        FanPaiZi(2, "被翻牌子帖子");

        private int code;
        private String description;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        private PostsPropertyTypeEnum(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static PostsPropertyTypeEnum valueOfCode(int code) {
            PostsPropertyTypeEnum[] enums = PostsPropertyTypeEnum.values();
            // valueOfCode(0) returns All; valueOfCode(3) returns null.
            for (PostsPropertyTypeEnum e : enums) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * 常量类, 禁止创建实例
     */
    private GlobalConstant() {
        // Throwing here, and not only keeping the constructor private, means that even a
        // reflective call that overrides access control fails without producing an instance; the
        // class is used only through its static fields and nested enums.
        throw new AssertionError("这个是一个工具类, 不能创建实例对象.");
    }
}
