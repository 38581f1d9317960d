package app.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatter
{

	/**
	 * Hours are dropped: 3,725,000 ms prints "02:05".
	 */
	public static String formatTime(long time)
	{
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
		// A duration, not a clock time: the device's zone offset must not shift it.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(date);
	}
}
