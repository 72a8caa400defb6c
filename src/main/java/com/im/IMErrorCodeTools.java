/*
 * Maps numeric IM error codes to escaped message texts. Each constant holds a fixed code and
 * message, read through getCode and getMessage. valueOfCode turns a raw code back into its
 * constant by a linear scan of values(), and falls back to IMErrorCode0 for any code not listed.
 * Each constant's name ends in its own code, and no two constants share a code, so every listed
 * code resolves to exactly one constant.
 */
package com.im;

/**
 * IM收到错误信息时的error采用与HTTP状态码类似的值
 */
public enum IMErrorCodeTools {
    /**
     * IMErrorCode0 is also what valueOfCode returns for an unknown code, so a caller can't tell a
     * real code 0 from an unmatched one, such as valueOfCode(-1), by the result alone.
     */
    IMErrorCode0(0, "\u6ca1\u6709\u5bf9\u5e94IMErrorCode,\u672a\u77e5\u9519\u8bef"),
    IMErrorCode200(200, "\u64cd\u4f5c\u6210\u529f"),
    IMErrorCode201(201, "\u5ba2\u6237\u7aef\u7248\u672c\u4e0d\u5bf9\uff0c\u9700\u5347\u7ea7sdk"),
    IMErrorCode301(301, "\u88ab\u5c01\u7981"),
    IMErrorCode302(302, "\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef"),
    IMErrorCode315(315, "IP\u9650\u5236"),
    IMErrorCode403(403, "\u975e\u6cd5\u64cd\u4f5c\u6216\u6ca1\u6709\u6743\u9650"),
    IMErrorCode404(404, "\u5bf9\u8c61\u4e0d\u5b58\u5728"),
    IMErrorCode405(405, "\u53c2\u6570\u957f\u5ea6\u8fc7\u957f"),
    IMErrorCode406(406, "\u5bf9\u8c61\u53ea\u8bfb"),
    IMErrorCode408(408, "\u5ba2\u6237\u7aef\u8bf7\u6c42\u8d85\u65f6"),
    IMErrorCode413(413, "\u9a8c\u8bc1\u5931\u8d25(\u77ed\u4fe1\u670d\u52a1)"),
    IMErrorCode414(414, "\u53c2\u6570\u9519\u8bef"),
    IMErrorCode415(415, "\u5ba2\u6237\u7aef\u7f51\u7edc\u95ee\u9898"),
    IMErrorCode416(416, "\u9891\u7387\u63a7\u5236"),
    IMErrorCode417(417, "\u91cd\u590d\u64cd\u4f5c"),
    IMErrorCode418(418, "\u901a\u9053\u4e0d\u53ef\u7528(\u77ed\u4fe1\u670d\u52a1)"),
    IMErrorCode419(419, "\u6570\u91cf\u8d85\u8fc7\u4e0a\u9650"),
    IMErrorCode422(422, "\u8d26\u53f7\u88ab\u7981\u7528"),
    IMErrorCode431(431, "HTTP\u91cd\u590d\u8bf7\u6c42"),
    IMErrorCode500(500, "\u670d\u52a1\u5668\u5185\u90e8\u9519\u8bef"),
    IMErrorCode503(503, "\u670d\u52a1\u5668\u7e41\u5fd9"),
    IMErrorCode508(508, "\u6d88\u606f\u64a4\u56de\u65f6\u95f4\u8d85\u9650"),
    IMErrorCode509(509, "\u65e0\u6548\u534f\u8bae"),
    IMErrorCode514(514, "\u670d\u52a1\u4e0d\u53ef\u7528"),
    IMErrorCode998(998, "\u89e3\u5305\u9519\u8bef"),
    IMErrorCode999(999, "\u6253\u5305\u9519\u8bef"),
    /**
     * The 801–810 block is declared after 998 and 999; declaration order only changes the order of
     * values(), not which constant a lookup finds, because codes never repeat.
     */
    IMErrorCode801(801, "\u7fa4\u6210\u5458\u6570\u5df2\u6ee1"),
    IMErrorCode802(802, "\u554a\u54e6\uff0c\u7fa4\u4e3b\u5df2\u52a0\u5bc6"),
    IMErrorCode803(803, "\u7fa4\u4e0d\u5b58\u5728"),
    IMErrorCode804(804, "\u7528\u6237\u4e0d\u5728\u7fa4"),
    IMErrorCode805(805, "\u7fa4\u7c7b\u578b\u4e0d\u5339\u914d"),
    IMErrorCode806(806, "\u521b\u5efa\u7fa4\u6570\u91cf\u8fbe\u5230\u9650\u5236"),
    IMErrorCode807(807, "\u7fa4\u6210\u5458\u72b6\u6001\u9519\u8bef"),
    IMErrorCode808(808, "\u5df2\u63d0\u4ea4\u7533\u8bf7\uff0c\u7b49\u5f85\u7ba1\u7406\u5458\u5ba1\u6838"),
    IMErrorCode809(809, "\u5df2\u7ecf\u5728\u7fa4\u91cc"),
    IMErrorCode810(810, "\u9080\u8bf7\u6210\u529f"),

