/*
 * Holds one lazily created logger for the whole mod; its LogAgent exists only after initLogDir has
 * run, so logging depends on that call happening first.
 */
package com.talvotia.translate;

import com.talvotia.translate.utils.LogAgent;

import java.io.File;
import java.io.IOException;

public class ShowLog
{
	private static ShowLog instance = null;
	private LogAgent mElfSkinLog;
	
	public static ShowLog getInstance() {
		if (instance == null) {
			instance = new ShowLog();
		}
		return instance;
	}
	
	public void initLogDir(File mcLocationFile) {
		try {
			// If "talvotia" exists as a plain file, it is deleted and replaced by a directory.
			String logPath = mcLocationFile.getCanonicalPath() + "/talvotia";
			File elfSkinFolder = new File(logPath);
			if (!elfSkinFolder.exists() || !elfSkinFolder.isDirectory()) {
				elfSkinFolder.delete();
				elfSkinFolder.mkdirs();
			}
			File showLogFile = new File(logPath + "/show_log");
			// Writing is turned on only when a file named show_log exists in the folder or debug
			// is set; otherwise the agent drops every message.
			mElfSkinLog = new LogAgent(logPath + "/translate.log", "ElfTranslate", 
					showLogFile.exists() || VersionInfo.isDebug());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void logInfo(String logStr) {
		mElfSkinLog.logInfo(logStr);
	}

	public void logWarning(String logStr) {
		mElfSkinLog.logWarning(logStr);
	}

}
