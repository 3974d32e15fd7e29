/*
 * Converts a byte count into a short readable string, using the largest binary unit (1024-based)
 * that the count reaches and at most two decimals. For example, 1536 first reaches K, so it
 * becomes 1536 / 1024, which gives "1.5 KB". Any size below 1 returns "0 B".
 */
package com.norneVio.ADAgents;

import java.text.DecimalFormat;

public class StringUtils {
	private static final long K = 1024;
	private static final long M = K * K;
	private static final long G = M * K;
	private static final long T = G * K;

	public static String bytesToHuman (long size)
	{
		long[] dividers = new long[] { T, G, M, K, 1 };
		String[] units = new String[] { "TB", "GB", "MB", "KB", "B" };
		
		if(size < 1)
			return "0 " + units[units.length-1];
		
		// Dividers are checked from largest to smallest; any size of at least 1 matches the final
		// divider of 1, so the loop returns before the null below.
		for(int i = 0; i < dividers.length; i++)
		{
			long divider = dividers[i];
			if(size >= divider)
				return format(size, divider, units[i]);
		}
		
		return null;
	}

	private static String format(long value, long divider, String unit)
	{
		DecimalFormat format = new DecimalFormat("#.##");
		// Byte-sized values skip the division.
		double result =
				(divider > 1) 
				? (double) value / divider
				: (double) value;
		return format.format(result) + " " + unit;
	}
}
