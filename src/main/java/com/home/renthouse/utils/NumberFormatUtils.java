/*
 * Rounds numbers half up to a given number of decimals via BigDecimal, and parses strings into
 * numbers or booleans, falling back to zero or false when parsing fails.
 */
package com.home.renthouse.utils;

import java.math.BigDecimal;

/**
 * 保留小数位数
 * 
 */
public class NumberFormatUtils {
	/**
	 * 按指定小数位数四舍五入
	 * 
	 * @return 四舍五入后的数值
	 */
	public static double doubleRound(int digit, double val) {
		// new BigDecimal(double) keeps the exact binary value. For example, 2.675 is stored just
		// below 2.675, so doubleRound(2, 2.675) returns 2.67.
		BigDecimal b = new BigDecimal(val);
		return b.setScale(digit, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static float floatRound(int digit, float val) {
		BigDecimal b = new BigDecimal(val);
		return b.setScale(digit, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * The String constructor keeps the decimal text exactly, so "2.675" rounds to 2.68. Malformed
	 * text throws NumberFormatException, which is not caught here.
	 */
	public static float floatRound(int digit, String val) {
		BigDecimal b = new BigDecimal(val);
		return b.setScale(digit, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * Null, malformed or out-of-range input returns 0 and prints the stack trace; the same holds
	 * for getInt, getLong and getDouble.
	 */
	public static float getFloat(String value) {
		float fValue;
		try {
			fValue = Float.parseFloat(value);
		} catch (Exception e) {
			fValue = 0;
			e.printStackTrace();
		}
		return fValue;
	}

	/*
	 * Integer
	 */
	public static int getInt(String value) {
		int iValue;
		try {
			// Decimal text such as "12.5" fails parseInt and yields 0.
			iValue = Integer.parseInt(value);
		} catch (Exception e) {
			iValue = 0;
			e.printStackTrace();
		}
		return iValue;
	}

	/*
	 * Long
	 */
	public static long getLong(String value) {
		long iValue;
		try {
			iValue = Long.parseLong(value);
		} catch (Exception e) {
			iValue = 0;
			e.printStackTrace();
		}
		return iValue;
	}

	/**
	 * 字符串转换成浮点型数字
	 * 
	 */
	public static double getDouble(String value) {
		double d;
		try {
			d = Double.parseDouble(value);
		} catch (Exception e) {
			d = 0.0;
			e.printStackTrace();
		}
		return d;
	}
	
	/**
	 * Rounds to one decimal, then uses double-to-string conversion, so 3.14159 gives "3.1" and 2
	 * gives "2.0".
	 */
	public static String getDoubleOnePoint(double l)
	{
		BigDecimal b = new BigDecimal(l);
		double f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
		return f1 + "";
	}

	/**
	 * 字符串转换boolean类型
	 * 
	 */
	public static boolean getBoolean(String value) {
		boolean isValue;
		try {
			// Returns true only for "true" in any letter case; null or any other text gives false.
			isValue = Boolean.parseBoolean(value);
		} catch (Exception e) {
			isValue = false;
			e.printStackTrace();
		}
		return isValue;
	}
}
