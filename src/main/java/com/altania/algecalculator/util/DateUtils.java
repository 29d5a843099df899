/*
 * Converts between date text, epoch milliseconds and relative Chinese time labels.
 */
package com.altania.algecalculator.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	public static  String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static long parseDate(String dateString, String pattern){
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			return sdf.parse(dateString).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A parse failure returns 0, which callers cannot tell apart from the epoch itself.
		return 0;
	}

    public static String formatTimeAgo(Long time) {
        String timeResult;
        // Elapsed seconds. For example, 7200 gives 7200/86400 = 0 and 7200/3600 = 2, so the result
        // is "2小时前". A future time gives a negative value and falls into the just-now label.
        Long timeLapse = (System.currentTimeMillis() - time) / 1000;
        if (timeLapse < 60) {
        	timeResult = "刚刚";
        } else if ((int)(timeLapse / 86400) > 0) {
            timeResult = formatDate(time, "MM/dd/yyyy HH:mm:ss");
        } else if ((int)(timeLapse / 3600) > 0) {
            timeResult = (int)(timeLapse / 3600) + "小时前";
        } else if ((int)(timeLapse / 60) > 0) {
            timeResult = (int)(timeLapse / 60) + "分钟前";
        } else {
        	timeResult = "刚刚";
        }
        return timeResult;
    }

    public static String formatDate(Long time, String format) {
        return new SimpleDateFormat(format).format(new Date(time));
    }
	
}
