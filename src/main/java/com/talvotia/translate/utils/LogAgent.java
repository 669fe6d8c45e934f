/*
 * Appends timestamped lines to one file when enabled and does nothing when disabled; each write
 * opens the file in append mode and closes it again.
 */
package com.talvotia.translate.utils;

import java.io.FileWriter;
import java.text.SimpleDateFormat;

public class LogAgent {
	private final String logPath;
	private final String loggerPrefix;
	private final boolean bShowLog;
	private final SimpleDateFormat datetime = new SimpleDateFormat("HH:mm:ss");

	public LogAgent(String path, String prefix, boolean bShow) {
		logPath = path;
		loggerPrefix = prefix;
		bShowLog = bShow;
	}

	public void logInfo(String logStr) {
		if (!bShowLog) {
			return;
		}
		writeLog(toFormat("INFO", logStr));
	}

	public void logWarning(String logStr) {
		if (!bShowLog) {
			return;
		}
		writeLog(toFormat("WARNING", logStr));
	}

	/**
	 * A line looks like "09:15:30 [ElfTranslate] [INFO] Hook SplashProgress finish" followed by
	 * CRLF; the timestamp carries the hour, minute and second only.
	 */
	private String toFormat(String level, String content) {
		return new StringBuilder()
				.append(datetime.format(System.currentTimeMillis()))
				.append(" [").append(loggerPrefix).append("] ")
				.append("[").append(level).append("] ")
				.append(content)
				.append("\r\n").toString();
	}

	private void writeLog(String logContent) {
		// Write failures are printed and not rethrown to the caller.
		try (FileWriter mFileWriter = new FileWriter(logPath, true)) {
			mFileWriter.write(logContent);
			mFileWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
