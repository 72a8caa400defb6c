package core_lib.domainbean_model.ReportContentList;

import core_lib.presenter_cache.BaseCacheHelper;

/**
 * 举报内容列表缓存助手
 */
public class ReportContentListCacheHelper  extends BaseCacheHelper<ReportContentListNetRequestBean,ReportContentListNetRespondBean>{
}
