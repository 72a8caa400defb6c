/*
 * Immutable pair of a tribe ID and an integer type ID, read by the label type helper.
 */
package core_lib.domainbean_model.SetTribeLabelType;

public class SetTribeLabelTypeNetRequestBean {

    /// 群Id
    private String tribeID ="";
    /// 群的分类ID
    private int typeID;


    /**
     * Replaces the field's empty-string default with the argument as given, null included.
     */
    public SetTribeLabelTypeNetRequestBean(String tribeID, int typeID) {
        this.tribeID = tribeID;
        this.typeID = typeID;
    }
    public String getTribeID() {
        return tribeID;
    }


    public int getTypeID() {
        return typeID;
    }

    @Override
    public String toString() {
        return "SetTribeLabelTypeNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", typeID=" + typeID +
                '}';
    }
}
