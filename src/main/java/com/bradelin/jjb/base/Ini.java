/*
 * Holds the app's server settings as static fields. The base URL comes from the jjb.base system
 * property when it is set and from a fixed default otherwise. Each endpoint URL is built by
 * appending a /cgi-bin script path to that base. The remaining fields are a debug flag, an update
 * URL string and two label arrays. Every field is public and static, so any class reads them
 * directly and can overwrite the non-final ones.
 */
package com.bradelin.jjb.base;

public class Ini {

    /**
     * Read once, when the class initializes. Every endpoint below is concatenated from it at that
     * same moment, so setting the property later changes none of them.
     */
    public static final String BASE = System.getProperty("jjb.base", "http://203.0.113.1:8005");
    /**
     * Mutable global flag that stays false until some caller assigns it.
     */
    public static boolean debug = false;
    public static String isUpdateUrl = "";

    /**
     * These arrays are public and not final, so callers can replace them or edit their entries.
     * Any lookup by index depends on this order, for example 0 for "Login".
     */
    public static String[] pageType = new String[]{"Login", "Setting", "Other"};
    
    public static String[] bindType = new String[]{"Mining", "Contract", "Other"};

    

    /**
     * Each endpoint is a plain non-final string. Reassigning one redirects only that endpoint and
     * leaves the others built from BASE as they were.
     */
    public static String register = BASE + "/cgi-bin/hpRegister.cgi";

    public static String login = BASE + "/cgi-bin/hpLogin.cgi";

    public static String sendmsg = BASE + "/cgi-bin/hpSendMsg.cgi";

    public static String version = BASE + "/cgi-bin/hpVersion.cgi";

    public static String kkbhome = BASE + "/cgi-bin/hpHome.cgi";

    public static String wallet_balance = BASE + "/cgi-bin/hpWalletCoinList.cgi";

    public static String kkbhft_amountinfo = BASE + "/cgi-bin/hpCoinAmountInfo.cgi";

    public static String kkbtrade_detail = BASE + "/cgi-bin/hpWalletDetail.cgi";

    public static String hpwithdraw = BASE + "/cgi-bin/hpWithDraw.cgi";

    public static String device_cons = BASE + "/cgi-bin/hpHoldingDeviceCons.cgi";

    public static String kkbconlist = BASE + "/cgi-bin/hpContractList.cgi";

    public static String kkbcondetail = BASE + "/cgi-bin/hpContractDetail.cgi";

    public static String kkbconoutput = BASE + "/cgi-bin/hpContractOutPut.cgi";

    public static String query_phone = BASE + "/cgi-bin/hpQueryPhone.cgi";

    public static String wallet_admin = BASE + "/cgi-bin/hpContractPage.cgi";

    public static String hpyesterdayearnings = BASE + "/cgi-bin/hpYesterdayEarnings.cgi";

    public static String wallet_turnout = BASE + "/cgi-bin/hpReconDeviceCons.cgi";

    public static String contract_details = BASE + "/cgi-bin/hpReconContractList.cgi";

    public static String contract_recycle = BASE + "/cgi-bin/hpReconContractOutPut.cgi";

    public static String kkbpool = BASE + "/cgi-bin/hpPoolInfo.cgi";

    public static String kkbdevice_handle = BASE + "/cgi-bin/hpDeviceHandle.cgi";

    public static String kkbdevice_info = BASE + "/cgi-bin/hpDeviceInfo.cgi";

    public static String releaseKkb = BASE + "/cgi-bin/hpReleaseHp.cgi";

    public static String kkbchange_type = BASE + "/cgi-bin/hpChangeType.cgi";

    public static String qrcode = BASE + "/cgi-bin/hpMakeQrCode.cgi";

    public static String kkbbind = BASE + "/cgi-bin/hpBind.cgi";

    public static String kkbcheck_code = BASE + "/cgi-bin/hpCheckCode.cgi";

    public static String kkbflush_count = BASE + "/cgi-bin/hpGetMachineAndContNum.cgi";

    public static String setting_help = BASE + "/cgi-bin/hpNotyList.cgi";

    public static String setting_helpdetails = BASE + "/cgi-bin/hpNotyDetail.cgi";

    public static String hpgetcountrylist = BASE + "/cgi-bin/hpGetCountryList.cgi";

    public static String hpchangepassword = BASE + "/cgi-bin/hpChangePassWord.cgi";

    public static String hpcalculateproperty = BASE + "/cgi-bin/hpCalculateProperty.cgi";

    public static String newNotify = BASE + "/cgi-bin/hpgetNewNotify.cgi";
    
}
