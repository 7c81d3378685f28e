/*
 * Converts between the "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" and "yyyy-MM-dd" text forms, Date
 * objects and epoch milliseconds, and turns the gap between a past timestamp and the current clock
 * into short relative labels. Each method builds its own SimpleDateFormat, so no formatter is
 * shared between calls except the sf field. The static methods work only on their arguments. Among
 * the instance methods, getNowTime uses thanTen for zero padding, and compareNowTime parses
 * getNowTime's output with the same minute pattern. ParseException from
 * SimpleDateFormat.parse(String) is caught and printed, so callers never see that checked
 * exception.
 */
package com.syrotro.mobile.utils;

import android.text.format.Time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil  {
	/**
	 * Reassigned to a "yyyy-MM-dd HH:mm" formatter on every getDateToString call, and read only
	 * there.
	 */
	private SimpleDateFormat sf = null;
	/**
	 * Drops the time part by parsing with the full-second pattern and formatting with the
	 * date-only pattern, so "yyyy-MM-dd HH:mm:ss" text comes back as just its "yyyy-MM-dd" prefix.
	 */
	public static String datetimeFormat(String dateTime) {
		Date temp = null;
	    String patten = "yyyy-MM-dd HH:mm:ss";
	    String pattenTemp = "yyyy-MM-dd";
	    SimpleDateFormat sdf = new SimpleDateFormat(patten);
	    SimpleDateFormat sdfTemp = new SimpleDateFormat(pattenTemp);
	    try {
			temp = sdf.parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    return sdfTemp.format(temp);
	}
	/**
	 * Formatting and then re-parsing the current time gives a Date in the default time zone with
	 * its milliseconds set to zero; the ParsePosition form of parse returns null on failure
	 * instead of throwing.
	 */
	public static Date getNowDate(){
		 Date currentTime = new Date();  
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		 String dateString = formatter.format(currentTime);  
		 // The parse starts at index 0 of the formatted string, so the whole date and time are
		 // read back with whole-second precision.
		 ParsePosition pos = new ParsePosition(0);  
		 Date currentTime_2 = formatter.parse(dateString, pos); 
		 return currentTime_2;
	}

	/**
	 * Builds "yyyy-MM-dd HH:mm" from android Time fields in the device time zone; the result stops
	 * at minutes, which is the pattern compareNowTime parses it with.
	 */
	@SuppressWarnings("static-access")
	public  String   getNowTime(){
    	Time t=new Time(); 
    	t.setToNow(); //取得系统时间。    
    	int year=t.year;    
    	int month=t.month;    
    	int date=t.monthDay;    
    	int hour=t.hour; //0-23    
    	int minute=t.minute;    
    	int second=t.second; 
    	String year1 = null;
    	String month1 = null;
    	String date1 = null;
    	String hour1 = null;
    	String minute1 = null;
    	String second1 = null;
    	//不足两位的补零
    	year1 = thanTen(year);
    	// Time.month counts from 0, so one is added before padding; month 0 becomes "01".
    	month1 = thanTen(month + 1);
    	date1 = thanTen(date);
    	hour1 = thanTen(hour);
    	minute1 = thanTen(minute);
    	second1 = thanTen(second);
		return year1+"-"+month1+"-"+date1+" "+hour1+":"+minute1;
    }
	/**
	 * Returns the day count of a 1-based month and calls judge only to decide February; any other
	 * value not listed, including 13 or 0, falls through to 31. calculate(1900, 2) gives 28.
	 */
	public  int calculate(int year,int month){
		boolean idear = judge(year);
		if(idear && month==2){
			return 29;
		}else if(!idear && month==2){
			return 28;
		}else if(month==4||month==6||month==9||month==11){
			return 30;
		}else{
			return 31;
		}
	}
	/**
	 * Gregorian rule: divisible by 400, or by 4 but not by 100; so 2000 is a leap year and 1900 is
	 * not.
	 */
	public  boolean judge(int year){
		if(year%400==0||(year%4==0 && year%100!=0)){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Left-pads values below 10 with "0": 7 becomes "07" and 12 stays "12". Negative values also
	 * take the prefix, so -3 becomes "0-3".
	 */
	public String thanTen(int temp){
		if(temp<10){
			return "0"+temp;
		}else{
			return ""+temp;
		}
	}
	/**
	 * @param time yyyy-MM-dd HH:mm:ss
	 */
	public static String getTimeDifference(String time){
		String timeDifferent = "";
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 // 设置日期格式
		 Date d1;
		try {
			 d1 = sdf.parse(time);
			 // The current wall clock keeps its milliseconds here, unlike getDateDifferentValue,
			 // which truncates to whole seconds.
			 Date d2 = new Date(System.currentTimeMillis());
			 // 毫秒ms
			 long diff = d2.getTime() - d1.getTime();
	
			 // The seconds, minutes and hours are remainders within the next larger unit, while
			 // diffDays and accHours are totals. Example: diff 3,723,000 ms gives seconds 3,
			 // minutes 2, hours 1, accHours 1, min 2 and the label "1小时前".
			 long diffSeconds = diff / 1000 % 60;
	
			 long diffMinutes = diff / (60 * 1000) % 60;
	
			 long diffHours = diff / (60 * 60 * 1000) % 24;
	
			 long diffDays = diff / (24 * 60 * 60 * 1000);
			 long accHours = diff / (60 * 60 * 1000);
			 String hours = ""+accHours;
			 // Total minutes minus the whole hours already counted in accHours, i.e. the leftover
			 // minutes; for a non-negative diff this equals diffMinutes.
			 long min = (diff / (60 * 1000)) - accHours*60;
			 timeDifferent = accHours+"小时"+min+"分";
			 // Month buckets are 30-day blocks and week buckets are 7-day blocks; at 360 days or
			 // more, time keeps the input string unchanged.
			 if (diffDays >= 360) {
				 // 保持原字符串
			 } else if (360 > diffDays && diffDays >= 330) {  //30*11 = 330天
				 time = "十一个月前";
			 } else if (330 > diffDays && diffDays >= 300) { //30*10 = 300
				 time = "十个月前";
			 } else if (300 > diffDays && diffDays >= 270) { //30*9=270
				 time = "九个月前";
			 } else if (270 > diffDays && diffDays >= 240) { //30*8 = 240
				 time = "八个月前";
			 } else if (240 > diffDays && diffDays >= 210) { //30*7 = 210
				 time = "七个月前";
			 } else if (210 > diffDays && diffDays >= 180) { //30*6 = 180
				 time = "六个月前";
			 } else if (180 > diffDays && diffDays >= 150) { //30*5 = 150
				 time = "五个月前";
			 } else if (150 > diffDays && diffDays >= 120) { //30*4 = 120
				 time = "四个月前";
			 } else if (120 > diffDays && diffDays >= 90) { //30*3 = 90
				 time = "三个月前";
			 } else if (90 > diffDays && diffDays >= 60) { 	 //30*2=60
				 time = "两个月前";
			 } else if (60 > diffDays && diffDays >= 30) {		//30*1
				 time = "一个月前";
			 } else if (30 > diffDays && diffDays >= 28) { 		//7*4=28
				 time = "四周前";
			 } else if (28 > diffDays && diffDays >= 21) { //7*3=21
				 time = "三周前";
			 } else if (21 > diffDays && diffDays >= 14) {    //7*2
				 time = "两周前";
			 } else if (14 > diffDays && diffDays >= 7) {		//7*1
				 time = "一周前";
			 } else if (diffDays >= 1 && 7 > diffDays) { 
				 time = diffDays + "天前";
			 } else if (diffHours >= 1 && 23 >= diffHours) {	//不足1天使用小时计时
				 time = hours + "小时前";
			 } else if (diffMinutes >= 1 && 59 >= diffMinutes) {	//不足一小时使用分钟计时
				 time = min + "分钟前";
			 } else if (5 <  diffSeconds && diffSeconds <= 59) {//不足1分钟使用秒计时
				 time =  diffSeconds + "秒前";
			 } else if (diffSeconds <= 5) {
				 time =  "刚刚";
			 }
		} catch (ParseException e) {
			// timeDifferent is set only after a successful parse, so unparseable input returns "".
			time = timeDifferent;
			e.printStackTrace();
		}
		
		return time;
	}
	 // 把时间转成“多少……前”的描述
	public static String getDateDifferentValue(String date) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String dateString = null;

        try {
            Date sysDate = new Date(System.currentTimeMillis());
            String nowDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(sysDate);
            String pastDate = date.substring(0, 19);

            Date dated = df.parse(pastDate);
            Date dateDF = df.parse(nowDate);
            long diff = dateDF.getTime() - dated.getTime();

            // Days, hours and minutes are successive remainders: 93,960,000 ms gives days 1, hours
            // 2 and minutes 6.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24))
                    / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
                    * (1000 * 60 * 60))
                    / (1000 * 60);

            if (diff > 0) {
                // More than two days returns the first 11 characters, i.e. "yyyy-MM-dd" plus the
                // following space.
                if (days > 2) {
                    dateString = date.substring(0, 11);

                } else if (days >= 1 && days <= 2) {
                    String juDate = date.substring(0, 10);
                    String dateY = juDate.substring(0, 4);
                    String dateM = juDate.substring(5, 7);
                    String dateD = juDate.substring(8, 10);

                    dateString = 1 + "天前";
                } else if (hours >= 1 && hours <= 2) {
                    dateString = 1 + "小时前";
                } else if (hours > 2 && hours <= 3) {
                    dateString = 2 + "小时前";
                } else if (hours > 3 && hours <= 4) {
                    dateString = 3 + " 小时";
                } else if (hours > 4 && hours <= 5) {
                    dateString = 4 + " 小时";
                } else if (hours > 5 && hours <= 6) {
                    dateString = 5 + " 小时";
                } else if (hours > 6 && hours <= 7) {
                    dateString = 6 + " 小时";
                } else if (hours > 7 && hours <= 8) {
                    dateString = 7 + " 小时";
                } else if (hours > 8 && hours <= 9) {
                    dateString = 8 + " 小时";
                } else if (hours > 9 && hours <= 10) {
                    dateString = 9 + " 小时";
                } else if (hours > 10 && hours <= 11) {
                    dateString = 10 + " 小时";
                } else if (hours > 11 && hours <= 12) {
                    dateString = 11 + " 小时";
                } else if (hours > 12 && hours <= 13) {
                    dateString = 12 + " 小时";
                } else if (hours > 12) {
                    dateString = (hours - 1) + " 小时";
                } else if (hours <= 1) {
                    if (minutes > 30) {
                        dateString = "半小时前";
                    } else {
                        dateString = "刚刚 ";
                    }

                }

            } else {
                // A diff of zero or less (same second or later than now) returns characters 5 to
                // 9, the "MM-dd" part.
                String juDate = date.substring(0, 10);
                String dateY = juDate.substring(0, 4);
                String dateM = juDate.substring(5, 7);
                String dateD = juDate.substring(8, 10);
                dateString = juDate.substring(5, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateString;
    }
	 /**
     * 获取月份
     * 
     * @param mon 两位数字的月份，如 "01"
     * @return 返回英文月份 如：December
     */
    public static String getMonth(String mon) {
        String month = null;
        if (mon.equals("01")) {
            month = "January"; // 1月
        } else if (mon.equals("02")) {
            month = " February"; // 2月
        } else if (mon.equals("03")) {
            month = " March";
        } else if (mon.equals("04")) {
            month = " April";
        } else if (mon.equals("05")) {
            month = " May";
        } else if (mon.equals("06")) {
            month = " June";
        } else if (mon.equals("07")) {
            month = " July";
        } else if (mon.equals("08")) {
            month = " August";
        } else if (mon.equals("09")) {
            month = "September";
        } else if (mon.equals("10")) {
            month = "October";
        } else if (mon.equals("11")) {
            month = "November";
        } else if (mon.equals("12")) {
            month = "December";
        }
        return month;
    }
	
	/**
	 * 描述：获取两个时间相差的小时数.
	 *
	 * @param startTime the start time
	 * @param endTime the end time
	 * @return the hour of gap
	 */
	public  String getTimeDifferenceHour(String startTime,String endTime){
		String timeDifferent2 = "";
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 // 设置日期格式
		 Date d1;
		 Date d2;
		try {
			 
			 d1 = sdf.parse(startTime);  //开始时间
			 d2 = sdf.parse(endTime); //结束时间
			 // 用结束时间减去开始时间
			 long diff = d2.getTime() - d1.getTime(); //毫秒
			 
			 float hour = (float)(diff/(60*60*1000f));
			 timeDifferent2 = Float.toString(hour);
			 return timeDifferent2;
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		 return timeDifferent2;
	}
	/**
	 * 描述：获取json解析出来的日期时间.
	 *
	 * @param ja the ja
	 * @param state the state
	 * @return the json parse shi jian
	 */
	public String getJsonParseShiJian(String ja,int state){
		 String ja_year = ja.substring(0, ja.indexOf("-"));
		 String ja_month = ja.substring(ja.indexOf("-")+1,ja.lastIndexOf("-"));
		 String ja_date = ja.substring(ja.lastIndexOf("-")+1,ja.indexOf(" "));
		 String ja_hour = ja.substring(ja.indexOf(" ")+1,ja.lastIndexOf(":"));
		 String ja_minute = ja.substring(ja.lastIndexOf(":")+1,ja.length());
		switch(state){
			case 1:
				ja = ja_year;
				break;
			case 2:
				ja = ja_month;
				break;
			case 3:
				ja = ja_date;
				break;
			case 4:
				ja = ja_hour;
				break;
			case 5:
				ja = ja_minute;
				break;
			default :
				ja = null;
				break;
		}
		 return ja;
	 }
	/**
	 * 描述：String转化为int.
	 *
	 * @param str the str
	 * @return the int
	 */
	public int strToInt(String str){
		int num = Integer.parseInt(str);
		return num;
	}
	/**
	 * 描述：判断时间是否不早于当前时间.
	 *
	 * @param date the date
	 * @return true, if successful
	 */
	public boolean compareNowTime(String date){
		boolean flag = false;
		String a = date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // 设置日期格式
        Date d1;
        Date d2;
	try {
			d1 = sdf.parse(a);
			d2 = sdf.parse(getNowTime());// 当前时间
			long diff = d2.getTime() - d1.getTime(); // 用现在的时间减去选择的时间
			if(diff<=0){
				flag = true;
			}
			else{
				flag = false;
			}
	} catch (ParseException e) {
			e.printStackTrace();
	}
	return flag;
	}
	/**
	* 将long型转换为指定格式的日期字串
	* @param time long型日期
	* @return 返回字串格式 yyyy-MM-dd HH:mm
	*/
	  public String getDateToString(long time) {
			Date dt = new Date(time);
			sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			return sf.format(dt);
		}
	  /**
	   * yyyy-MM-dd HH:mm 转为long
	   * 
	   * @param time
	   * @return
	   */
	  public long dataOne(String time) {

		  SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm",

				  Locale.CHINA);

				  Date date;

				  long l = 0;

				  try {
					  date = sdr.parse(time);

					  l = date.getTime();

				  } catch (ParseException e) {

					  e.printStackTrace();

				  }

				  return l;

	  }

	  
	  
	  
	  /***
		 * 时间比较
		 * 
		 * */
		public boolean compareTwoTime(String time1, String time2) {
			boolean flag = false; 
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// 设置日期格式
			Date d1;
			Date d2;
			try {
				d1 = sdf.parse(time1);
				d2 = sdf.parse(time2);
				long diff = d2.getTime() - d1.getTime(); // 用第二个时间减去第一个时间
				
				if (diff >=0) {
					flag = true;
				} else {
					flag = false;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return  flag;
		}
		
		/**
		 * Same test as compareTwoTime but at minute precision with the "yyyy-MM-dd HH:mm" pattern.
		 */
		public boolean compareTwoTime2(String time1, String time2) {
			boolean flag = false; 
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// 设置日期格式
			Date d1;
			Date d2;
			try {
				d1 = sdf.parse(time1);
				d2 = sdf.parse(time2);
				long diff = d2.getTime() - d1.getTime(); // 用第二个时间减去第一个时间
				if (diff >=0) {
					flag = true;
				} else {
					flag = false;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return  flag;
		}
		
		/**
		 * Returns everything before the last space, such as the date part of "yyyy-MM-dd HH:mm".
		 * With no space, lastIndexOf gives -1 and substring throws.
		 */
		public String getTimeYear(String time){
			String timeStr = time.substring(0, time.lastIndexOf(" "));
			
			return timeStr;
	}
	/**
	 * Turns decimal hours such as "1.5" into "1小时30分": the digits after the last '.' are read as
	 * "0.5", multiplied by 60 to give "30.0", and the text before that '.' is kept.
	 */
	private String convertTime(String courseTime){
		String firstPart = courseTime.substring(0, courseTime.lastIndexOf("."));
		String laterPart = courseTime.substring(courseTime.lastIndexOf(".")+1,courseTime.length());
    	String temp = "0."+laterPart;
    	String temp2 = Float.toString((Float.parseFloat(temp))*60);
    	String temp3 = temp2.substring(0, temp2.lastIndexOf("."));
    	courseTime = firstPart+"小时"+temp3+"分";
		return courseTime;
	}
}
