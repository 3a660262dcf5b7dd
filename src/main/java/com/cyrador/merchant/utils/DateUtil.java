/*
 * Static helpers that turn dates, epoch milliseconds and fixed-layout date strings into one
 * another and into Chinese display text, such as relative "ago" labels, countdowns and
 * "today/tomorrow" tags. Most methods reuse the shared static SimpleDateFormat fields and read the
 * clock with new Date(), so results depend on the default time zone and locale. Some methods share
 * static state and need a set order of calls. dateDiffDay, dateDiffHour, dateDiffMinuter and
 * dateDiffSecond measure from currentTime, which a caller must assign first. getDayOfWeek writes
 * current_week, which initMonthDay reads right after each call. initMonthDay, initHours and
 * initMinutes clear and refill the public picker lists.
 */
package com.cyrador.merchant.utils;

import com.cyrador.merchant.base.APPLogger;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * Stays empty until initMonthDay fills it with "yyyy-MM-dd  weekday" entries for the current
     * year; hours and minutes below are likewise filled only by initHours and initMinutes.
     */
    public static ArrayList<String> month_day_weeks = new ArrayList<String>();
    public static ArrayList<String> hours = new ArrayList<String>();
    public static ArrayList<String> minutes = new ArrayList<String>();

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is the Sunday entry because
     * Calendar.SUNDAY is 1.
     */
    static final String[] weekNames ={"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
    static SimpleDateFormat weekformat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Output slot of getDayOfWeek rather than a return value; it holds the weekday of whichever
     * date was parsed last.
     */
    public static String current_week = "";

    /**
     * Pads to two digits, so 7 becomes "07"; initHours uses it.
     */
    public static DecimalFormat d = new DecimalFormat("00");

    public static SimpleDateFormat Log_sdfs = new SimpleDateFormat("yyyyMMddHHmmss");

    public static SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat sdfm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat sdfm1 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public static SimpleDateFormat sdfmh = new SimpleDateFormat("MM-dd HH:mm");
    public static SimpleDateFormat mh = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat nyrsf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    public static SimpleDateFormat nyr = new SimpleDateFormat("yyyy年MM月dd日");
    public static SimpleDateFormat nyr1 = new SimpleDateFormat("yyyy/MM/dd");
    public static SimpleDateFormat nyr2 = new SimpleDateFormat("yyyy/MM");
    public static SimpleDateFormat avail_time = new SimpleDateFormat("MM月dd日 HH:mm");
    public static SimpleDateFormat yr = new SimpleDateFormat("MM/dd");
    public static SimpleDateFormat md = new SimpleDateFormat("MM月dd日");
    public static SimpleDateFormat ym = new SimpleDateFormat("yyyy年MM月");

    public static SimpleDateFormat ymdhm = new SimpleDateFormat("MM/dd HH:mm");
    public static SimpleDateFormat mdhms = new SimpleDateFormat("MM/dd HH:mm:ss");
    static SimpleDateFormat hourMinuterSDF = new SimpleDateFormat("HH:mm");

    /**
     * Base instant in epoch milliseconds for the dateDiff* methods; until some caller assigns it,
     * it is 0 and those methods measure from the epoch.
     */
    public static long currentTime;
    
    public static String getCurrentYear()
    {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(date);
    }
    
    public static int getCurrentMonth()
    {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        // Integer.valueOf drops the leading zero, so "03" becomes 3.
        return Integer.valueOf(sdf.format(date));
    }
 
    public static int getCurrentDay()
    {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return Integer.valueOf(sdf.format(date));
    }
    
    /**
     * getYear, getMonth and getDay assume a "yyyy-MM-dd" prefix and cut at fixed offsets 0-4, 5-7
     * and 8 onward; a non-empty string shorter than the offset throws
     * StringIndexOutOfBoundsException.
     */
    public static String getYear(String s)
    {
        if(!BaseUtil.isEmpty(s))
        return s.substring(0, 4);
        
        return "";
    }
    
    public static String getMonth(String s)
    {
        if(!BaseUtil.isEmpty(s))
        return s.substring(5,7);
        
        return "";
    }
    
   public static String getDay(String s)
    {
        // substring(8) runs to the end, so only a bare "yyyy-MM-dd" string yields just the day;
        // for "yyyy-MM-dd HH:mm" it returns "dd HH:mm".
        if(!BaseUtil.isEmpty(s))
        return s.substring(8);
        
        return "";
    }

    public static String getCurrentDateStr()
    {
        Date date = new Date();
        return sdfs.format(date);
    }

    public static String getCurrentDate()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }
    
    public static String getLogDate(){
        Date date = new Date();
        return Log_sdfs.format(date);
    }

    public static String getStringDate(Date s)
    {
        // Logs only whether the argument is null; a null Date still reaches nyr2.format.
        APPLogger.e("ffc","getStringDate==="+(s==null));
        return nyr2.format(s);
    }

    public static boolean isRunYear(int year)
    {
        // Gregorian leap rule: 1900 is divisible by 100 but not 400, so false; 2000 is divisible
        // by 400, so true; 2024 passes the first clause, so true.
        return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
    }

    /**
     * Month is 1-based. Only negatives give -1, while 0 or 13 and above match no branch and fall
     * through to 30.
     */
    public static int getDaysByMonth(int month, int year)
    {
        if (month < 0)
        {
            return -1;
        }

        if (month == 2)
        {
            return isRunYear(year) ? 29 : 28;
        }
        else if ((month == 1) || (month == 3) || (month == 5) || (month == 7) || (month == 8) || (month == 10) || (month == 12))
        {
            return 31;
        }

        return 30;
    }
    
    public static String getUpdateDateStr(Date date){
    	return nyr2.format(date);
    }
    
    public static String getCurrentHour(){
    	Date date = new Date();
    	SimpleDateFormat sdf = new SimpleDateFormat("HH");
    	return sdf.format(date);
    }
    
    public static String getCurrentMinute(){
    	Date date = new Date();
    	SimpleDateFormat sdf = new SimpleDateFormat("mm");
    	return sdf.format(date);
    }
    
    public static String getUpdateHourStr(Date date){
    	SimpleDateFormat sdf = new SimpleDateFormat("HH");
    	return sdf.format(date);
    }

    /**
     * Because nyr2 is "yyyy/MM", the result is always the first instant of a month. "-" is swapped
     * for "/" so "yyyy-MM" input also parses. Parse failure returns null, and a null argument
     * throws at contains after the equals check fails.
     */
    public static Date getDateByTimeString(String s)
    {
        Date date = null;

        try
        {
            if ("至今".equals(s))
            {
                // Formatting and then reparsing drops the day and time, giving the start of the
                // current month.
                return nyr2.parse(nyr2.format(new Date()));
            }
            if (s.contains("-"))
            {
                s = s.replaceAll("-", "/");
            }
            date = nyr2.parse(s);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * s other than "今天" must begin with a ten-character "yyyy-MM-dd", and only those characters
     * are kept. Empty s or a parse failure gives null.
     */
    public static Date converDate(String s, String minute, String hour)
    {
        if (BaseUtil.isEmpty(s))
        {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        if ("今天".equals(s.trim()))
        {
            sb.append(sdfd.format(new Date()));
        }
        else
        {
            sb.append(s.substring(0, 10));
        }

        // The argument named minute fills the HH field and hour fills the mm field of sdfs; for
        // example ("今天", "09", "30") gives today at 09:30:00.
        sb.append(" ").append(minute + ":").append(hour).append(":00");
        Date date = null;
        try
        {
            date = sdfs.parse(sb.toString());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Joins the two parts as "year/month" and parses with nyr2, so ("2024", "3") gives the start
     * of that month; empty month or a parse failure returns null.
     */
    public static Date converDateByYM(String year, String month)
    {
        if (BaseUtil.isEmpty(month))
        {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        sb.append(year).append("/").append(month);
        Date date = null;
        try
        {
            date = nyr2.parse(sb.toString());
        }
        catch (ParseException e)
        {
            APPLogger.e("ffc","ParseException==" + e.getMessage());
            e.printStackTrace();
        }

        return date;
    }

    /**
     * The concatenation currentYear + "年" + minute + hour + "日" must match nyr's "yyyy年MM月dd日", so
     * minute normally carries the month with its "月". If minute contains "/", only the text after
     * it is kept and the next year is used instead.
     */
    public static Date converDate(String minute, String hour, int start)
    {
        if (BaseUtil.isEmpty(minute))
        {
            return null;
        }
        boolean isnext = false;
        if (minute.contains("/"))
        {
            minute = minute.substring(minute.indexOf("/") + 1, minute.length());
            isnext = true;
        }

        StringBuffer sb = new StringBuffer();
        int cyear = Integer.valueOf(getCurrentYear());
        if (isnext)
        {
            cyear++;
        }
        sb.append(cyear + "");
        sb.append("年");
        sb.append(minute);
        sb.append(hour + "日");
        APPLogger.e("ffc","sb.toString()==" + sb.toString());
        Date date = null;
        try
        {
            date = nyr.parse(sb.toString());
        }
        catch (ParseException e)
        {
            APPLogger.e("ffc","ParseException==" + e.getMessage());
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Only concatenates the two strings as "minute:hour"; nothing is checked or padded.
     */
    public static String converDate(String minute, String hour)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(minute + ":").append(hour);
        return sb.toString();
    }

    /**
     * Subtracts only the four-digit years, ignoring month and day, so before the birthday this
     * year the result is one higher than completed years.
     */
    public static int getUserAge(String birthday)
    {
        Date currentTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String currDate = sdf.format(currentTime);
        String userBirth = birthday.substring(0, 4);
        int currTimeInt = Integer.valueOf(currDate);
        int userBirInt = Integer.valueOf(userBirth);

        return currTimeInt - userBirInt;
    }

    /**
     * Converts "HH:mm" to minutes since midnight: "01:30" gives 1*60+30 = 90. A missing colon
     * throws ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
     */
    public static int getRunTime(String runTime)
    {
        StringBuffer sb = new StringBuffer();
        String[] split = runTime.split(":");
        int hour = Integer.valueOf(split[0]);
        int minute = Integer.valueOf(split[1]);
        return hour * 60 + minute;
    }

    /**
     * Returns epoch milliseconds for a "yyyy-MM-dd HH:mm:ss" string, or 0 when parsing fails.
     */
    public static long getSearchTime(String time)
    {
        try
        {
            Date date = sdfs.parse(time);
            APPLogger.e("ffc", "data--" + date.toString() + "  " + date.getTime());
            return date.getTime();
        }
        catch (ParseException e)
        {
            e.printStackTrace();

        }
        return 0;
    }

    /**
     * Positive minutes are split into hours and remainder: 90 gives h=1, shown as "01", and m=30,
     * which takes the m >= 30 branch, giving "01:30". Zero gives "00:00" and negatives give an
     * empty string.
     */
    public static String getRunTime(int minute)
    {
        StringBuffer sb = new StringBuffer();
        if (minute > 0)
        {
            int h = minute / 60;
            int m = minute % 60;
            if (h > 9)
            {
                sb.append(h + "");
            }
            else
            {
                sb.append("0" + h);
            }
            sb.append(":");
            if (m < 30)
            {
                sb.append("0" + m);
            }
            else
            {
                sb.append(m + "");
            }

        }
        else if (minute == 0)
        {
            sb.append("00:00");
        }

        return sb.toString();
    }

    /**
     * Both strings are parsed as "HH:mm" with et read into bDate and bt into eDate, so the result
     * is true only when et is strictly earlier than bt; equal times or a parse failure give false.
     */
    public static boolean compareTime(String bt, String et)
    {
        try
        {
            Date bDate = mh.parse(et);
            Date eDate = mh.parse(bt);
            if (bDate.getTime() < eDate.getTime())
            {
                return true;
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only when bDate is strictly later than eDate; a null argument throws.
     */
    public static boolean compareTime(Date bDate, Date eDate)
    {
        return bDate.getTime() > eDate.getTime();
    }

    public static String getBeginAndEndTime(Date begintime, Date endtime)
    {
        // The two HH:mm times are joined by a full-width dash "－", not an ASCII hyphen.
        return mh.format(begintime) + "－" + mh.format(endtime);
    }

    /**
     * Null gives false; otherwise true only for an instant strictly after the present moment.
     */
    public static boolean compareTimeByNow(Date bt)
    {
        if (bt == null)
        {   
        	return false;
        }

        Date now = new Date();
        return bt.getTime() > now.getTime();
    }

    /**
     * Milliseconds per day, hour, minute and second; the modular splits below peel off one unit at
     * a time with them.
     */
    public static long nd = 1000 * 24 * 60 * 60;
    public static long nh = 1000 * 60 * 60;
    public static long nm = 1000 * 60;
    public static long ns = 1000;

    /**
     * Whole days and hours are discarded. For 3,725,000 ms, the remainder 3,725,000 % 3,600,000 =
     * 125,000 gives 2 minutes and 5 seconds, so "2分5秒". Non-positive input gives "已结束".
     */
    public static String getTimeShengMinSec(long mss)
    {
        if (mss <= 0)
        {
            return "已结束";
        }
        long minute = mss % nd % nh / nm;
        long second = mss % nd % nh % nm / ns;
        return minute + "分" + second + "秒";
    }

    public static String getTimeShengDayHourMinSec(long mss)
    {
        if (mss <= 0)
        {
            return "已结束";
        }
        // For 90,061,000 ms this gives 1 day, 1 hour, 1 minute and 1 second.
        long day = mss / nd;
        long hour = mss % nd / nh;
        long minute = mss % nd % nh / nm;
        long second = mss % nd % nh % nm / ns;
        return day + "天" + hour + "小时" + minute + "分" + second + "秒";
    }

    /**
     * Integer division truncates, so a gap of 120 minutes 59 seconds counts as 120 and returns
     * false; only more than 120 whole minutes return true. A parse failure or null date2 is caught
     * and returns false.
     */
    public static boolean dateByMinuter(String start, Date date2)
    {
        try
        {
            long date1 = sdfs.parse(start).getTime();
            long diff = date2.getTime() - date1;
            // 相差的总分钟数
            long minute = diff / nm;

            if (minute > 120)
            {
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * start is epoch milliseconds as a decimal string. The largest non-zero unit wins: a 3,700,000
     * ms gap has day 0 and hour 1, so "1小时前". Gaps under one second and malformed input fall
     * through to the fixed "2秒前".
     */
    public static String dateDiffByLongTime(String start, Date date1)
    {
        try
        {
            long diff = date1.getTime() - Long.valueOf(start);
            long day = diff / nd;
            long hour = diff % nd / nh;
            long minute = diff % nd % nh / nm;
            long second = diff % nd % nh % nm / ns;
            if (day != 0)
            {
                return day + "天前";
            }
            else if (hour != 0)
            {
                return hour + "小时前";
            }
            else if (minute != 0)
            {
                return minute + "分钟前";
            }
            else if (second > 0)
            {
                return second + "秒前";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "2秒前";
    }

    /**
     * Same unit cascade as dateDiffByLongTime, but start is parsed with sdfs, and any gap below
     * one minute, or a failure, yields "刚刚".
     */
    public static String dateDiffByString(String start, Date date1)
    {
        try
        {
            long date2 = sdfs.parse(start).getTime();
            long diff = date1.getTime() - date2;
            long day = diff / nd;
            long hour = diff % nd / nh;
            long minute = diff % nd % nh / nm;
            long second = diff % nd % nh % nm / ns;
            if (day != 0)
            {
                return day + "天前";
            }
            else if (hour != 0)
            {
                return hour + "小时前";
            }
            else if (minute != 0)
            {
                return minute + "分钟前";
            }
            else if (second > 0)
            {
                return "刚刚";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "刚刚";
    }

    /**
     * date1 is the earlier instant; the cascade and the "2秒前" fallback match dateDiffByLongTime.
     */
    public static String dateDiffByDate(Date date1, Date date2)
    {
        try
        {
            long diff = date2.getTime() - date1.getTime();
            long day = diff / nd;
            long hour = diff % nd / nh;
            long minute = diff % nd % nh / nm;
            long second = diff % nd % nh % nm / ns;
            if (day != 0)
            {
                return day + "天前";
            }
            else if (hour != 0)
            {
                return hour + "小时前";
            }
            else if (minute != 0)
            {
                return minute + "分钟前";
            }
            else if (second > 0)
            {
                return second + "秒前";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "2秒前";
    }

    /**
     * Returns a bucket code: 1 when the gap has a non-zero day part, 2 for a non-zero hour part or
     * more than 10 minutes, else 3. A 25-minute gap gives 2, an 8-minute gap gives 3, and a parse
     * failure also gives 3.
     */
    public static int dateDiff(String startTime, String endTime )
    {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // These locals shadow the static nd, nh and nm with the same values.
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        // 获得两个时间的毫秒时间差异
        long day = 0;
        long hour = 0;
        long min = 0;
        try
        {
            long diff = sd.parse(startTime).getTime() - sd.parse(endTime).getTime();

            day = diff / nd;// 计算差多少天
            hour = diff % nd / nh;// 计算差多少小时
            min = diff % nd % nh / nm;// 计算差多少分钟
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 3;
        }
        if (day != 0)
            return 1;
        if (hour != 0)
            return 2;
        if (min != 0)
        {
            if (min > 10)
                return 2;
            else
                return 3;

        }
        return 3;

    }

    /**
     * For "yyyy-MM-dd HH:mm:ss", substring(5, 16) keeps "MM-dd HH:mm"; input shorter than 16
     * characters throws.
     */
    public static String getDateStr(String s)
    {
        if(!BaseUtil.isEmpty(s))
        return s.substring(5, 16);
        
        return "";
    }
    
    /**
     * Only strings with a "." suffix, such as fractional seconds, get relative text: the part
     * before the dot is parsed by sdfs. Less than an hour old gives "刚刚" or "N分钟前"; otherwise the
     * same calendar day gives "HH:mm" and other days give "MM/dd HH:mm". Without a dot it falls
     * back to the "MM-dd HH:mm" slice, or "" on a parse failure.
     */
    public static String getNotifyDate(String s){
    	try {
    		if(s.contains(".")){
    			s = s.substring(0, s.indexOf("."));
    			Date comDate=sdfs.parse(s);
    			Date cd=new Date();
    			long diff=cd.getTime()-comDate.getTime();
    			long min=60*1000;
    			long ho=60*60*1000;
    			if(diff<ho){
    				int minu=(int)(diff/min);
    				if(minu==0){
    					return "刚刚";
    				}else{
    					return minu+"分钟前";
    				}
    			}else{
    				// Compares the two days' start instants; the one-second tolerance covers the
    				// millisecond field that weeHours leaves in place.
    				Date wee=weeHours(comDate, 0);
    				Date wed= weeHours(cd, 0);
    				if(Math.abs(wee.getTime()-wed.getTime())<1000){
    					return mh.format(comDate);
    				}
    				return ymdhm.format(comDate);
    			}
    			
    		}else{
    			if(!BaseUtil.isEmpty(s))
    		    return s.substring(5, 16);
    		}
    		
    	} catch (ParseException e) {
    		e.printStackTrace();
    	}
        return "";
    }
    
    
    /**
     * Subtracts the elapsed hours, minutes and seconds but not milliseconds, so the result is
     * midnight plus the input's millisecond part. carry 1 then adds 23:59:59 to reach the day's
     * last second; carry 0 and any other value return the start of day.
     */
    public static Date weeHours(Date d, int carry) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		long rpo = cal.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
				+ cal.get(Calendar.MINUTE) * 60 * 1000
				+ cal.get(Calendar.SECOND) * 1000;
		cal.setTimeInMillis(cal.getTimeInMillis() - rpo);
		if (carry == 0) {
			return cal.getTime();
		} else if (carry == 1) {
			cal.setTimeInMillis(cal.getTimeInMillis() + 23 * 3600 * 1000
					+ 59 * 60 * 1000 + 59 * 1000);
		}
		return cal.getTime();
	}

    /**
     * Only a string with a "." is checked against today. A match returns substring(10, 16), which
     * keeps a leading space, as in " HH:mm"; otherwise the "MM-dd HH:mm" slice is returned. A null
     * s throws at contains.
     */
    public static String getMsgTimeStr(String s)
    {
    	String date = null;
        if(s.contains("."))
        	date = s.substring(0,s.indexOf("."));
    	// subSequence(0, 10) is the "yyyy-MM-dd" part compared with getCurrentDate's output.
    	if((date!=null && date.subSequence(0, 10).equals(DateUtil.getCurrentDate())))
    		return date.substring(10, 16);

    	if(!BaseUtil.isEmpty(s))
    		return s.substring(5, 16);
    	return "";
    }

    /**
     * Drops the 11-character "yyyy-MM-dd " prefix, leaving the time part.
     */
    public static String getHourStr(String s)
    {   
    	if(!BaseUtil.isEmpty(s))
    		return s.substring(11);
    	return "";
    }

    /**
     * Whole days from currentTime to date, truncated toward zero; a null date raises
     * NullPointerException, which is caught and gives 0.
     */
    public static long dateDiffDay(Date date)
    {
    	try {
			return (date.getTime()-currentTime)/nd;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return 0;
    }

    public static int getUpdateMinute(Date date)
    {
        // Minutes since local midnight from Date's hour and minute getters: 14:05 gives 845.
        return date.getHours() * 60 + date.getMinutes();
    }

    public static long dateDiffHour(Date date)
    {
        // Hour part left after whole days are removed from the gap to currentTime; with
        // dateDiffDay and the two methods below it gives a day, hour, minute and second countdown.
        // Null throws here, uncaught.
        return (date.getTime()-currentTime) % nd / nh;
    }

    public static long dateDiffMinuter(Date date)
    {
        return (date.getTime()-currentTime) % nd % nh / nm;
    }
    
    public static long dateDiffSecond(Date date)
    {
        return (date.getTime()-currentTime) % nd % nh % nm / ns;
    }

    /**
     * 显示提醒时间
     */
    public static String leftRemindTime(Date date)
    {
        return hourMinuterSDF.format(date);
    }

    /**
     * Cuts any "." suffix from both strings, then compares to the second; true only when both
     * parse and are equal.
     */
    public static boolean compareDate(String commentstr, String checkstr)
    {
    	String begintime = commentstr,endtime = checkstr;
        if(commentstr.contains("."))
        	begintime = commentstr.substring(0,commentstr.indexOf("."));
        if(checkstr.contains("."))
        	endtime = checkstr.substring(0,checkstr.indexOf("."));
        
        Date bgDate,edDate;
		try {
			bgDate = sdfs.parse(begintime);
			edDate = sdfs.parse(endtime);
			if(bgDate.getTime()==edDate.getTime())
				return true;
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return false;
    }

    /**
     * The window excludes exactly 00:00:00.000 and ends at 23:59:59.000, so instants later within
     * the final second also return false. A null sd throws, since only ParseException is caught.
     */
    public static boolean compareToday(Date sd)
    {
        try
        {
            Date d = new Date();
            String dateStr = sdfd.format(d);
            
            String dBigein = dateStr + " 00:00:00";
            String dEnd = dateStr + " 23:59:59";
            long today_min = sdfs.parse(dBigein).getTime();
            long today_max = sdfs.parse(dEnd).getTime();
            long starTime = sd.getTime();
            // Strict lower bound and inclusive upper bound; compareTomorrow uses the same pair.
            if (today_min < starTime)
            {
                if (starTime <= today_max)
                {
                    return true;
                }
            }

        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断是否是明天
     */
    public static boolean compareTomorrow(Date sd)
    {
        if (sd == null)
        {
            return false;
        }

        try
        {
            // Moves now forward one calendar day through Calendar, then checks the same
            // midnight-to-23:59:59 window as compareToday.
            Date d = new Date();
            Calendar ca = Calendar.getInstance();
            ca.setTime(d);
            ca.add(Calendar.DATE, 1);
            d = ca.getTime();
            String dateStr = sdfd.format(d);
            String dBigein = dateStr + " 00:00:00";
            String dEnd = dateStr + " 23:59:59";
            long today_min = sdfs.parse(dBigein).getTime();
            long today_max = sdfs.parse(dEnd).getTime();
            long starTime = sd.getTime();
            if (today_min < starTime)
            {
                if (starTime <= today_max)
                {
                    return true;
                }
            }

        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The single "S" prints milliseconds unpadded, so the name's length varies by up to two
     * characters.
     */
    public static String getTimeName()
    {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssS");
        return sdf.format(date);
    }

    /**
     * Today gives "今天" plus two spaces and HH:mm, and tomorrow "明天" the same way; any other day
     * returns only "yyyy-MM-dd", without the time.
     */
    public static String DayText(Date date) {
        String sdate = sdfd.format(date);
        
        Date today=new Date();
		String nowdate=sdfd.format(today);   
		
		Calendar ca = Calendar.getInstance();
		ca.setTime(today);
		ca.add(Calendar.DATE, 1);// 增加一天
		today = ca.getTime();
		String tomorrow=sdfd.format(today);  
        
        if (sdate.equals(nowdate)) {
            return "今天  " + mh.format(date);   
        }else if(sdate.equals(tomorrow)){
        	return "明天  " + mh.format(date);   
        }else {   
            return sdate;   
        }   
    }  
    
    /**
     * Result goes into current_week, not a return value. If parsing fails, cal keeps the current
     * time, so today's weekday is stored; lenient parsing accepts unpadded input such as
     * "yyyy-1-5".
     */
    public static void getDayOfWeek(String date){

    	Calendar cal=Calendar.getInstance();
    	try {
			cal.setTime(weekformat.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}

    	// DAY_OF_WEEK runs 1 to 7, so week_index is always 0 to 6.
    	int week_index=cal.get(Calendar.DAY_OF_WEEK)-1;
	if(week_index<0){
    		week_index=0;
    	}
    	current_week = weekNames[week_index];

    }

    /**
     * Visits all 12×31 month/day pairs but keeps only days within each month's length; February is
     * capped at 28 in every year. Month 11 reaches the final else branch with 30 days. i=3, j=5
     * gives "<year>-03-05" plus two spaces and the weekday.
     */
    public static void initMonthDay()
    {
        String year = getCurrentYear();
        month_day_weeks.clear();
        for (int i = 1; i <= 12; i++)
        {
            for (int j = 1; j <= 31; j++)
            {   
            	// Must run before the add calls below, since they read the current_week it sets
            	// for this day.
            	getDayOfWeek(year+"-"+i+"-"+j);
                if (i == 1 || i == 3 || i == 5 || i == 7 || i == 8)
                {
                    if (j > 9)
                    {
                        month_day_weeks.add(year + "-" + "0" + i + "-" + j + "  " +current_week);
                    }
                    else
                    {
                        month_day_weeks.add(year + "-" + "0" + i + "-0" + j + "  " +current_week);
                    }
                }
                else if (i == 10 || i == 12)
                {
                    if (j > 9)
                    {
                        month_day_weeks.add(year + "-" + i + "-" + j + "  " +current_week);
                    }
                    else
                    {
                        month_day_weeks.add(year + "-" + i + "-0" + j + "  " +current_week);
                    }
                }
                else if (i == 2)
                {
                    if (j <= 28)
                    {
                        if (j > 9)
                        {
                            month_day_weeks.add(year + "-" + "0" + i + "-" + j + "  " +current_week);
                        }
                        else
                        {
                            month_day_weeks.add(year + "-" + "0" + i + "-0" + j + "  " +current_week);
                        }
                    }
                }
                else if (i == 4 || i == 6 || i == 9)
                {
                    if (j <= 30)
                    {
                        if (j > 9)
                        {
                            month_day_weeks.add(year + "-" + "0" + i + "-" + j + "  " +current_week);
                        }
                        else
                        {
                            month_day_weeks.add(year + "-" + "0" + i + "-0" + j + "  " +current_week);
                        }
                    }
                }
                else
                {
                    if (j <= 30)
                    {
                        if (j > 9)
                        {
                            month_day_weeks.add(year + "-" + i + "-" + j + "  " +current_week);
                        }
                        else
                        {
                            month_day_weeks.add(year + "-" + i + "-0" + j + "  " +current_week);
                        }
                    }
                }
            }
        }

    }
    
 //返回指定月份的天数（year 为相对当前年份的偏移）
    
    public static int maxDayOfMonth(int month ,int year)
    
    {
    
    	// year is an offset from the current year. February gets 29 whenever the resulting year is
    	// divisible by 4. Months outside 1 to 12 return 30.
    	int day=0;
         int whichYear = 0;
         
         whichYear = Integer.valueOf(getCurrentYear());
         whichYear+=year;
         if((whichYear%4)==0)
         {
              	day = 29;
         }else
         {
         		day = 28;
         }
         if(month==1 || month==3 || month==5 || month==7 || month==8 || month==10 || month==12)
         {
              
         	 return 31;
         }else if(month==4 || month==6 || month==9|| month==11)
         {
                  
                 return 30;
         }else if(month==2)
         {
                  	return day;
         }
         else
         {
         return 30;
         }
    }

    /**
     * Fills "00" through "23" in order, after clearing earlier entries.
     */
    public static void initHours()
    {
        hours.clear();
        for (int i = 0; i < 24; i++)
        {
            hours.add(d.format(i));
        }
    }

    /**
     * Only two values, unpadded: "0" and "30".
     */
    public static void initMinutes()
    {
        minutes.clear();
        minutes.add("0");
        minutes.add("30");
    }

    public static String getDateByLong(long time)
    {
        return sdfs.format(new Date(time));
    }

    /* 获得可预约时间 */
    public static String getAvailablTime(String time1, String time2)
    {
        // Both arguments are epoch-millisecond strings. The result is the start's "MM月dd日 HH:mm"
        // followed by "-" and only the end's time, whose date part is dropped.
        String startTime = avail_time.format(new Date(Long.valueOf(time1)));
        String endTime = avail_time.format(new Date(Long.valueOf(time2)));
        String[] str = startTime.split(" ");
        return str[0] + " " + str[1] + "-" + endTime.substring(endTime.indexOf(" ") + 1);
    }

    public static String getDateByString(String time)
    {
        // Epoch-millisecond string to "yyyy年MM月dd日 HH:mm"; non-numeric text throws
        // NumberFormatException.
        long tamp = Long.valueOf(time);
        return nyrsf.format(new Date(tamp));
    }

    /**
     * 获得指定日期的前一天
     */
    public static String getSpecifiedDayBefore(Date date)
    {
        Calendar c = Calendar.getInstance();

        c.setTime(date);
        // Setting DATE to day - 1 relies on lenient Calendar: on day 1 it sets 0, which rolls back
        // to the previous month's last day.
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day - 1);
        String dayBefore = md.format(c.getTime());

        return dayBefore;
    }
    
    /**
     * 获得指定日期的前一天
     */
    public static Date getDateDayBefore(Date date)
    {
        Calendar c = Calendar.getInstance();

        c.setTime(date);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day - 1);

        return c.getTime();
    }

    /**
     * 获得指定日期的后一天
     */
    public static String getSpecifiedDayAfter(Date date)
    {
        Calendar c = Calendar.getInstance();

        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Likewise day + 1 past the month's end rolls into the next month's first day.
        c.set(Calendar.DATE, day + 1);

        String dayAfter = md.format(c.getTime());
        return dayAfter;
    }
    
    /**
     * 获得指定日期的后一天
     */
    public static Date getDateDayAfter(Date date)
    {
        Calendar c = Calendar.getInstance();

        c.setTime(date);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day + 1);

        return c.getTime();
    }

    /**
     * 获得指定日期
     */
    public static String getSpecifiedDayNow(Date date)
    {
        Calendar c = Calendar.getInstance();

        c.setTime(date);

        String day = md.format(c.getTime());
        return day;
    }

    /**
     * 获得指定月份的前一个月
     */
    public static String getSpecifiedMonthBefore(Date date)
    {
        Calendar c = Calendar.getInstance();

        c.setTime(date);
        // Calendar.add clamps to the target month's length, so the 31st minus one month into a
        // 30-day month lands on the 30th.
        c.add(Calendar.MONTH, -1);
        String monthBefore = ym.format(c.getTime());

        return monthBefore;
    }
    
    /**
     * 获得指定月份的前一个月
     */
    public static Date getDateMonthBefore(Date date)
    {
        Calendar c = Calendar.getInstance();

        c.setTime(date);
        c.add(Calendar.MONTH, -1);

        return c.getTime();
    }

    /**
     * 获得指定的当前月份
     */
    public static String getSpecifiedMonthNow(Date date)
    {
        Calendar c = Calendar.getInstance();

        c.setTime(date);

        String now = ym.format(c.getTime());

        return now;
    }

    /**
     * 获得指定月份的后一个月
     */
    public static String getSpecifiedMonthAfter(Date date)
    {
        Calendar c = Calendar.getInstance();

        c.setTime(date);
        c.add(Calendar.MONTH, 1);

        String monthAfter = ym.format(c.getTime());
        return monthAfter;
    }
    
    /**
     * 获得指定月份的后一个月
     */
    public static Date getDateMonthAfter(Date date)
    {
        Calendar c = Calendar.getInstance();

        c.setTime(date);
        c.add(Calendar.MONTH, 1);

        return c.getTime();
    }
    
    public static Date getNyrDate(Date date){
    	Date nyrDate = date;
		try {
			// Formatting and reparsing with "yyyy/MM" truncates to the month's first instant; on
			// failure the input is returned as is.
			nyrDate = nyr2.parse(nyr2.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return nyrDate;
    }
    
    /**
     * Parses with the given pattern and keeps the first 10 digits of the epoch-millisecond string,
     * which for a 13-digit value equals epoch seconds. A parse failure returns null.
     */
    public static String getTime(String time, String fomType) {  
        String reTime = null;  
        SimpleDateFormat sdf = new SimpleDateFormat(fomType);  
        try {  
            Date d = sdf.parse(time);  
            long l = d.getTime();  
            String str = String.valueOf(l);  
            reTime = str.substring(0, 10);  
        } catch (ParseException e) {  
            e.printStackTrace();  
        }  
        return reTime;  
    }  
    /**
     * Same parse as getTime, but returns all digits of the epoch milliseconds, or null on failure.
     */
    public static String strToTime(String time, String fomType) {  
        String reTime = null;  
        SimpleDateFormat sdf = new SimpleDateFormat(fomType);  
        try {  
            Date d = sdf.parse(time);  
            long l = d.getTime();  
            reTime = String.valueOf(l);  
        } catch (ParseException e) {  
            e.printStackTrace();  
        }  
        return reTime;  
    }  
    /**
     * Reverse of strToTime: epoch-millisecond string to text in the given pattern; non-numeric
     * input throws NumberFormatException.
     */
    public static String getStrTime(String time, String fomType) {  
        String strTime = null;  
        SimpleDateFormat sdf = new SimpleDateFormat(fomType);  
        long i = Long.valueOf(time);  
        Date d = new Date(i);  
        strTime = sdf.format(d);  
        return strTime;  
    }
    
    public static ArrayList<String> getLestTime(long time,int start){
	      ArrayList<String> times=new ArrayList<String>();
	      SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
	      StringBuffer sb=new StringBuffer();
		return  times;
	}
    
	/**
	 * Splits a duration into hours, minutes and seconds and returns one digit per element:
	 * 3,725,000 ms gives "010205", then "0","1","0","2","0","5". Hours of 100 or more add digits,
	 * so the list can be longer than six.
	 */
	public static ArrayList<String> getLeftTime(long time){
		ArrayList<String> times=new ArrayList<String>();
		long h = (time / (60*60*1000));
		long m = ((time - h*60*60*1000) / (60*1000));
		long s = ((time - h*60*60*1000-m*60*1000)/ 1000);
		String temString = String.format("%02d", h)+String.format("%02d", m)+String.format("%02d", s);
		if(!BaseUtil.isEmpty(temString)) 
     	{
			char[] c = temString.toCharArray();
			for(char ch : c)
			{
				times.add(""+ch);
			}
     	}
		return times;
	}
	/**
	 * Hours appear only when non-zero: 3,725,000 ms gives "01 : 02 : 05" and 65,000 ms gives "01 :
	 * 05". Hours are not capped at 24.
	 */
	public static String getSubTime(long time) {
		String str = "";
		long hour = (time / (1000 * 60 * 60));
		long minute = ((time % (1000 * 60 * 60)) / (1000 * 60));
		long second = (((time % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

		if (hour != 0) {

			str += formatStr("" + hour) + " : ";
		}
		if (minute == 0) {
			str += "00" + " : ";
		}else{
			str += formatStr("" + minute) + " : ";
		}
		
			str += formatStr("" + second);

		return str;
	}

	/**
	 * Pads a one-character string to two, as "5" to "05"; null gives "00" and longer strings pass
	 * through unchanged.
	 */
	public static String formatStr(String str)
	{
		if (str!=null) {
			if (str.length()==1) {
				return "0"+str;
			}else {
				return str;
			}
		}
		return "00";
	}
	
	/**
	 * 求上一个月的值
	 */
	public static int frontMonth(int month)
	{
		// Wraps January back to 12; any other value, including 0 or out-of-range months, is just
		// decremented.
		if(month==1){
			return 12;
		}
		
		return month-1;
	}
}
