/*
 * Holds the tribe and team IDs, which are fixed at construction, plus a watermark flag stored as
 * an int. Only the flag can change afterwards, through setWatermark.
 */
package core_lib.domainbean_model.TeamBgWatermark;

public class TeamBgWatermarkNetRequestBean {

    private final String tribeID;
    private final String teamID;

    // 1 = watermark on, 0 = off
    private int watermark;

    public TeamBgWatermarkNetRequestBean(final String tribeID, final String teamID, int watermark) {
        this.tribeID = tribeID;
        this.teamID = teamID;
        this.watermark = watermark;
    }

    public String getTribeID() {
        return tribeID;
    }

    public String getTeamID() {
        return teamID;
    }

    public boolean isWatermark() {
        // Only the exact value 1 reads as on; built with 2, this returns false while getWatermark
        // still returns 2.
        return watermark == 1;
    }

    public void setWatermark(boolean watermark) {
        // A boolean always becomes 1 or 0, which replaces any other value set by the constructor.
        this.watermark = watermark ? 1 : 0;
    }

    public int getWatermark() {
        return watermark;
    }

    @Override
    public String toString() {
        return "TeamBgWatermarkNetRequestBean{" +
                "tribeID='" + tribeID + '\'' +
                ", teamID='" + teamID + '\'' +
                ", watermark=" + watermark +
                '}';
    }
}
