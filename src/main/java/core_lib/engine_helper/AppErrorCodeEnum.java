/*
 * Lists the server's status codes with a message each and offers lookups by code;
 * AppNetworkEngineSingleton checks upload replies against Server_Custom_Error_Success, code 1.
 */
package core_lib.engine_helper;

public enum AppErrorCodeEnum
{
    /**
     * Fallback that valueOfErrorCodeEnum returns when no constant's code matches.
     */
    NONE(-2014, "无效错误码"),

    Server_Custom_Error(-1, "和服务器约定好的错误码, 联网成功, 但是服务器那边发生了错误, 服务器要告知客户端错误的详细信息"),
    Server_Custom_Error_Success(1, "请求成功."),
    Server_Custom_Error_Failed(0, "操作失败."),
    Server_Custom_Error_Exception(300001, "处理异常."),
    Server_Custom_Error_NoResult(300002, "无结果返回."),
    Server_Custom_Error_VerifCodeInvalid(510004, "验证码错误."),
    Server_Custom_Error_PhoneIsRegistered(300004, "手机号码已经被注册."),
    Server_Custom_Error_PhoneIsNotRegister(300005, "手机号码尚未注册."),
    Server_Custom_Error_NickNameNotLawful(300006, "昵称不合法."),
    Server_Custom_Error_PasswordWrong(300007, "密码错误."),
    Server_Custom_Error_UnauthorizedAccess(520001, "非法访问"),
    Server_Custom_Error_TokenInvalid(520002, "tribeToken过期"),
    Server_Custom_Error_DataHasbeenDeleted(300008, "数据已被删除."),

    Server_Custom_Error_DataNotFound(500062, "数据不存在");
    private final int code;

    public int getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    private final String message;

    AppErrorCodeEnum(int code, String message)
    {
        this.code = code;
        this.message = message;
    }

    public static AppErrorCodeEnum valueOfErrorCodeEnum(AppErrorCodeEnum appErrorCodeEnum)
    {
        // Scans constants in declaration order and returns the first with the same code; since
        // each listed code is distinct, that is the constant passed in, and a null argument throws
        // NullPointerException.
        for (AppErrorCodeEnum errorCodeEnum : AppErrorCodeEnum.values())
        {
            if (errorCodeEnum.getCode() == appErrorCodeEnum.getCode())
            {
                return errorCodeEnum;
            }
        }
        return NONE;
    }

    public static boolean isDataHasbeenDeleted(int errorCode)
    {
        // Compares a raw status code: 300008 gives true, while 500062, the data-not-found code,
        // gives false.
        return (errorCode == Server_Custom_Error_DataHasbeenDeleted.getCode());
    }
}
