/*
 * Holds the inputs for one report in final fields. Equality uses only the report type and the
 * reported object's ID.
 */
package core_lib.domainbean_model.Report;

import core_lib.global_data_cache.GlobalConstant;

public class ReportNetRequestBean {

    /**
     * The constructor does not check its arguments. A null type or empty ID is rejected only when
     * ReportDomainBeanHelper builds parameters.
     */
    public ReportNetRequestBean(GlobalConstant.ReportTypeEnum type, String reportObjectId, int reportContentOption, String replyContent) {
        this.type = type;
        this.reportObjectId = reportObjectId;
        this.reportContentOption = reportContentOption;
        this.replyContent = replyContent;
    }

    /**
     * 举报信息类型
     */
    private final GlobalConstant.ReportTypeEnum type;
    /**
     * Sent as "reportObjectIdKey"; it must be non-empty for the request to be built.
     */
    private final String reportObjectId;

    /**
     * Sent as the "type" parameter, not as the enum above.
     */
    private final int reportContentOption;

    /**
     * Not checked; may be null or empty.
     */
    private final String replyContent;


    public GlobalConstant.ReportTypeEnum getType() {
        return type;
    }

    public String getReportObjectId() {
        return reportObjectId;
    }

    public int getReportContentOption() {
        return reportContentOption;
    }

    public String getReplyContent() {
        return replyContent;
    }

    @Override
    public String toString() {
        return "ReportNetRequestBean{" +
                "type=" + type +
                ", reportObjectId='" + reportObjectId + '\'' +
                ", reportContentOption=" + reportContentOption +
                ", replyContent='" + replyContent + '\'' +
                '}';
    }

    /**
     * reportContentOption and replyContent are ignored, so two reports on the same object with the
     * same type are equal even if the reasons differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReportNetRequestBean that = (ReportNetRequestBean) o;

        // Enum constants are compared by reference.
        if (type != that.type) return false;
        return reportObjectId != null ? reportObjectId.equals(that.reportObjectId) : that.reportObjectId == null;

    }

    @Override
    public int hashCode() {
        // Hash mirrors equals: with a null type the start value is 0, so the result is just the
        // ID's hash.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (reportObjectId != null ? reportObjectId.hashCode() : 0);
        return result;
    }
}
