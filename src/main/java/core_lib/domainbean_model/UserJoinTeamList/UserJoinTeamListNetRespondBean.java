/*
 * List response whose items are TeamModel entries, with all behavior inherited.
 */
package core_lib.domainbean_model.UserJoinTeamList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

public class UserJoinTeamListNetRespondBean extends BaseListNetRespondBean<TeamModel> {
}
