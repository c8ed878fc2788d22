/*
 * Plain mutable holder for one complaint's text fields, all kept as strings with no parsing or
 * validation.
 */
package com.obvavo.support;

public class Complaint {
    /**
     * Fields are package-visible, so code in this package can bypass the accessors, and nothing
     * here keeps any value non-null.
     */
    String mobileNo;
    String attachment;
    String dateTime;
    String custName;
    String subject;
    String remarks;
    String status;
    String registerId;


    public String getMobileNo(){
        return this.mobileNo;

    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public void setDateTime(String date_time) {
        this.dateTime = date_time;
    }

    public String getCustName() {
        return this.custName;
    }

    public void setCustName(String cust_name) {
        this.custName = cust_name;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Attachment, mobile number, remarks and register id are never shown by ComplaintAdapter; only
     * date, customer name, subject and status reach the list rows.
     */
    public String getAttachment() {
        return this.attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getRegisterId() {
        return this.registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }




}
