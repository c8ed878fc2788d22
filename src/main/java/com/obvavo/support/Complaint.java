package com.obvavo.support;

public class Complaint {
    String id;
    String ticketNo;
    String dateTime;
    String custName;
    String subject;
    String remarks;
    String status;
    String resolution;


    public String getId(){
        return this.id;

    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTicketNo() {
        return this.dateTime;
    }

    public void setDateTime(String date_time) {
        this.dateTime = date_time;
    }

    public String getDateTime() {
        return this.custName;
    }

    public void setCustName(String cust_name) {
        this.custName = cust_name;
    }

    public String getCustName() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return this.remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.ticketNo;
    }

    public void setTicketNo(String ticket_no) {
        this.ticketNo = ticket_no;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setResolution(String Resolution) {
        this.resolution = Resolution;
    }




}
