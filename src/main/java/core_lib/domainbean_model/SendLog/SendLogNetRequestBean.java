package core_lib.domainbean_model.SendLog;

/**
 * 一条等待 SendLogMangeSingleton 上传的日志. 目前没有代码创建它.
 */
public class SendLogNetRequestBean {
}
