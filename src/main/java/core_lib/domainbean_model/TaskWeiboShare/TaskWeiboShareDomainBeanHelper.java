/*
 * Configures the share call as a POST to a fixed path. No parameters override is given here, so
 * the base class decides what gets sent. Both bean types for this call have no fields.
 */
package core_lib.domainbean_model.TaskWeiboShare;

import cn.dranovel.simple_network_engine.core.domain.BaseDomainBeanHelper;

public class TaskWeiboShareDomainBeanHelper extends BaseDomainBeanHelper<TaskWeiboShareNetRequestBean,TaskWeiboShareNetRespondBean> {
    @Override
    public String method(TaskWeiboShareNetRequestBean taskWeiboShareNetRequestBean) {
        return "POST";
    }

    @Override
    public String path(TaskWeiboShareNetRequestBean taskWeiboShareNetRequestBean) {
        return "tribe/user/taskweiboshare";
    }
}
