/*
 * Holds one selectable report reason: its text, an add time and a numeric option ID. Two options
 * are equal when their IDs match, so text or time differences are ignored in sets and lookups.
 */
package core_lib.domainbean_model.ReportContentList;

import java.io.Serializable;

public class ReportContentOption implements Serializable{
    private long addTime;

    private String contentDetails;

    private int optionID;

    public ReportContentOption(long addTime, String contentDetails, int optionID) {
        this.addTime = addTime;
        this.contentDetails = contentDetails;
        this.optionID = optionID;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getContentDetails() {
        return contentDetails;
    }

    public int getOptionID() {
        return optionID;
    }

    /**
     * All three values are printed inside quotes, numbers included.
     */
    @Override
    public String toString() {
        return "ReportContentListNetRespondBean{" +
                "addTime='" + addTime + '\'' +
                ", contentDetails='" + contentDetails + '\'' +
                ", optionID='" + optionID + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReportContentOption that = (ReportContentOption) o;

        // addTime and contentDetails do not take part, so two entries with the same optionID count
        // as duplicates.
        return optionID == that.optionID;

    }

    @Override
    public int hashCode() {
        // Uses the ID itself as the hash, which keeps it consistent with equals: option 7 hashes
        // to 7.
        return optionID;
    }
}
