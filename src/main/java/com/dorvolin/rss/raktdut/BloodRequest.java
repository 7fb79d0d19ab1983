/*
 * Holds one blood request as seven strings that are set only through the seven-argument
 * constructor or by code in the same package, since there are no setters. The empty constructor
 * leaves all seven fields null.
 */
package com.dorvolin.rss.raktdut;

public class BloodRequest {
    String reqName;
    String reqContact;
    String reqRHGroup;
    String reqBloodGroup;
    String reqHospitalName;
    String reqHospitalAddress;
    String reqDate;

    public BloodRequest() {
    }

    /**
     * Arguments are copied as given with no checks, so the getters return exactly what the caller
     * passed, including null.
     */
    public BloodRequest(String reqName, String reqContact, String reqRHGroup, String reqBloodGroup, String reqHospitalName, String reqHospitalAddress, String reqDate) {
        this.reqName = reqName;
        this.reqContact = reqContact;
        this.reqRHGroup = reqRHGroup;
        this.reqBloodGroup = reqBloodGroup;
        this.reqHospitalName = reqHospitalName;
        this.reqHospitalAddress = reqHospitalAddress;
        this.reqDate = reqDate;
    }

    public String getReqName() {
        return reqName;
    }

    public String getReqContact() {
        return reqContact;
    }

    public String getReqRHGroup() {
        return reqRHGroup;
    }

    public String getReqBloodGroup() {
        return reqBloodGroup;
    }

    public String getReqHospitalName() {
        return reqHospitalName;
    }

    public String getReqHospitalAddress() {
        return reqHospitalAddress;
    }

    public String getReqDate() {
        return reqDate;
    }



}
