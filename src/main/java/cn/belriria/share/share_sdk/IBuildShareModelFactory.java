package cn.belriria.share.share_sdk;

/** 构造ShareModel对象的工厂
 * @param <T> 领域模型
 */
public interface IBuildShareModelFactory<T> {
    /**
     * Turns one domain object of type T into the ShareModel that is passed to IShare.share.
     */
    public ShareModel buildShareModelFromDomainModel(T domainModel);
}
