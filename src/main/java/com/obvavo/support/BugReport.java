/*
 * Plain mutable record of one bug report. All fields are strings with no parsing or validation,
 * and each stays null until its setter runs. BugReportAdapter shows only the product name,
 * subject, submit date and status in a row.
 */
package com.obvavo.support;

public class BugReport {
    /**
     * Fields are package-private, so code in com.obvavo.support can read them directly as well as
     * through the getters.
     */
    String bugId;
    String subject;
    String productName;
    String errorId;
    String submitDate;
    String description;
    String status;
    String productId;
    String backupAttach;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBugId() {
        return bugId;
    }

    public void setBugId(String bugId) {
        this.bugId = bugId;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getProductId() {
        return productId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorId() {
        return errorId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBackupAttach() {
        return backupAttach;
    }

    public void setErrorId(String errorId) {
        this.errorId = errorId;
    }

    public void setBackupAttach(String backupAttach) {
        this.backupAttach = backupAttach;
    }
}
