/*
 * One call-history entry stored as strings, with plain getters and setters and no validation; any
 * field not set stays null. CallHistoryAdapter displays six of the fields in a row. Problem and
 * solution are not shown there; CallHistoryItemClickListener forwards them as intent extras when
 * the row is tapped.
 */
package com.obvavo.support;

public class CallHistoryItem {
    String trackingNo;
    String callDate;
    String callTime;
    String attendedBy;
    String status;
    String paid;
    /**
     * Read when a row is tapped, to fill the extras for the detail screen.
     */
    String problem;
    String solution;

    public String getCallDate() {
        return callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getAttendedBy() {
        return attendedBy;
    }

    public void setAttendedBy(String attendedBy) {
        this.attendedBy = attendedBy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getTrackingNo() {
        return trackingNo;
    }

    public void setTrackingNo(String trackingNo) {
        this.trackingNo = trackingNo;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
}
