package cn.dranovel.simple_network_engine.engine_helper.interfaces;

/**
 * 请求参数的提交方式: NORMAL = GET 查询串 / POST、PUT 表单; JSON = POST JSON 请求体.
 */
public enum RequestContentTypeEnum {
    NORMAL,
    JSON
}
