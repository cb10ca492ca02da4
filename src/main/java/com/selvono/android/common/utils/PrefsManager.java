package com.selvono.android.common.utils;

/**
 * Holds three PrefsStore instances, each over its own named preferences file. The nested holder
 * class creates the shared instance lazily on the first getInstance call. The constructor is
 * public, so extra managers can be built over the same three files.
 */
public class PrefsManager {
	

	private PrefsStore sharePrefs;
	private PrefsStore errorLogPrefs;//异常日志 
	private PrefsStore searchPrefs;
	private static class SingletonHolder{
        static final PrefsManager instance = new PrefsManager();
	}
	/**
	 * 获取PrefsManager实例
	 * @return
	 */
	public static PrefsManager getInstance(){
		return SingletonHolder.instance;
	}
	public PrefsManager(){
		sharePrefs= new PrefsStore("SharePrefs");
		errorLogPrefs=new PrefsStore("errorloger");
		searchPrefs=new PrefsStore("Search");
	}

	public PrefsStore getSharePrefs() {
		return sharePrefs;
	}
	
	public PrefsStore getErrorLogPrefs(){
		return errorLogPrefs;
	}
	
	public PrefsStore getSearchPrefs() {
		return searchPrefs;
	}
}
