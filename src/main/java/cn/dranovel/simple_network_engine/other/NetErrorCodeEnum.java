/*
 * Fixed client-side error codes with their default messages. -1000 means unknown, -1001 to -1008
 * cover faults on the client such as no network or a timeout, and -2001 to -2005 cover server
 * replies that are missing or do not fit the protocol.
 */
package cn.dranovel.simple_network_engine.other;

/**
 * 网络引擎自己的错误码(都是负数, 不会和服务器的错误码、HTTP 状态码重复).
 */
public enum NetErrorCodeEnum {
    UNKNOWN(-1000, "未知错误."),

    Client_Error(-1001, "客户端错误."),
    Client_ProgrammingError(-1002, "客户端编程错误."),
    Client_isNoAvailableNetwork(-1003, "网络不可用, 请检查网络设置."),
    Client_TimeOut(-1004, "网络请求超时."),
    Client_HttpEngineOnFailure(-1005, "网络请求失败."),
    Client_DomainNetLayerHandleHttpRespondDataUnkonwError(-1006, "处理服务器返回的数据时发生未知错误."),
    Client_CreateNetRespondBeanFailure(-1007, "创建 NetRespondBean 失败."),
    Client_NetResponseDataTypeDifferent(-1008, "服务器返回的数据类型和预期不符."),

    Server_DataExchangeProtocolMismatch(-2001, "服务器返回的数据不符合数据交换协议."),
    Server_LostCoreField(-2002, "服务器返回的数据缺少核心字段."),
    Server_LostDataField(-2003, "服务器返回的数据缺少 data 字段."),
    Server_LostErrorCodeField(-2004, "服务器返回的数据缺少 status 字段."),
    Server_NoResponseData(-2005, "服务器没有返回数据.");

    /**
     * Both values are fixed per constant at declaration.
     */
    private final int code;
    private final String message;

    NetErrorCodeEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
