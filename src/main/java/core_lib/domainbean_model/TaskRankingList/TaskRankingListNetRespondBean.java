/*
 * Response for the ranking list: it adds nothing to the base list response, whose items are
 * TaskRankingModel rows.
 */
package core_lib.domainbean_model.TaskRankingList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

public class TaskRankingListNetRespondBean extends BaseListNetRespondBean<TaskRankingModel> {

}
