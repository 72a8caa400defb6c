/*
 * List reply of ReportContentOption items, and Serializable; it is the type
 * ReportContentListCacheHelper works with.
 */
package core_lib.domainbean_model.ReportContentList;

import cn.dranovel.simple_network_engine.core.domain.model.BaseListNetRespondBean;

import java.io.Serializable;

public class ReportContentListNetRespondBean  extends BaseListNetRespondBean<ReportContentOption> implements Serializable{


}
