package com.solmevo.mc7;

import anywheresoftware.b4a.BA;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@BA.Author("Example Author")
@BA.ShortName("MC7DateTimeAgo")
public class MC7DateTimeAgo {	

		private static final int SECOND_MILLIS = 1000;
		private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
		private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
		private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
		private static final int WEEKS_MILLIS = 7 * DAY_MILLIS;
		// Four weeks exceed the int range, so this one is computed as a long
		private static final long MONTHS_MILLIS = 4L * WEEKS_MILLIS;
	
		private String timeFromData;

		private String []phrases={"لحظاتی پیش",//now
				"lحظاتی پیش".replace("l", "ل"),
				" دقیقه پیش", //minutes
				"1 ساعت پیش", //about one hour
				" ساعت پیش", //hours
				"دیروز", //yesterday
				" روز پیش", //days
				" هفته پیش", //weeks
				" هفته پیش", //weeks
				" ماه پیش", //months
				"..."
		};
		
		private String pastDate;
		  private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/M/yyyy HH:mm:ss");

		  private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		  private DateFormat timeFormat = new SimpleDateFormat("h:mm aa");

		  private String sDateTimeNow ;
		  private Date dateTimeNow  ;
		  
		  
		/**
		 * Fixes "now" once, cut to whole seconds by formatting with the seconds pattern and
		 * parsing back; every later getTimeAgo measures from this instant, not from the call time.
		 */
		public MC7DateTimeAgo() {			
			Date d = new Date(); 
		    sDateTimeNow = simpleDateFormat.format(d);
		    
		    try {
				dateTimeNow = simpleDateFormat.parse(sDateTimeNow);
			} catch (ParseException e) {
				BA.Log(e.getMessage());
			}
		    
		}		
		
		private MC7DateTimeAgo with(SimpleDateFormat format) {
			simpleDateFormat = format;
			// The pattern must hold a space: text before the first space becomes the date part,
			// text after it the time part, and a pattern without a space throws at index 1.
			dateFormat = new SimpleDateFormat(format.toPattern().split(" ")[0]);
			timeFormat = new SimpleDateFormat(format.toPattern().split(" ")[1]);
			return this;		  
		}
		
		@SuppressWarnings("unused")
		  	public String getTimeAgo(Date pastDate, Boolean withMonths) {
		    // A pastDate later than now gives a negative diff, which falls under MINUTE_MILLIS and
		    // returns phrases[0].
		    long diff = dateTimeNow.getTime() - pastDate.getTime(); //convert to milli sec
		    
		    // Bounds rise in order, so each branch may assume diff reached the previous bound; 75
		    // minutes lands on phrases[3].
		    if (diff < MINUTE_MILLIS) {
		      return phrases[0];
		    } else if (diff < 2 * MINUTE_MILLIS) {
		    	return phrases[1];
		    } else if (diff < 50 * MINUTE_MILLIS) {
		      return ((diff) / MINUTE_MILLIS) + phrases[2] ;
		    } else if (diff < 90 * MINUTE_MILLIS) {
		      return phrases[3] ;
		    } else if (diff < 24 * HOUR_MILLIS) {
		      return ((diff) / HOUR_MILLIS) + phrases[4];
		    } else if (diff < 48 * HOUR_MILLIS) {
		      return phrases[5] ;
		    } else if (diff < 7 * DAY_MILLIS) {
		      return (((diff) / DAY_MILLIS)+phrases[6]).replace("-", "");
		    } else if (diff < 2 * WEEKS_MILLIS) {
		      return  (((diff) / WEEKS_MILLIS)+phrases[7]).replace("-", "");
		    } else if (diff < 3.5 * WEEKS_MILLIS) {
		      return  (((diff) / WEEKS_MILLIS)+phrases[8]).replace("-", "");
		    }else if (withMonths) { 
		        // The half-week before four weeks counts as 1 month
		        return  ((Math.max(1, (diff) / MONTHS_MILLIS))+phrases[9]).replace("-", "");
		    }else {
			  return  phrases[10];
		    }

		  }
	}
