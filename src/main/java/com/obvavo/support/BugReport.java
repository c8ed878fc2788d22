package com.obvavo.support;

public class BugReport {
    String bugId;
    String subject;
    String productName;
    String priority;
    String submitDate;
    String description;
    String status;
    String attachment;
    String resolution;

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

    public String getAttachment() {
        return attachment;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPriority() {
        return priority;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getResolution() {
        return resolution;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
