/*
 * Static helper that owns config.yml and the log files under plugins/ChatLogger. onStartUp must
 * run first: it creates the folder, writes default settings if no config exists, loads the
 * Configuration and picks the current log file. read and write give string access to config keys,
 * and read falls back to "false". writeLine appends one line to the current log, first moving to a
 * new day's file once the date has passed the stored one.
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
import org.bukkit.util.config.Configuration;

public class Logprinter implements Listener {
	
	private static String mainDirectory = "plugins/ChatLogger";
	private static File configFile = new File(mainDirectory
			+ File.separator + "config.yml");
	/**
	 * Null until onStartUp loads it; read handles that case, but write needs it loaded.
	 */
	private static Configuration config;
	private static File currentLog;
	/**
	 * The day the current log belongs to; null means no log file has been chosen yet.
	 */
	private static Date date;
	
	/**
	 * Sets date to now and builds a folder name with the pattern MM_dd_yyyy. When "onelog" is
	 * "true", every day shares one log.txt in the main folder, although the dated folder is still
	 * created. Otherwise each day gets its own dated folder containing log.txt.
	 */
	private static void newDay() {
		DateFormat format = new SimpleDateFormat("MM_dd_yyyy");
		date = new Date();
		String currentDate = format.format(date);
		new File(mainDirectory + File.separator + currentDate).mkdir();
		if(read("onelog").equals("true")) {
			currentLog = new File(mainDirectory + File.separator + "log.txt");
		} else {
			currentLog = new File(mainDirectory + File.separator + currentDate + File.separator + "log.txt");
			try {
				currentLog.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Saves config.yml right away, so each toggle persists immediately.
	 */
	public static void write(String key, String input) {
		config.setProperty(key, input);

		config.save();
		
	}
	 
	/**
	 * Returns "false" for a missing key and for an unloaded config, so callers can compare strings
	 * without null checks.
	 */
	public static String read(String root) {
		if(config == null) {
			return "false";
		}
		if ( (config.getString(root)) == null) {
			return "false";
		} else {
			return config.getString(root);
		}
		
	}
	
	private static int readInt(String root) {
		String s = read(root);
		if(isADigit(s)) {
			return Integer.parseInt(s);
		} else {
			return 0;
		}
			
		
	}

	/**
	 * Returns true only when the whole string parses as an int, for example "-7" is true and
	 * "12.5" is false.
	 */
	public static boolean isADigit(String string) {
		try {
			Integer.parseInt(string);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}
	
	/**
	 * Prints the stack trace and returns null if creating or loading the Configuration throws.
	 */
	private static Configuration load() {
		try {
			Configuration config = new Configuration(configFile);
			config.load();
			return config;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
	
	public static void onStartUp() {
		new File(mainDirectory).mkdir();
		// Defaults are written only when the file is absent; an existing config is left as it is
		// and then reloaded below.
		if (!configFile.exists()) {
			try {
				configFile.createNewFile();
				config = load();
				config.setProperty("logging", true);
				config.setProperty("commands", true);
				config.setProperty("playerOnServer", true);
				config.setProperty("onelog", false);
				config.setProperty("permissions.op", true);
				config.setProperty("permissions.bukkit", false);
				config.setProperty("notify.op", true);
				config.setProperty("notify.bukkit", false);
				config.setProperty("format", "{date}: [{world}] {player}: {msg}");
				config.save();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		config = load();
		if (date == null) {
			newDay();
		}

	}
	@SuppressWarnings("deprecation")
	public static void writeLine(String line) {
		if (date == null) {
			newDay();
		}
		// A later calendar day moves logging to that day's file before this line is written.
		if (dateAkt() == false) {
			newDay();
		}
        try{
            // Append to the current log file
            FileWriter fstream = new FileWriter(currentLog, true);
            BufferedWriter out = new BufferedWriter(fstream);
            DateFormat format = new SimpleDateFormat("hh:mm a");
            Date time = new Date();
            // The regex escapes the braces; for example "{date}: Steve: hi" becomes "03:15 PM:
            // Steve: hi".
            line = line.replaceAll("\\{date\\}", format.format(time));
            out.write(line + "\n");
            //Close the output stream
            out.close();
           }catch (Exception e){	
        	   e.printStackTrace();
           }
	}

	// true while the current log file still belongs to today (or a later day)
	private static boolean dateAkt() {
		if (date == null) {
			newDay();
		}
		
		// Both calendars hold only year, month and day, so times within one day compare equal; a
		// stored day later than today also counts as current.
		Date d = new Date();
		Calendar currenFileDate = datumOnlyCalendar();
		currenFileDate.set(date.getYear(),date.getMonth(),date.getDate());
		Calendar currentDate = datumOnlyCalendar();
		currentDate.set(d.getYear(),d.getMonth(),d.getDate());
		if (currentDate.compareTo(currenFileDate) == 0) {
			return true;
		} else if (currentDate.compareTo(currenFileDate) < 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * clear() zeroes every field before today's date is set, leaving the time at midnight; callers
	 * then overwrite the date with their own.
	 */
	public static  Calendar datumOnlyCalendar(){

	    Calendar dateOnly = Calendar.getInstance();
	    dateOnly.clear();
	    Calendar cal = Calendar.getInstance();
	    dateOnly.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

	    return dateOnly;
	}		
}
