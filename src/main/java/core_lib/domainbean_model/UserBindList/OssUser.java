/*
 * Value object for one bound account: its id, name and source, read-only after construction.
 */
package core_lib.domainbean_model.UserBindList;

public class OssUser {
    /**
     * uid 用户id
     */
    private String uid = "";

    /**
     * name 用户name
     */
    private String name = "";

    /**
     * comeFrom 用户来源
     */
    private String comeFrom = "";
    /**
     * The empty-string defaults are always overwritten here, so a null argument stays null.
     */
    public OssUser(String uid, String name, String comeFrom) {
        this.uid = uid;
        this.name = name;
        this.comeFrom = comeFrom;
    }
    public String getUid() {
        return uid;
    }
    public String getName() {
        return name;
    }
    public String getComeFrom() {
        return comeFrom;
    }
}
