/*
 * Static helpers used across the app. They format the current time and chat timestamps, hide parts
 * of names, codes, bank, ID and phone numbers with asterisks, and convert between String, Date,
 * Calendar and Timestamp. They also spell ints in Chinese numerals, cut strings around a keyword,
 * log long text in chunks, read the app version code and shorten large amounts. getNewChatTime
 * builds its text through getHourAndMin, getTime and getYearTime. numberToChinese relies on
 * sectionTrans and the digit and unit tables below. Every formatter is created per call, so no
 * formatter is shared between threads.
 */
package com.hc.posalliance.util;

import android.content.Context;

import app.util.Logger;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TextEditUtil {

    /**
     * Chinese digit characters indexed by digit value; index 0 also serves as the zero filler in
     * numberToChinese and sectionTrans.
     */
    public static String[] nums = {"零", "一", "二", "三", "四", "五", "六", "七",
            "八", "九"};

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
     */
    public static String[] dayNames = {"周日", "周一", "周二", "周三", "周四", "周五",
            "周六"};
    /**
     * Place units inside one four-digit section, indexed by digit position from the right: ones,
     * tens, hundreds, thousands.
     */
    public static String[] pos_units = {"", "十", "百", "千"};
    /**
     * Suffix per four-digit section. Three entries suffice because an int has at most ten digits,
     * e.g. 2147483647 splits into 21 | 4748 | 3647.
     */
    public static String[] weight_units = {"", "万", "亿",};

    /**
     * 按指定格式获取当前时间
     *
     * @param formats
     * @return
     */
    public static String getCurrentTime(String formats) {
        SimpleDateFormat formatter = null;
        // The pattern follows SimpleDateFormat rules; an invalid pattern throws
        // IllegalArgumentException.
        formatter = new SimpleDateFormat(formats, Locale.getDefault());

        Date date = new Date();
        return formatter.format(date);
    }
    /**
     * 聊天时间
     * @param stampTime
     * @return
     */

    public static String getNewChatTime(long stampTime) {
        // Picks the coarsest difference from now: another year shows the full date, another month
        // shows month and day, and the same month is decided by day-of-month offset.
        Calendar todayCalendar = Calendar.getInstance();
        Calendar otherCalendar = Calendar.getInstance();
        otherCalendar.setTimeInMillis(stampTime);
        otherCalendar.get(Calendar.HOUR_OF_DAY);

        String recentTime = "";
        boolean yearTemp = todayCalendar.get(Calendar.YEAR) == otherCalendar
                .get(Calendar.YEAR);
        if (!yearTemp) {
            recentTime = getYearTime(stampTime, "yyyy年M月d日");
        } else {
            boolean monthTemp = todayCalendar.get(Calendar.MONTH) == otherCalendar
                    .get(Calendar.MONTH);
            if (!monthTemp) {
                recentTime = getTime(stampTime, "M月d日");
            } else {
                // 月相同
                int dateOffset = todayCalendar.get(Calendar.DATE)
                        - otherCalendar.get(Calendar.DATE);
                switch (dateOffset) {
                    case 0:
                        // 今天
                        recentTime = getHourAndMin(stampTime);
                        break;
                    case 1:
                        // 昨天
                        recentTime = "昨天 " + getHourAndMin(stampTime);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // 周内, 使用周+时间显示
                        if (otherCalendar.get(Calendar.WEEK_OF_MONTH) == todayCalendar
                                .get(Calendar.WEEK_OF_MONTH)) {

                            // Month and day is the fallback; it is kept only when the day is
                            // Sunday, because the weekday replacement below skips DAY_OF_WEEK 1.
                            recentTime = getTime(stampTime,
                                    "M月d日"); // 在同一周

                            if (otherCalendar.get(Calendar.DAY_OF_WEEK) != 1) {
                                recentTime = dayNames[otherCalendar
                                        .get(Calendar.DAY_OF_WEEK) - 1]
                                        + getHourAndMin(stampTime);
                            }

                        } else {
                            recentTime = getTime(stampTime,
                                    "M月d日");
                        }
                        break;
                    default:
                        // 其他
                        recentTime = getTime(stampTime, "M月d日");
                        break;
                }
            }
        }

        return recentTime;
    }


    public static String getHourAndMin(long time) {
        // 24-hour clock in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }
    /**
     * Same body as getYearTime; either formats the millisecond time with the given pattern.
     */
    public static String getTime(long time, String format) {
        SimpleDateFormat mFormat = new SimpleDateFormat(format);
        return mFormat.format(new Date(time));
    }
    public static String getYearTime(long time, String format) {
        SimpleDateFormat mFormat = new SimpleDateFormat(format);
        return mFormat.format(new Date(time));
    }
    /**
     * 合作伙伴名称（加密中间*号）
     *
     *
     */
    public static String nameToEncrypt(String name) {
        // Null, empty or the literal "null" give ""; text already holding '*' is returned as-is,
        // so masking twice changes nothing. The star count equals the hidden characters: "AB"
        // gives "*B", "ABC" gives "A*C", "ABCD" gives "A**D", and "ABCDEF" gives "AB***F". A
        // single character is returned unchanged.
        if (name == null)
            return "";
        if (name.isEmpty() || name.equals("null")) {
            return "";
        } else {
            if (name.contains("*")) {
                return name;
            } else {
                if (name.length() == 2) {
                    return "*" + name.substring(name.length() - 1);
                } else if (name.length() == 3) {
                    return name.substring(0, name.length() - 2) + "*" + name.substring(name.length() - 1);
                } else if (name.length() > 3 && name.length() <= 5) {
                    return name.substring(0, name.length() - 3) + "**" + name.substring(name.length() - 1);
                } else if (name.length() > 5) {
                    return name.substring(0, name.length() - 4) + "***" + name.substring(name.length() - 1);
                } else {
                    return name;
                }
            }
        }
    }

    /**
     * 代理编码（加密中间*号）
     *
     *
     */
    public static String numToEncrypt(String num) {
        // Same null, "null" and '*' rules as nameToEncrypt. Lengths 2 to 5 keep at most the first
        // and last characters ("123" gives "**3", "12345" gives "1***5"). Longer input hides
        // exactly four characters before the last: "12345678" gives "123****8".
        if (num == null)
            return "";
        if (num.isEmpty() || num.equals("null")) {
            return "";
        } else {
            if (num.contains("*")) {
                return num;
            } else {
                if (num.length() == 2) {
                    return "*" + num.substring(num.length() - 1);
                } else if (num.length() == 3) {
                    return "**" + num.substring(num.length() - 1);
                } else if (num.length() == 4) {
                    return num.substring(0, 1) + "**" + num.substring(num.length() - 1);
                } else if (num.length() == 5) {
                    return num.substring(0, 1) + "***" + num.substring(num.length() - 1);
                } else if (num.length() > 5) {
                    return num.substring(0, num.length() - 5) + "****" + num.substring(num.length() - 1);
                } else {
                    return num;
                }
            }
        }
    }

    /**
     * 银行尾号
     *
     *
     */
    public static String tailToEncrypt(String str) {
        // Lengths 3 to 4 first have their last character replaced by '*' ("6222" gives "622*").
        // That step never makes the string longer than 4, so the next branch applies only to input
        // longer than 4, which loses its last four characters: "1234567" gives "123****". Lengths
        // 1 to 2 are unchanged.
        if (str == null)
            return "";
        if (str.isEmpty() || str.equals("null")) {
            return "";
        } else {
            if (str.contains("*")) {
                return str;
            } else {
                if (str.length() > 2 && str.length() <= 4) {
                    str = str.substring(0, str.length() - 1) + "*";
                }
                if (str.length() > 4) {
                    return str.substring(0, str.length() - 4) + "****";
                } else {
                    return str;
                }
            }
        }
    }

    /**
     * 银行卡号
     *
     *
     */
    public static String cardToEncrypt(String str) {
        // Always hides four characters. Lengths 7 to 9 keep the last two ("12345678" gives
        // "12****78"). Longer input keeps the last four, so a 16-digit card shows its first 8 and
        // last 4. Six characters or fewer are returned unchanged.
        if (str == null)
            return "";
        if (str.isEmpty() || str.equals("null")) {
            return "";
        } else {
            if (str.contains("*")) {
                return str;
            } else {
                if (str.length() > 6 && str.length() <= 9) {
                    return str.substring(0, str.length() - 6) + "****" + str.substring(str.length() - 2);
                } else if (str.length() > 9) {
                    return str.substring(0, str.length() - 8) + "****" + str.substring(str.length() - 4);
                } else {
                    return str;
                }
            }
        }
    }

    /**
     * 身份证号
     *
     *
     */
    public static String idCardToEncrypt(String str) {
        // No null check: a null argument throws NullPointerException here. Empty and "null" are
        // returned unchanged rather than as "", as is anything shorter than 17. Otherwise the
        // first 4 characters are kept, followed by "****" and everything from index 14; an
        // 18-character number loses 10 characters behind 4 stars.
        if (str.isEmpty() || str.equals("null")) {
            return str;
        } else {
            if (str.length() < 17)
                return str;
            else
                return str.substring(0, 4) + "****" + str.substring(14);
        }
    }

    /**
     * 手机号
     *
     *
     */
    public static String phoneToEncrypt(String str) {
        // A null argument throws NullPointerException; empty, "null" and anything under 10
        // characters are returned unchanged. Otherwise characters 3 to 6 become "****":
        // "12345678901" gives "123****8901".
        if (str.isEmpty() || str.equals("null")) {
            return str;
        } else {
            if (str.length() < 10)
                return str;
            else
                return str.substring(0, 3) + "****" + str.substring(7);
        }
    }

    /**
     * 流水号
     *
     *
     */
    public static String snToEncrypt(String str) {
        // Same null, "null" and '*' rules as nameToEncrypt. Short serials keep their first
        // character ("AB" gives "A*"). Lengths 5 to 7 hide two characters before the last two, and
        // longer ones hide four: "ABCDEFGHIJ" gives "ABCD****IJ".
        if (str == null)
            return "";
        if (str.isEmpty() || str.equals("null")) {
            return "";
        } else {
            if (str.contains("*")) {
                return str;
            } else {
                if (str.length() == 2) {
                    return str.substring(0, 1) + "*";
                } else if (str.length() == 3) {
                    return str.substring(0, 1) + "*" + str.substring(str.length() - 1);
                } else if (str.length() == 4) {
                    return str.substring(0, 1) + "*" + str.substring(str.length() - 2);
                } else if (str.length() == 5 || str.length() == 6 || str.length() == 7) {
                    return str.substring(0, str.length() - 4) + "**" + str.substring(str.length() - 2);
                } else if (str.length() > 7) {
                    return str.substring(0, str.length() - 6) + "****" + str.substring(str.length() - 2);
                } else {
                    return str;
                }
            }
        }
    }

    /**
     * 北京时间 转 标准时间
     *
     * @param dateString
     * @param dateFormat
     * @return
     */
    public static long beijingTime2UnixTimestamp(String dateString,
                                                 String dateFormat) {
        // Result is epoch milliseconds, not seconds; a ParseException leaves it at 0, so callers
        // cannot tell a parse failure from the epoch itself.
        long unixTimestamp = 0;

        // The parsed fields are read in the device's default time zone, since no zone is set on
        // the formatter.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());

        try {
            final Date date = simpleDateFormat.parse(dateString);
            final long time = date.getTime();
            unixTimestamp = time;

        } catch (ParseException e) {

            e.printStackTrace();
        }
        return unixTimestamp;
    }

/**
 * Works on the current month; an empty pattern falls back to "yyyy-MM-dd".
 */
public static String getLastDayOfMonth(String dateFormart) {
        Date date = new Date();

        Calendar cTime =Calendar.getInstance();
        cTime.setTime(date);

        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight and only year, month and day
        // are set explicitly.
        calendar.clear();


        calendar.set(Calendar.YEAR, cTime.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, cTime.get(Calendar.MONTH)  );
        // getActualMaximum returns 28 to 31 and accounts for leap years.
        int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, maxDate);

        SimpleDateFormat df;
        if(dateFormart.isEmpty()){
            df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        }else{
            df = new SimpleDateFormat(dateFormart);//设置日期格式
        }

        return df.format(calendar.getTime());
    }
    /**
     * The month argument is 1-based; Calendar.MONTH is 0-based, so month 2 becomes index 1, and a
     * leap year yields day 29.
     */
    public static String getLastDayOfMonth(int year, int month) {

        Calendar calendar = Calendar.getInstance();
        calendar.clear();

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        calendar.set(Calendar.DAY_OF_MONTH, maxDate);

        SimpleDateFormat df =  new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        return df.format(calendar.getTime());
    }

    /**
     * Changes the caller's Calendar in place by moving its day to the month's last day before
     * formatting; null gives "".
     */
    public static String getMonthLastDay(Calendar calendar){
        if(calendar == null){
            return "";
        }else{
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            SimpleDateFormat df =  new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            return df.format(calendar.getTime());
        }
    }
    /**
     * 描述：Date转换为Calendar.
     *
     * @param date the date
     * @return the calendar
     */
    public static Calendar DateToCalendar(Date date) {
        // Uses the default time zone and locale of Calendar.getInstance().
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * 描述：String转换为Calendar.
     *
     * @param dateStr    the date str
     * @param dateFormat the date format
     * @return the calendar
     */
    public static Calendar StringToCalendar(String dateStr, String dateFormat) {
        // Null when the string does not parse, since StringToDate returns null on ParseException.
        Date date = StringToDate(dateStr, dateFormat);
        if (date == null) {
            return null;
        } else {
            return DateToCalendar(date);
        }
    }

    /**
     * Calendar转换为String
     * @param calendar
     * @param dateFormat
     * @return
     */
    public static String CalendarToString(Calendar calendar,String dateFormat){
        SimpleDateFormat myFmt2;
        // An empty pattern falls back to "yyyy-MM-dd"; a null pattern throws NullPointerException
        // at isEmpty.
        if(dateFormat.isEmpty()){
            myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
        }else{
            myFmt2 = new SimpleDateFormat(dateFormat);
        }
        return myFmt2.format(calendar.getTime());
    }

    /**
     * Calendar转换为Date
     * @param calendar
     * @return
     */
    public static Date CalendarToDate(Calendar calendar){
        return calendar.getTime();
    }

    /**
     * Date转换为String
     * @param date
     * @param dateFormat
     * @return
     */
    public static String DateToString(Date date,String dateFormat){
        SimpleDateFormat myFmt2;
        // An empty pattern falls back to "yyyy-MM-dd", the same rule as CalendarToString.
        if(dateFormat.isEmpty()){
            myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
        }else{
            myFmt2 = new SimpleDateFormat(dateFormat);
        }
        return myFmt2.format(date);
    }

    /**
     * String转换为Date
     * @param dateStr
     * @param dateFormat
     * @return
     */
    public static Date StringToDate(String dateStr,String dateFormat){
        SimpleDateFormat myFmt2;
        if(dateFormat.isEmpty()){
            myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
        }else{
            myFmt2 = new SimpleDateFormat(dateFormat);
        }
        try {
            // DateFormat.parse reads from the start of the string and can leave trailing text
            // unused; a failure prints the stack trace and returns null.
            return myFmt2.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * String转换为Timestamp
     * @param timeStr
     * @return
     */
    public static Timestamp StringToTimestamp(String timeStr){
        // Timestamp.valueOf needs the "yyyy-[m]m-[d]d hh:mm:ss[.f...]" form and throws
        // IllegalArgumentException otherwise.
        java.sql.Timestamp stamp= java.sql.Timestamp.valueOf(timeStr);
        return stamp;
    }

    /**
     * Date转换为Timestamp
     * @param date
     * @param dateFormat
     * @return
     */
    public static Timestamp DateToTimeStamp(Date date,String dateFormat){
        SimpleDateFormat myFmt2;
        if(dateFormat.isEmpty()){
            myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }else{
            myFmt2 = new SimpleDateFormat(dateFormat);
        }
        // The date is formatted and then re-parsed, so the pattern must produce the form
        // Timestamp.valueOf accepts. The default pattern does and drops the milliseconds; a
        // date-only pattern makes valueOf throw.
        String dataStr = myFmt2.format(date);
        java.sql.Timestamp stamp= java.sql.Timestamp.valueOf(dataStr);
        return stamp;
    }

    /**
     * 描述：阿拉伯数字转中文数字
     * @param num
     * @return
     */
    public static String numberToChinese(int num) {
        // Splits the number into four-digit sections from the low end and prepends each converted
        // section with its weight unit. Negative input skips the loop and returns "".
        if (num == 0) {
            return "零";
        }

        int secUnit = 10000;
        String result = "";
        int sectionNum = 0;
        boolean needZero = false;
        while (num > 0) {
            int section = num % secUnit;
            // A zero goes between this higher section and the text already built when the lower
            // section was 1 to 999. Example 10005: section 5 gives "五", then section 1 gives "一万"
            // + "零五", i.e. "一万零五".
            if (needZero) {
                result = nums[0] + result;
            }
            String sectionStr = sectionTrans(section);
            if (section != 0) {
                // An all-zero section gets no unit, so 100000005 yields "一亿零五" with no "万".
                sectionStr = sectionStr + weight_units[sectionNum];

            }
            result = sectionStr + result;
            needZero = (section < 1000 && section > 0);
            num = num / secUnit;
            ++sectionNum;
        }

        // A leading "一" before "十" is dropped in spoken form: 10 gives "十" and 15 gives "十五" here.
        // The next check handles longer results such as 150000, "一十五万" to "十五万".
        if((result.length() == 2 || result.length() == 3) && result.contains("一十")){
            result = result.substring(1);
        }

        if(result.indexOf("一十") == 0){
            result = result.replaceFirst("一十", "十");
        }
        return result;
    }

    /**
     * Converts 0 to 9999, walking digits from low to high and prepending digit plus unit. The zero
     * flag starts true, so trailing zeros are skipped and a run of inner zeros gives a single "零".
     * Example 1010 gives "一千零一十"; 0 gives "".
     */
    public static String sectionTrans(int section) {
        StringBuilder sectionStrBuilder = new StringBuilder();
        int unitPos = 0;
        boolean zero = true;
        while (section > 0) {
            int v = section % 10;
            if (v == 0) {
                if (!zero) {
                    zero = true;
                    sectionStrBuilder.insert(0, nums[0]);
                }
            } else {
                zero = false;
                sectionStrBuilder.insert(0, pos_units[unitPos]);
                sectionStrBuilder.insert(0, nums[v]);
            }
            ++unitPos;
            section = section / 10;
        }
        return sectionStrBuilder.toString();
    }
    /**
     *  提取某一关键字前面的字符串
     *
     */
    public static String shearPrecedingString(String rawString, String findStr) {
        String requestString = "";
        try {
            // A missing keyword gives index -1, which makes substring throw; the catch then leaves
            // the result "", as it does for null arguments.
            int addrIndex = rawString.indexOf(findStr);
            requestString = rawString.substring(0, addrIndex);
        } catch (Exception e) {

        }
        return requestString;
    }
    /**
     *  提取某一关键字后面的字符串
     *
     */
    public static String shearLatterString(String rawString, String findStr) {
        String requestString = "";
        try {
            // Text after the first occurrence only; the keyword itself is excluded.
            int addrIndex = rawString.indexOf(findStr);
            // 未找到关键字时返回空串
            if (addrIndex < 0) {
                return requestString;
            }
            requestString = rawString.substring(addrIndex + findStr.length());
        } catch (Exception e) {

        }
        return requestString;
    }
    /**
     * Logs in chunks of at most i characters, recursing on the remainder. Example: length 2500
     * with i 1000 logs 1000, then recurses on 1500, logging 1000 and 500. i must be greater than
     * zero; with 0 a non-empty string recurses without shrinking.
     */
    public static void showLogCompletion(String params, int i){
        // 分段打印，保证长内容完整输出
        if (params.length() > i) {
            Logger.debug("******", "" + params.substring(0, i));
            if((params.length() - i) > i){
                showLogCompletion(params.substring(i), i);
            }else{
                Logger.debug("******", "" + params.substring(i));
            }
        }else {
            Logger.debug("******", "" + params);
        }
    }
    public static String getVersionCode(Context mContext) {
        try {
            // Any failure, including an unknown package, gives "" instead of a code.
            return "" + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String judgeThousand(BigDecimal bigDecimal){
        BigDecimal bigDecimal2 = new BigDecimal("10000");
        // Only amounts strictly above 10000 are shortened: 123456 becomes 12.35 via HALF_UP and
        // then "12.35 万". doubleValue drops trailing zeros, so 120000 gives "12.0 万", and exactly
        // 10000 stays "10000".
        if(bigDecimal.compareTo(bigDecimal2) ==1){
            return bigDecimal.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_UP).doubleValue() + " 万";
        }else{
            return bigDecimal + "";
        }
    }



}
