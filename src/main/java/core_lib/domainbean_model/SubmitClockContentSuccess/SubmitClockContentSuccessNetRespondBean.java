package core_lib.domainbean_model.SubmitClockContentSuccess;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

/**
 * 提交 =打卡成功 or 未通过"=的 内容图片等信息成功后 返回的结果.
 */
public class SubmitClockContentSuccessNetRespondBean extends BaseListNetRespondBean<ClockContentModel> {
}
