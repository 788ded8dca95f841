package com.garrovik.tmp_red.model;

/**
 * A customer's phone registered by a shop. uid is the login of the shop that owns the pending
 * entry, key the entry's database key, and imei stays null until the shop fills it in.
 */
public class Register_Another_User {

    String aadhar_card_name, aadnhar_card_no, mobile_name, mobile_no, date, uid, key, imei;

    public Register_Another_User() {
    }

    public String getAadhar_card_name() {
        return aadhar_card_name;
    }

    public void setAadhar_card_name(String aadhar_card_name) {
        this.aadhar_card_name = aadhar_card_name;
    }

    public String getAadnhar_card_no() {
        return aadnhar_card_no;
    }

    public void setAadnhar_card_no(String aadnhar_card_no) {
        this.aadnhar_card_no = aadnhar_card_no;
    }

    public String getMobile_name() {
        return mobile_name;
    }

    public void setMobile_name(String mobile_name) {
        this.mobile_name = mobile_name;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
