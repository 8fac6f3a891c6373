/*
 * Static, stateless helpers for showing and entering numbers. One masks the middle of an 11-digit
 * phone number with asterisks, one strips trailing zeros after a decimal point, and one corrects
 * an Editable in place as digits are typed.
 */
package com.bradelin.jjb.unit;

import android.text.Editable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 方法调用
 */
public class Function {

    /**
     * 手机号加星 130****0000
     * @param mobile  手机号
     * @param front  前几位
     * @param back  后几位
     */
    public static String addXing(String mobile, int front, int back) {
        // A null mobile comes back as the text "null" through the empty-string concatenation.
        // Lengths other than 11 and strings that are not all digits are returned unchanged.
        if (mobile == null || mobile.equals("null")) {
            return mobile + "";

        } else {
            if (mobile.length() == 11) {
                if (mobile.length() < front + back) {
                    return mobile;
                } else {
                    if (!mobile.matches("[0-9]+")) {
                        return mobile;
                    } else {
                        // The greedy middle group leaves exactly back characters for the last
                        // group. "13012345678" with front 3 and back 4 splits into "130", "1234"
                        // and "5678", giving "130****5678".
                        Pattern p = Pattern.compile("(\\w{" + front + "})(.*)(\\w{" + back + "})");
                        Matcher m = p.matcher(mobile);
                        if (m.find()) {
                            String xing = m.group(2);
                            StringBuilder xx = new StringBuilder();
                            for (int i = 0; i < xing.length(); i++) {
                                xx.append("*");
                            }
                            mobile = m.group(1) + xx + m.group(3);
                        }
                        return mobile;
                    }
                }
            } else {
                return mobile + "";
            }
        }
    }

    /**
     *  清除小数点后多余的0  8.6800-->8.68  8.0-->8
     * @param strValue
     * @return
     */
    public static String cleanZero(String strValue) {
        String nub = "0";
        if (strValue == null || strValue.equals("") || strValue.equals("null")) {
            return nub;

        } else {
            String dub = strValue;
            int location = dub.trim().indexOf(".");
            if (location > 0) {
                // The anchor makes the lazy match run to the end, so all trailing zeros go:
                // "8.6800" becomes "8.68", and "8.0" becomes "8." and then "8". A string with no
                // dot after index 0, such as "800", keeps its zeros.
                dub = dub.replaceAll("0+?$", "");//去掉多余的0
                dub = dub.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            nub = dub.trim();
            return nub;
        }
    }

    /**
     * 输入数字判断
     *
     * @param key
     * @param intLimit     整型个数限制
     * @param decimalLimit 小数个数限制
     */
    public static void judge(Editable key, int intLimit, int decimalLimit) {
        String keyS = key.toString();
        // decimal is -1 when there is no dot. With decimalLimit 2, "1.234" has 3 digits after the
        // dot at index 1, so the character at index 4 is removed, leaving "1.23".
        int decimal = keyS.indexOf(".");//小数点的位置

        // Only the first rule that applies is corrected per call. ".5" gets a leading 0, "00"
        // loses its second 0, and "05" becomes "5". "0.5" passes because its dot sits at index 1.
        if (decimal == 0) {//第一个数为小数点前面添加0
            key.insert(0, "0");
            return;

        } else if (keyS.equals("00")) {//不允许出现类似“00”的数
            key.delete(1, 2);
            return;

        } else if (keyS.startsWith("0") && keyS.length() > 1 && (decimal == -1 || decimal > 1)) {
            //删除第一个0,仅保留一个0或小数点前第一位不为0且输入的是数字
            key.delete(0, 1);
            return;
        }

        // -1 disables a limit. Only one character is removed per call, which suits running after
        // each keystroke: with intLimit 6, "1234567" loses the character at index 6 and becomes
        // "123456".
        if (decimal < 0 && intLimit == -1) {
            return;

        } else if (decimal < 0 && intLimit != -1) {
            //限制输入整数的最大个数
            if (keyS.length() > intLimit)
                key.delete(intLimit, intLimit + 1);
            return;
        }

        //算上小数点的位置,总长度超出小数点的下一位则去除超出部分
        if (keyS.length() - decimal - 1 > decimalLimit && decimalLimit != -1)
            key.delete(decimal + decimalLimit + 1, decimal + decimalLimit + 2);
    }
}
