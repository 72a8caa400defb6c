/*
 * Response type for the clocking-record list: a paged list whose items are ClockContentModel
 * entries.
 */
package core_lib.domainbean_model.ClockingRecordList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

import core_lib.domainbean_model.SubmitClockContentSuccess.ClockContentModel;

public class ClockingRecordListNetRespondBean extends BaseListNetRespondBean<ClockContentModel> {
}
