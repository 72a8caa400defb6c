package core_lib.domainbean_model.AppLatestVersionInfo;

/**
 * 获取最新的App版本信息
 */
public class AppLatestVersionInfoNetRequestBean {
}
