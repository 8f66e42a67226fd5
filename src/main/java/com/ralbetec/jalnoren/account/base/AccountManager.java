package com.ralbetec.jalnoren.account.base;

/**
 * The signed-in user. The app has no sign-in service, so nobody is ever logged in.
 */
public class AccountManager {

    private static final UserData USER_DATA = new UserData();

    public static UserData getUserData() {
        return USER_DATA;
    }

    public static class UserData {
        public boolean isLogin() {
            return false;
        }
    }
}