    /**
     * Past this point codes leave the three-digit range and come in separate blocks (9100s,
     * 11000s, 13000s, 10400s), each looked up by the same linear scan.
     */
    IMErrorCode9102(9102, "\u901a\u9053\u5931\u6548"),
    IMErrorCode9103(9103, "\u5df2\u7ecf\u5728\u4ed6\u7aef\u5bf9\u8fd9\u4e2a\u547c\u53eb\u54cd\u5e94\u8fc7\u4e86"),
    IMErrorCode11001(11001, "\u901a\u8bdd\u4e0d\u53ef\u8fbe\uff0c\u5bf9\u65b9\u79bb\u7ebf\u72b6\u6001"),


    IMErrorCode13001(13001, "IM\u4e3b\u8fde\u63a5\u72b6\u6001\u5f02\u5e38"),
    IMErrorCode13002(13002, "\u804a\u5929\u5ba4\u72b6\u6001\u5f02\u5e38"),
    IMErrorCode13003(13003, "\u8d26\u53f7\u5728\u9ed1\u540d\u5355\u4e2d,\u4e0d\u5141\u8bb8\u8fdb\u5165\u804a\u5929\u5ba4"),
    IMErrorCode13004(13004, "\u5728\u7981\u8a00\u5217\u8868\u4e2d,\u4e0d\u5141\u8bb8\u53d1\u8a00"),
    IMErrorCode13005(13005, "\u7528\u6237\u7684\u804a\u5929\u5ba4\u6635\u79f0\u3001\u5934\u50cf\u6216\u6210\u5458\u6269\u5c55\u5b57\u6bb5\u88ab\u53cd\u5783\u573e"),


    /**
     * The 10400s block skips 10439 and 10440, so valueOfCode(10439) scans every constant without a
     * match and returns IMErrorCode0.
     */
    IMErrorCode10431(10431, "\u8f93\u5165email\u4e0d\u662f\u90ae\u7bb1"),
    IMErrorCode10432(10432, "\u8f93\u5165mobile\u4e0d\u662f\u624b\u673a\u53f7\u7801"),
    IMErrorCode10433(10433, "\u6ce8\u518c\u8f93\u5165\u7684\u4e24\u6b21\u5bc6\u7801\u4e0d\u76f8\u540c"),
    IMErrorCode10434(10434, "\u4f01\u4e1a\u4e0d\u5b58\u5728"),
    IMErrorCode10435(10435, "\u767b\u9646\u5bc6\u7801\u6216\u8d26\u53f7\u4e0d\u5bf9"),
    IMErrorCode10436(10436, "app\u4e0d\u5b58\u5728"),
    IMErrorCode10437(10437, "email\u5df2\u6ce8\u518c"),
    IMErrorCode10438(10438, "\u624b\u673a\u53f7\u5df2\u6ce8\u518c"),
    IMErrorCode10441(10441, "app\u540d\u5b57\u5df2\u7ecf\u5b58\u5728")

    ;


    /**
     * Both fields are final and set only by the constructor, so a constant's code and message
     * cannot change after the enum is initialised.
     */
    private final int code;

    private final String message;

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    private IMErrorCodeTools(int code, String message) {
        this.code = code;
        this.message = message;
    }


    // 找不到对应错误码时返回 IMErrorCode0
    public static IMErrorCodeTools valueOfCode(int code) {
        // values() returns a new array on each call, so every lookup allocates one and compares up
        // to all constants; for example, valueOfCode(404) stops at IMErrorCode404 after ten
        // comparisons.
        for (IMErrorCodeTools p : IMErrorCodeTools.values()) {
            if (p.getCode() == code) {
                return p;
            }
        }
        // Reached for any int not matched above, including negative codes and gaps between listed
        // ones.
        return IMErrorCode0;
    }


}
