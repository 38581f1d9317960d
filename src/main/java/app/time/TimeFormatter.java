package app.time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter
{

	/**
	 * Hours are dropped: 3,725,000 ms prints "02:05".
	 */
	public static String formatTime(long time)
	{
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
		return sdf.format(date);
	}
}
