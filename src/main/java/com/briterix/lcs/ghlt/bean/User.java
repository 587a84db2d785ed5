package com.briterix.lcs.ghlt.bean;

import org.litepal.crud.LitePalSupport;

/**
 * The logged-in user. Field names are the server's JSON names, as Gson reads them from
 * get-details; UserSession keeps one stored row of it.
 */
public class User extends LitePalSupport {
    private String token;
    private String mobile;
    private int user_id;
    private String avatar;
    private String nickname;
    private int company_id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getCompanyId() {
        return company_id;
    }
}
