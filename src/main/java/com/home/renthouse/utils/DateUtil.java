/*
 * Static helpers that parse and format date strings with SimpleDateFormat, and turn the gap
 * between a stored time and the device's current time into short Chinese labels for lists,
 * comments and refresh headers. Most parsers catch ParseException, print it and return a fallback
 * (null, 0, false or an empty string), so callers must test for that value. The relative-time
 * labels share one pattern: compute now minus the posted time in milliseconds, then pick seconds
 * or minutes, hours, today, yesterday or a plain date in that order. getSimpleDate and
 * getNewsCommentTime take their local midnight bounds from getToday and getYesterToday.
 */
package com.home.renthouse.utils;

import android.text.TextUtils;

import com.home.renthouse.AppApplication;
import com.home.renthouse.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	
	public DateUtil(){}

	public static String String2Date(String date) {

		// Turns yyyy-MM-ddTHH:mm:ss.SSS into yyyy-MM-dd HH:mm:ss, dropping everything from the dot
		// on; a time with no dot is kept whole.
		if (date.indexOf("T") != -1) {
			
			String dateStr = date.substring(0, date.indexOf("T"));
			
			String timeStr = date.substring(date.indexOf("T")+1, date.indexOf(".") != -1 ? date.indexOf(".") : date.length());
			
			date = dateStr + " " + timeStr;
		}

		return date;
	}

	/**
	 * Returns null when strDate does not match format.
	 */
	public static Date getDateByFormat(String strDate, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date result = null;
		try {
			result = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * DAY_OF_WEEK counts Sunday as 1, so the result runs from 0 for Sunday to 6 for Saturday.
	 */
	public static int getWeek() {
		Calendar mCal = Calendar.getInstance();
		int current_week = mCal.get(Calendar.DAY_OF_WEEK) - 1;
		return current_week;
	}

	public static String getDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new java.util.Date());
		return date;
	}

	public static String getOnlyDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new java.util.Date());
		return date;
	}
	public static String getYesterday() {
		// Subtracts exactly 86,400,000 ms (24 hours) from now rather than stepping back one
		// calendar day.
		Date d = new Date(new Date().getTime() - 86400000L);
		SimpleDateFormat matter1 = new SimpleDateFormat("yyyy-MM-dd");
		return matter1.format(d);
	}
	public static String getOnlyDate1() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String date = sdf.format(new java.util.Date());
		return date;
	}

	/**
	 * Returns the local-midnight millisecond value of a yyyy-MM-dd string, or 0 if it does not
	 * parse.
	 */
	public static long getDate(String sdate) {
		long d = 0;
		try{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = sdf.parse(sdate);
			d = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * Same as getDate(String) but needs a full yyyy-MM-dd HH:mm:ss value; returns 0 on a parse
	 * failure.
	 */
	public static long getDateTime(String sdate) {
		long d = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = sdf.parse(sdate);
			d = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}
	/**
	 * Counts days from now to the yyyy-MM-dd date in time, which must parse, because a null from
	 * getFormateDate would make getTime throw. day is truncated toward zero. A date 3.5 days ahead
	 * gives day 3 and returns 5. A date less than one day in the past gives day 0 and returns 1.
	 * Anything further back, or exactly now, returns -1.
	 */
	public static long getDifferenceDate(String time) {
		
		Date endTimeDate = getFormateDate(time);
	
		long nowtime = endTimeDate.getTime() - System.currentTimeMillis();
		
		long day = nowtime / 1000 / 60 / 60 / 24;
		
		if ( nowtime > 0){
			return 2 + day;
		}else if( getDayTime() > -nowtime  && nowtime < 0){
			return  1 + day;
		}else {
			return -1;
		}
	}
	
	/**
	 * Zero-pads the month and day of a slash-separated date, so Y/3/7 becomes Y-03-07. Null,
	 * empty, or fewer than three parts come back unchanged, and a non-numeric month or day throws
	 * NumberFormatException.
	 */
	public static String getFormatDate(String date){
		
		if (date!= null && !date.equals("")){
			
			String[] dateArr = date.split("/");
			
			if (dateArr != null && dateArr.length > 2){
				
				String monthStr = dateArr[1];
				String dayStr = dateArr[2];
				
				int month = Integer.parseInt(monthStr);
				int day = Integer.parseInt(dayStr);
				
				if (month < 10)
					monthStr = "0" + monthStr;
				
				if (day < 10)
					dayStr = "0" + dayStr;
				
				return dateArr[0] + "-" + monthStr + "-" + dayStr;
			}
		}
		
		return date;
	}

	/**
	 * Calendar.MONTH is zero-based, so March comes back as "2"; getCurrentMonth adds 1 instead.
	 */
	public static String getMonth() {
		Calendar calendar = Calendar.getInstance();
		String month = calendar.get(Calendar.MONTH) + "";
		return month;
	}

	public static int getCurrentMonth() {
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH) + 1;
		return month;
	}

	public static int getCurrentYear() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		return year;
	}

	/**
	 * Builds the year followed by a two-digit month, so month 3 gives the year then 03.
	 */
	public static String getApplyMonth() {
		String result = "";
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		if (month < 10) {
			result = year + "0" + month;
		} else {
			result = year + "" + month;
		}
		return result;
	}

	/**
	 * Splits yyyy-MM-dd on dashes and returns the month and day with the 月 and 日 characters,
	 * keeping any leading zeros; fewer than three parts gives an empty string.
	 */
	public static String getMonthDate(String date) {
		
		String result = "";
		
		if (!TextUtils.isEmpty(date)){
			String dates[] = date.split("-");
			if (dates.length > 2) {
				result = dates[1] + "月" + dates[2] + "日";
			}
		}
		return result;
	}
	public static Date getFormateDate(String sdate){
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			date = sdf.parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public static long getDayTime() {
		return 24 * 60 * 60 * 1000L;
	}
	
	/**
	 * Compares now with noon on the 26th of the current month and year. Only the day, hour, minute
	 * and second of the copy are changed, so this returns false from noon on the 26th until the
	 * month rolls over.
	 */
	public static boolean isCurrentTimeBeforeConfigedUpdateTime(){
		
		Calendar current = Calendar.getInstance();
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 12);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.DATE, 26);
		
		return current.before(calendar);
	}
	
	/**
	 * True when at least dayNum whole 24-hour periods have passed since datetime; the 1000L factor
	 * keeps the product in long. A parse failure returns false.
	 */
	public static boolean isOverDays(String datetime, int dayNum){
		boolean result = false;
		try{
			String s = datetime.trim();
	        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
	        long now = System.currentTimeMillis();
	        long lastDate = sdf.parse(s).getTime();
	        if((now - lastDate) >= (1000L * 60 * 60 * 24 * dayNum)){
	        	result = true;
	        }
	     }
		catch(ParseException e){
			e.printStackTrace();
		}
		return result;
	}
	
	// 返回新闻发表时间
	public static String getSimpleDate(String datetime){
		String result = "";
		try
		{
			String postdate = datetime.trim();   
	        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
	        long postdatetime = sdf.parse(postdate).getTime();
	        long now  = System.currentTimeMillis();
	        long time = now - postdatetime;
	        Date date = new Date();
	        long today = getToday(date);
	        long yesterday = getYesterToday(date);
	        // A post time in the future gives a negative time, which also falls into this first
	        // branch.
	        if(time / 1000 < 60){
	        	result = "刚刚";
	        }else if(time / 1000 / 60 < 60){
	        	result = time / 1000 / 60 + "分钟前";
	        }else if(postdatetime > today){
	        	// For a yyyy-MM-dd HH:mm:ss string, the range from length-8 to length-3 is the
	        	// HH:mm part.
	        	result = "今日 " + postdate.substring(postdate.length() - 8,  postdate.length() - 3);
	        }else if(postdatetime > yesterday && postdatetime < today){
	        	result = "昨日 " + postdate.substring(postdate.length() - 8, postdate.length() - 3);
	        }else{
	        	// Drops the seconds, then keeps only the text before the space, which is the
	        	// yyyy-MM-dd date.
	        	result = postdate.substring(0, postdate.length() - 3).split(" ")[0];
	        }
		}catch(ParseException e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Same ladder as getSimpleDate, but with a seconds label under one minute and an explicit
	 * branch for future times.
	 */
	public static String getNewsCommentTime(String datetime){
		String result = "";
		try{
			String postdate = datetime.trim();   
	        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
	        long postdatetime = sdf.parse(postdate).getTime();
	        long now  = System.currentTimeMillis();
	        long time = now - postdatetime;
	        Date date = new Date();
	        long today = getToday(date);
	        long yesterday = getYesterToday(date);
	        if(time < 0){
	        	result = "刚刚";
	        }else if(time / 1000 < 60){
	        	result = time / 1000 + "秒前";
	        }else if(time / 1000 / 60 < 60){
	        	result = time / 1000 / 60 + "分前";
	        }else if(postdatetime > today){
	        	result = "今天 " + postdate.substring(postdate.length() - 8,  postdate.length() - 3);
	        }else if(postdatetime > yesterday && postdatetime < today){
	        	result = "昨天 " + postdate.substring(postdate.length() - 8,  postdate.length() - 3);
	        }else{
	        	result = postdate.substring(0, postdate.length() - 3).split(" ")[0];
	        }
		}catch(ParseException e){
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getListviewHeaderDate(String datetime){
		String result = "";
		if (TextUtils.isEmpty(datetime)) {
			return result;
		}
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		try{
			Date date = sdf.parse(datetime.trim());
			
			result = getPostTimeShow(date);
		}catch(ParseException e){
			e.printStackTrace();
		}
		return result;
	}
	
	public static Date parseDate(String date) {
		Date result = null;
		// Needs at least 12 characters, because the character at index 10 (the separator between
		// date and time) is cut out before parsing. So yyyy-MM-dd HH:mm and yyyy-MM-ddTHH:mm both
		// become yyyy-MM-ddHH:mm.
		if (TextUtils.isEmpty(date) || date.length() < 12) {
			return result;
		}
		String fmtDate = date.substring(0, 10) + date.substring(11, date.length());
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-ddHH:mm" );
		try {
			result = sdf.parse(fmtDate);
		}catch(ParseException e){
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getPostTimeShow(Date date){
		return date == null? "" : parseInterval(date);
	}

	
	/**
	 * Intervals under one minute, under one hour and under one day give 刚刚, minutes and hours; a
	 * negative interval from a future date also gives 刚刚. Older dates show MM-dd, or yyyy-MM-dd
	 * when the calendar year differs.
	 */
	private static String parseInterval(Date date){
        String result="";
        //与当前时间对差值比较
        Date today = new Date();
        long interval=today.getTime()-date.getTime();//与今日对差值
        
        if (interval < 60000) {
        	result = "刚刚";
        }
        else if (interval < 3600000) {
        	result = (interval / 1000 / 60) + "分钟前";
        }
        else if (interval < 86400000) {
        	result = (interval / 1000 / 60 / 60) + "小时前";
        }
        else
        {
        	//超过一天，显示日期
        	if(today.getYear() > date.getYear()){
        		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                result = sdf.format(date);
            }
            else{
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                result = sdf.format(date);
            }
        }
        return result ;
    }
	
	/**
	 * Midnight at the start of the current local day, built by copying year, month and date into a
	 * fresh Calendar and zeroing hour, minute and second.
	 */
	private static long getToday(Date today){
		Calendar current = Calendar.getInstance();
		
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, current.get(Calendar.YEAR));
		calendar.set(Calendar.MONTH, current.get(Calendar.MONTH));
		calendar.set(Calendar.DATE, current.get(Calendar.DATE));
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND,0);
		return calendar.getTimeInMillis();
	}
	
	private static long getYesterToday(Date today){
		Calendar current = Calendar.getInstance();
		
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, current.get(Calendar.YEAR));
		calendar.set(Calendar.MONTH, current.get(Calendar.MONTH));
		calendar.set(Calendar.DATE, current.get(Calendar.DATE));
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND,0);
		// Start of yesterday is taken as today's midnight minus 24 hours; the product 86,400,000
		// still fits in an int.
		return calendar.getTimeInMillis() - 24 * 60 * 60 * 1000;
	}
	
	public static String getDateTimeString(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = sdf.format(new Date());
		return date;
	}
	
	/**
	 * date must be longer than 10 characters. Its first 10 are compared with today's and
	 * yesterday's yyyy-MM-dd strings; otherwise substring(5) leaves MM-dd.
	 */
	public static String getSpecilaDate(String date) {
		String result = "";
		if (!TextUtils.isEmpty(date) && date.length() > 10) {
			String shortDate = date.substring(0, 10);
			if (getOnlyDate().equals(shortDate)) {
				result = "今日更新";
			} else if (getYesterday().equals(shortDate)) {
				result = "昨日更新";
			} else {
				result = shortDate.substring(5) + "更新";
			}
		}
		return result;
	}
	
	/**
	 * Pads values below 10 to two digits, so 7 becomes 07, for the HH:mm parts of
	 * getFormattedDate.
	 */
	private static String formatInt(int num){
		String str = "";
		if (num < 10){
			str = "0";
		}
		
		return str + num;
		
	}
	
	public static String getFormattedDate(Date pushplishTime) {
		
		Calendar nowCalendar = Calendar.getInstance();
		
		int mNowHourPublish = nowCalendar.get(Calendar.HOUR_OF_DAY);
		int mNowMinutePublish = nowCalendar.get(Calendar.MINUTE);
		int mNowTodayPublish = nowCalendar.get(Calendar.DATE);
		int mNowMonthPublish = nowCalendar.get(Calendar.MONTH) + 1;
		int mNowYearPublish = nowCalendar.get(Calendar.YEAR);
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(pushplishTime);
		
		int mPostHourPublish = calendar.get(Calendar.HOUR_OF_DAY);
		int mPostMinutePublish = calendar.get(Calendar.MINUTE);
		int mPostTodayPublish = calendar.get(Calendar.DATE);
		int mPostMonthPublish = calendar.get(Calendar.MONTH) + 1;
		int mPostYearPublish = calendar.get(Calendar.YEAR);
		
		long time = nowCalendar.getTime().getTime() - pushplishTime.getTime();
		
		// Each side converts milliseconds to whole hours and subtracts its own local hour of day,
		// landing on the start of its day. The difference is 24 times the number of calendar days
		// between the two times, so 24 means yesterday and 48 the day before.
		long zeroTime = nowCalendar.getTime().getTime() / (60 * 60 * 1000) - mNowHourPublish - (pushplishTime.getTime() / (60 * 60 * 1000) - mPostHourPublish);
		
		String mFormatStr = null;
		// Future times and anything under a minute return 刚刚 at once.
		if (time < 0 || time / 1000 < 60) {
			mFormatStr =  "刚刚";
			return mFormatStr;
		} 
		
		if (time / (60 * 1000) < 60) {
			mFormatStr = (time/(60*1000)) + "分钟前";
		} else if(time / (60 * 60 * 1000) < 12) {
			mFormatStr = (time/(60*60*1000)) + "小时前";
		} else if(time /(60 * 60 * 1000) >= 12 &&
			mNowYearPublish == mPostYearPublish && 
			mNowMonthPublish == mPostMonthPublish && 
			mNowTodayPublish == mPostTodayPublish) {
			mFormatStr = "今天"+" "+formatInt(mPostHourPublish) + ":" + formatInt(mPostMinutePublish);
		} else if (zeroTime == 24) {
			mFormatStr = "昨天"+" "+ formatInt(mPostHourPublish) + ":" + formatInt(mPostMinutePublish);
		} else if (zeroTime == 48) {
			mFormatStr = "前天"+" "+ formatInt(mPostHourPublish) + ":" + formatInt(mPostMinutePublish);
		} else if (mNowYearPublish == mPostYearPublish && zeroTime > 48) {
			mFormatStr = mPostMonthPublish + "月"
						+ mPostTodayPublish + "日"
						+ formatInt(mPostHourPublish) + ":" 
						+ formatInt(mPostMinutePublish);	
		} else if (mNowYearPublish != mPostYearPublish) {
			mFormatStr = mPostYearPublish + "/"+
					    mPostMonthPublish + "/"+
					    mPostTodayPublish;	
		}
		
		return mFormatStr;
	}
	
	/**
	 * An empty or non-numeric millisecond string leaves 无 as the time put into the header string
	 * resource.
	 */
	public static String getFormattedLastRefreshTime(String stringMillis) {
		String time = "无";
		if (!TextUtils.isEmpty(stringMillis)) {
			try {
				long mills = Long.parseLong(stringMillis);
				time = getFormattedDate(new Date(mills));
			} catch(NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return AppApplication.getInstance().getString(R.string.xlistview_header_last_time_param, time);
	}
	
	public static String getFormattedLastRefreshTime(long timeMillis) {
		String time = getFormattedDate(new Date(timeMillis));
		return AppApplication.getInstance().getString(R.string.xlistview_header_last_time_param, time);
	}
	
}
