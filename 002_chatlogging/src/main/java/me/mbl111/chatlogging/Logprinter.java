/*
 * Appends log lines to a text file under plugins/ChatLogger and switches files when the calendar
 * day changes. writeLine calls newDay on first use and asks dateAkt whether the cached day is
 * still current. It then appends the line with {date} replaced by the clock time. newDay picks
 * either one shared log.txt or a per-day MM_dd_yyyy folder based on Chatlogging.onelog, so
 * settings must be loaded before the first write.
 */
package me.mbl111.chatlogging;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.bukkit.event.Listener;

public class Logprinter implements Listener{
	
	public static enum EventType {CHAT, KICK, QUIT, JOIN, DEATH, ENABLE, DISABLE, COMMAND}
	
	private static String mainDirectory = "plugins/ChatLogger";
	  private static File configFile = new File(Logprinter.mainDirectory + File.separator + "config.yml");
	  
	  /**
	   * Set together with date by newDay; date records which day currentLog belongs to.
	   */
	  private static File currentLog;
	 private static Date date;
	 
	 private static void newDay(){
		 
		 DateFormat format = new SimpleDateFormat("MM_dd_yyyy");
		 date = new Date();
		 String currentDate = format.format(date);
		 
		 
			new File(mainDirectory + File.separator + currentDate).mkdir();
		 
				// Only the exact lowercase string true selects the single file. The dated folder
				// is created in either case.
				if (Chatlogging.onelog.equals("true")){
					currentLog = new File(mainDirectory + File.separator + "log.txt");
			}
			
			
			
			
				else{
			
			currentLog = new File(mainDirectory + File.separator + currentDate + File.separator + "log.txt");
			try {
				currentLog.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
				}
				
	
		 
	 }
	 
	 
	  public static void writeLine(String line){
		  
			if (date == null){
				newDay();
			}
		  
		    if(!dateAkt()){
		    	
		    	newDay();
		    }
		  
			try {
				// The file is opened in append mode and closed after every line, so no handle
				// stays open between writes.
				FileWriter fstream = new FileWriter(currentLog,true);
				BufferedWriter out = new BufferedWriter(fstream);
				
				
					//Checks for the current time.
					DateFormat format = new SimpleDateFormat("hh:mm a");
					Date time = new Date();
					
					// Uses a 12-hour time, for example 03:15 PM.
					line = line.replaceAll("\\{date\\}", format.format(time));
					out.write(line + "\n");
					out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			}

	  /**
	   * Returns true while today is on or before the cached day. It returns false once a later day
	   * has begun, which makes writeLine roll over to a new file.
	   */
	  private static boolean dateAkt(){
			
			if (date == null){
			newDay();
			}
			
			Date d = new Date();
			Calendar currenFileDate = Logprinter.datumOnlyCalendar();
			// Both calendars take their fields from the same Date getters, so only their relative
			// order matters.
			currenFileDate.set(date.getYear(), date.getMonth(), date.getDate());
			Calendar currentDate = Logprinter.datumOnlyCalendar();
			currentDate.set(d.getYear(),d.getMonth(),d.getDate());
			if(currentDate.compareTo(currenFileDate) == 0){
				
				return true;
				
				
			}
			
			else if (currentDate.compareTo(currenFileDate) < 0){
				
				return true;
				
				
			}
					
			return false;
		}
		
		public static Calendar datumOnlyCalendar(){
		    Calendar dateOnly = Calendar.getInstance();
		    dateOnly.clear();
		    Calendar cal = Calendar.getInstance();
		    dateOnly.set(cal.get(Calendar.YEAR),
		    cal.get(Calendar.MONTH),
		    cal.get(Calendar.DAY_OF_MONTH));
		    return dateOnly;
		}
	}
