/*
 * Holds the inputs for creating a tribe: name, avatar and background image strings, description,
 * verification type, an optional idol and an optional tag type. CreateTribeDomainBeanHelper reads
 * them through the getters to build the form parameters.
 */
package core_lib.domainbean_model.CreateTribe;

import core_lib.domainbean_model.GetTribeType.TribeTagType;
import core_lib.global_data_cache.GlobalConstant;

import java.io.Serializable;

public class CreateTribeNetRequestBean implements Serializable {
    /**
     * These empty-string defaults are overwritten by whatever the constructor receives, null
     * included, so only idol keeps its "" default unless setIdol is called.
     */
    private String tribeName = "";  //圈名称
    private String img = "";        //圈头像
    private String bgImg = "";      //圈背景
    private String desc = "";       //描述
    /**
     * Required, because the helper throws when it is null; a bean built with a null type can be
     * sent only after setTribeType supplies one.
     */
    private GlobalConstant.TribeVerifyTypeEnum tribeType;  //圈类型
    private String idol = "";

    //圈标签
    TribeTagType tribeTagType;

    /**
     * idol is not taken here and must be set afterwards with setIdol if it is wanted.
     */
    public CreateTribeNetRequestBean(String tribeName, String img, String bgImg, String desc, GlobalConstant.TribeVerifyTypeEnum tribeType, TribeTagType tribeTagType) {
        this.tribeName = tribeName;
        this.img = img;
        this.bgImg = bgImg;
        this.desc = desc;
        this.tribeType = tribeType;
        this.tribeTagType = tribeTagType;
    }

    public TribeTagType getTribeTagType() {
        return tribeTagType;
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

    public GlobalConstant.TribeVerifyTypeEnum getTribeType() {
        return tribeType;
    }

    public void setTribeType(GlobalConstant.TribeVerifyTypeEnum tribeType) {
        this.tribeType = tribeType;
    }

    public String getIdol() {
        return idol;
    }

    public void setIdol(String idol) {
        this.idol = idol;
    }

    @Override
    public String toString() {
        return "CreateTribeNetRequestBean{" +
                "tribeName='" + tribeName + '\'' +
                ", img='" + img + '\'' +
                ", bgImg='" + bgImg + '\'' +
                ", desc='" + desc + '\'' +
                ", tribeType=" + tribeType +
                ", idol='" + idol + '\'' +
                ", tribeTagType=" + tribeTagType +
                '}';
    }
}
