/*
 * Holds the idol and tribe ID for the bind request. Note the constructor order: idol first, then
 * tribe ID. The values are only read afterwards, and the helper does the checking.
 */
package core_lib.domainbean_model.BindIdol;

public class BindIdolNetRequestBean {
    private String idol;
    private String tribeID;

    public BindIdolNetRequestBean(String idol, String tribeID) {
        this.idol = idol;
        this.tribeID = tribeID;
    }

    public String getIdol() {
        return idol;
    }

    public String getTribeID() {
        return tribeID;
    }

    @Override
    public String toString() {
        return "BindIdolNetRequestBean{" +
                "idol='" + idol + '\'' +
                ", tribeID='" + tribeID + '\'' +
                '}';
    }
}
