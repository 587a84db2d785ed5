package com.briterix.lcs.ghlt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.briterix.lcs.ghlt.bean.User;
import com.briterix.lcs.ghlt.login.LoginActivity;

import org.litepal.LitePal;

/**
 * The logged-in user, kept as the single stored row of User in the LitePal database so it
 * survives restarts. Nothing is held in memory: every call reads the stored row, so the session
 * is always what the app's own database holds.
 */
public class UserSession {

    private static UserSession instance;

    private UserSession() {
    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * Null while nobody is logged in.
     */
    public String getToken() {
        return getUser().getToken();
    }

    public int getUser_id() {
        return getUser().getUser_id();
    }

    public int getCompanyId() {
        return getUser().getCompanyId();
    }

    /**
     * The stored user, or a new empty one (no token) when none was saved yet. Never null.
     */
    public static User getUser() {
        User user = LitePal.findLast(User.class);
        return user == null ? new User() : user;
    }

    public static User getCurrentUser() {
        return getUser();
    }

    public static User getUserInfo() {
        return getUser();
    }

    /**
     * Stores the user as the session's user: a user read from the session updates its row, any
     * other user replaces it.
     */
    public static void saveUser(User user) {
        user.save();
        // The row just written has the highest id; older rows are dropped.
        LitePal.deleteAll(User.class, "id < (select max(id) from User)");
    }

    /**
     * True when a token is stored; otherwise opens LoginActivity and returns false.
     */
    public static boolean isLoggedIn(Context context) {
        if (!StringUtils.isEmpty(getUser().getToken())) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    public static boolean checkLogin(Context context) {
        return isLoggedIn(context);
    }
}
