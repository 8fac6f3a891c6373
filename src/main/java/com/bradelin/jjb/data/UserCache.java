/*
 * Reads and writes the user's cached profile and settings through SpUtils, with the key names in
 * AppConst.User. Each getter falls back to a fixed default when nothing is stored: "" for the
 * identity fields and token, "CN", "+86", "1" and "zh" for country and language, "3" for density,
 * and 0 for the bind flag and login count. save stores the login result, and clear removes only
 * the token and the bind flag.
 */
package com.bradelin.jjb.data;

import com.bradelin.jjb.unit.SpUtils;

/**
 * 用户信息缓存
 *
 */
public class UserCache {
    /**
     * This class has no setter for ID, UID or USERNAME, so these three return "" unless other code
     * writes values under the same keys.
     */
    public static String getId() {
        return SpUtils.getInstance(SpUtils.getContext()).getString(AppConst.User.ID, "");
    }

    public static String getUid() {
        return SpUtils.getInstance(SpUtils.getContext()).getString(AppConst.User.UID, "");
    }

    public static String getUsername() {
        return SpUtils.getInstance(SpUtils.getContext()).getString(AppConst.User.USERNAME, "");
    }

    public static String getPhone() {
        return SpUtils.getInstance(SpUtils.getContext()).getString(AppConst.User.PHONE, "");
    }
    public static String getToken() {
        return SpUtils.getInstance(SpUtils.getContext()).getString(AppConst.User.TOKEN, "");
    }

    public static String getCountry() {
        return SpUtils.getInstance(SpUtils.getContext()).getString(AppConst.User.COUNTRY, "CN");
    }
    public static String getCountryCode() {
        return SpUtils.getInstance(SpUtils.getContext()).getString(AppConst.User.COUNTRYCODE, "+86");
    }
    public static String getCountryId() {
        return SpUtils.getInstance(SpUtils.getContext()).getString(AppConst.User.COUNTRYID, "1");
    }
    public static String getLang() {
        return SpUtils.getInstance(SpUtils.getContext()).getString(AppConst.User.LANG, "zh");
    }
    /**
     * Read with getInt, so it pairs with setBind and save, which both use putInt; 0 comes back
     * when nothing has been stored.
     */
    public static int getBind() {
        return SpUtils.getInstance(SpUtils.getContext()).getInt(AppConst.User.BIND, 0);
    }
    public static String getDensity() {
        return SpUtils.getInstance(SpUtils.getContext()).getString(AppConst.User.density, "3");
    }
    public static int getLoginNum() {
        return SpUtils.getInstance(SpUtils.getContext()).getInt(AppConst.User.LOGINNUM, 0);
    }
    public static void setLoginNum(int loginnum) {
         SpUtils.getInstance(SpUtils.getContext()).putInt(AppConst.User.LOGINNUM, loginnum);
    }
    public static void setLang(String lang) {
        SpUtils.getInstance(SpUtils.getContext()).putString(AppConst.User.LANG, lang);
    }
    public static void setBind(int bind) {
        SpUtils.getInstance(SpUtils.getContext()).putInt(AppConst.User.BIND, bind);
    }
    public static void setDensity(String density) {
        SpUtils.getInstance(SpUtils.getContext()).putString(AppConst.User.density, density);
    }
    public static void setCountry(String country) {
        SpUtils.getInstance(SpUtils.getContext()).putString(AppConst.User.COUNTRY, country);
    }
    /**
     * The parameter carries the country code, such as the default "+86", not the country itself.
     */
    public static void setCountryCode(String country) {
        SpUtils.getInstance(SpUtils.getContext()).putString(AppConst.User.COUNTRYCODE, country);
    }
    public static void setCountryId(String country) {
        SpUtils.getInstance(SpUtils.getContext()).putString(AppConst.User.COUNTRYID, country);
    }
    /**
     * Writes phone, token and bind as three separate puts and leaves every other field as it was.
     */
    public static void save(String phone, String token, int bind){
        SpUtils.getInstance(SpUtils.getContext()).putString(AppConst.User.PHONE, phone);
        SpUtils.getInstance(SpUtils.getContext()).putString(AppConst.User.TOKEN, token);
        SpUtils.getInstance(SpUtils.getContext()).putInt(AppConst.User.BIND, bind);
    }


    /**
     * Phone is not removed, so after clear getPhone still returns the last saved number, while
     * getToken returns "" and getBind returns 0.
     */
    public static void  clear(){
        SpUtils.getInstance(SpUtils.getContext()).remove(AppConst.User.TOKEN);
        SpUtils.getInstance(SpUtils.getContext()).remove(AppConst.User.BIND);
    }
}
