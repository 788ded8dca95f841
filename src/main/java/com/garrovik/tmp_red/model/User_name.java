/*
 * Holds one user's details: the name, shop name, shop address, phone number, auth ID and password,
 * all as text. Code can fill the first three through the constructor and the rest through setters.
 */
package com.garrovik.tmp_red.model;

public class User_name {
    /**
     * Package-private like the other model class. Nothing in this class sets phoneNo, authUid or
     * password_user except their setters, so they stay null until then.
     */
    String your_name, shop_name, Shop_Address, phoneNo,authUid,password_user;



    public String getPassword_user() {
        return password_user;
    }

    public void setPassword_user(String password_user) {
        this.password_user = password_user;
    }

    public String getAuthUid() {
        return authUid;
    }

    public void setAuthUid(String authUid) {
        this.authUid = authUid;
    }

    /**
     * Declaring the three-argument constructor removes Java's implicit no-argument one. This empty
     * constructor keeps no-argument creation possible, with every field null.
     */
    public User_name(){

    }

    /**
     * Sets only the three name and shop fields.
     */
    public User_name(String your_name, String shop_name, String shop_Address) {
        this.your_name = your_name;
        this.shop_name = shop_name;
        this.Shop_Address = shop_Address;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getYour_name() {
        return your_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_Address() {
        return Shop_Address;
    }

    public void setYour_name(String your_name) {
        this.your_name = your_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    /**
     * No this. is needed because the parameter shop_Address differs in case from the field
     * Shop_Address, so it does not shadow the field.
     */
    public void setShop_Address(String shop_Address) {
        Shop_Address = shop_Address;
    }


}
