/*
 * Immutable holder for a tribe edit: id, name, image, background image and description. It is read
 * by EditTribeDomainBeanHelper, which adds the user id itself.
 */
package core_lib.domainbean_model.EditTribe;

public class EditTribeNetRequestBean {
    private String tribeID = "";
    private String tribeName = "";
    private String img = "";
    private String bgImg = "";
    private String desc = "";

    /**
     * Every field is assigned here, so a null passed in replaces the empty-string default. tribeID
     * and tribeName must end up non-empty for the helper to accept the bean.
     */
    public EditTribeNetRequestBean(String tribeID, String tribeName, String img, String bgImg, String desc) {
        this.tribeID = tribeID;
        this.tribeName = tribeName;
        this.img = img;
        this.bgImg = bgImg;
        this.desc = desc;

    }


    public String getTribeName() {
        return tribeName;
    }

    public String getImg() {
        return img;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getDesc() {
        return desc;
    }

    public String getTribeID() {
        return tribeID;
    }

    @Override
    public String toString() {
        return "EditTribeNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", tribeName='" + tribeName + '\'' +
                ", img='" + img + '\'' +
                ", bgImg='" + bgImg + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
