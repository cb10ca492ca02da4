/*
 * Builds and caches the app's folder tree under the path from DefaultFileDao.getSdCardPath. The
 * first getter whose cached path is still null runs initDirs. initDirs creates every directory and
 * fills all path fields at once, so later getters just return the cached strings.
 */
package com.selvono.android.common.utils;

import android.content.Context;

import com.selvono.android.common.model.provider.DefaultFileDao;

public class StoragePaths {
	private static DefaultFileDao fileDao = null;
	private static String photoPath = null;
	private static String tempPath = null;
	private static String tempSubPath = null;
	private static String apkPath = null;
	private static String voicePath = null;
	/**
	 * Parents are created before children: selvono, then RRSY, then res, then the leaf
	 * directories.
	 */
	private static void initDirs(Context ctx) {
		fileDao = new DefaultFileDao(ctx);
		
		fileDao.makeDirectory(fileDao.getSdCardPath() + "/selvono");
		fileDao.makeDirectory(fileDao.getSdCardPath() + "/selvono/" + "RRSY");
		fileDao.makeDirectory(fileDao.getSdCardPath() + "/selvono/" + "RRSY" + "/res");
		// Voice
		voicePath = fileDao.getSdCardPath() + "/selvono/" + "RRSY" + "/res/voice";
		fileDao.makeDirectory(voicePath);
		// Photo
		photoPath = fileDao.getSdCardPath() + "/selvono/" + "RRSY" + "/res/photo";
		fileDao.makeDirectory(photoPath);
		// Temp
		tempPath = fileDao.getSdCardPath() + "/selvono/" + "RRSY" + "/res/temp";
		fileDao.makeDirectory(tempPath);
		// This inner temp path is only a path; no directory is made for it here.
		tempSubPath = tempPath + "/temp";
		// Apk
		apkPath = fileDao.getSdCardPath() + "/selvono/" + "RRSY" + "/res/apk";
		fileDao.makeDirectory(apkPath);
		// apkPath is set twice: first to the folder that gets created, then to a file inside it.
		// So getApkDir returns a file path, not a directory.
		apkPath = apkPath + "/RRSY.apk";
	}
	
	// 临时文件路径
	public static String getTempDir(Context ctx) {
		// Each getter checks only its own field, but initDirs fills them all. After any first
		// getter runs, the other getters skip initialization.
		if (tempSubPath == null) {
			initDirs(ctx);
		}

		return tempSubPath;
	}
	
	// Apk
	public final static String getApkDir(Context ctx) {
		if (apkPath == null) {
			initDirs(ctx);
		}
		return apkPath;
	}

	// 录音文件保存路径
	public final static String getVoiceDir(Context ctx) {
		if (voicePath == null) {
			initDirs(ctx);
		}
		return voicePath;
	}
}
