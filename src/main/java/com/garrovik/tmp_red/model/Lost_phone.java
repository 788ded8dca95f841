/*
 * Holds one lost-phone record as six plain text values, each with its own getter and setter. No
 * constructor is declared, so the default one leaves every value null until its setter runs.
 */
package com.garrovik.tmp_red.model;

public class Lost_phone {

    /**
     * Package-private, so classes in this package can read or write these directly without the
     * setters. No setter checks its input, so null, empty or badly formed text is stored
     * unchanged.
     */
    String imei_no, mobile_no, mobile_name, otp_ver, prize_amount, full_name;

    public void setImei_no(String imei_no) {
        this.imei_no = imei_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setMobile_name(String mobile_name) {
        this.mobile_name = mobile_name;
    }

    public void setOtp_ver(String otp_ver) {
        this.otp_ver = otp_ver;
    }

    public void setPrize_amount(String prize_amount) {
        this.prize_amount = prize_amount;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getImei_no() {
        return imei_no;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getMobile_name() {
        return mobile_name;
    }

    public String getOtp_ver() {
        return otp_ver;
    }

    public String getPrize_amount() {
        return prize_amount;
    }

    public String getFull_name() {
        return full_name;
    }
}
