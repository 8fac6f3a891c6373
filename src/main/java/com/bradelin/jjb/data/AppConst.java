/*
 * Holds the preference key strings for cached user data, grouped in the nested User class;
 * UserCache reads and writes each stored value under one of these keys.
 */
package com.bradelin.jjb.data;

public class AppConst {

    // User 模块
    public static final class User {
        public static final String ID = "id"; // 用户id
        public static final String UID = "uid"; // uid
        public static final String USERNAME = "username"; // 姓名
        public static final String COUNTRY = "country"; // 国家
        public static final String COUNTRYCODE = "countrycode"; // 国家码
        public static final String COUNTRYID = "countryid"; // 国家id
        public static final String PHONE = "phone"; // 手机号
        public static final String TOKEN = "token"; // token
        public static final String LANG = "lang"; // 语言
        public static final String BIND = "bind"; // 是否绑定
        public static final String LOGINNUM = "loginnum"; // 登陆次数
        /**
         * Lowercase unlike the other keys; UserCache stores it as a String and falls back to "3".
         */
        public static final String density = "density";
    }

}
