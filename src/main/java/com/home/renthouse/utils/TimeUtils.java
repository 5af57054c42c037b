package com.home.renthouse.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils
{
	/**
	 * These formats use the default locale and time zone; "E" in DATE_FORMAT_DATE_WEEK gives the
	 * weekday name in that locale.
	 */
	public static final SimpleDateFormat	DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat	DATE_FORMAT_CN = new SimpleDateFormat("yyyy年MM月dd日");
	public static final SimpleDateFormat	DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat	DATE_FORMAT_DATE_WEEK = new SimpleDateFormat("yyyy年MM月dd日 E");
	public static final SimpleDateFormat	DATE_FORMAT_TIME = new SimpleDateFormat("HH:mm:ss");
	public static final SimpleDateFormat	DATE_FORMAT_REMIND = new SimpleDateFormat("HH:mm");

	/**
	 * constructor
	 */
	private TimeUtils()
	{
		// Throwing also blocks instantiation through reflection.
		throw new AssertionError();
	}

	/**
	 * convert data to format * yyyy-MM-dd HH:mm:ss
	 * 
	 * 
	 * @return String
	 */
	public static String getTime(Date date)
	{
		return DEFAULT_DATE_FORMAT.format(date);
	}

	/**
	 * Get current time
	 * 
	 * @return current time
	 */
	public static String getCurrentTimeInString()
	{
		return getTime(getCurrentTimeInLong());
	}

	/**
	 * transfer long time to yyyy-MM-dd HH:mm:ss
	 * 
	 * @param timeInMillis
	 * 
	 * @return String
	 */
	public static String getTime(long timeInMillis)
	{
		return getTime(timeInMillis, DEFAULT_DATE_FORMAT);
	}

	/**
	 * get current time in milliseconds
	 * 
	 * @return long
	 */
	public static long getCurrentTimeInLong()
	{
		return System.currentTimeMillis();
	}

	/**
	 * format time in milliseconds with the given format
	 * 
	 * @return String
	 */
	public static String getTime(long timeInMillis, SimpleDateFormat dateFormat)
	{
		return dateFormat.format(new Date(timeInMillis));
	}

	/**
	 * get current time formatted with the given format
	 * 
	 * @param dateFormat
	 * @return String
	 */
	public static String getCurrentTimeInString(SimpleDateFormat dateFormat)
	{
		return getTime(getCurrentTimeInLong(), dateFormat);
	}

	/**
	 * Get Current Date
	 * 
	 * @return String
	 */
	public static String getCurrentDateInString()
	{
		return getTime(getCurrentTimeInLong(), DATE_FORMAT_DATE);
	}

	/**
	 * Get Date
	 * date
	 * @return String
	 */
	public static String getDateInString(Date date)
	{
		return getTime(date, DATE_FORMAT_DATE);
	}

	public static String getTime(Date date, SimpleDateFormat dateFormat)
	{
		return dateFormat.format(date);
	}

	/**
	 * A parsed value is returned as Date.toString(), not in the sdf pattern. Empty or unparsable
	 * input returns the current time formatted with sdf.
	 */
	public static String getDateTime(String dateTime, SimpleDateFormat sdf)
	{
		String dateString = "";
		try
		{
			if (!TextUtils.isEmpty(dateTime))
			{
				dateString = sdf.parse(dateTime).toString();
			}
			else
			{
				dateString = sdf.format(new Date()).toString();
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			dateString = sdf.format(new Date());
		}
		return dateString;
	}

	/**
	 * month is zero-based and gets 1 added. Hour and minute are not padded, e.g. month 0, hour 9,
	 * minute 5 gives "1月" and "9:5".
	 */
	public static String initTime(int year, int month, int day, int hour, int minute)
	{
		String initDateTime = year + "年" + (month + 1) + "月" + day + "日" + " " + hour + ":" + minute;
		return initDateTime;
	}
}
