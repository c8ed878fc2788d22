/*
 * One call request held as strings, with plain getters and setters and no validation; unset fields
 * stay null. CallRequestAdapter shows the call date, time, status display and call type.
 * requestId, remark and problem are carried alongside but are not shown in the row. Fields are
 * package-private, so code in the same package may read them directly.
 */
package com.obvavo.support;

public class CallRequestItem {
    String requestId;
    String callDate;
    String callTime;
    String statusDisplay;
    String callType;
    String remark;
    String problem;

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCallDate() {
        return callDate;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setStatusDisplay(String statusDisplay) {
        this.statusDisplay = statusDisplay;
    }
}
