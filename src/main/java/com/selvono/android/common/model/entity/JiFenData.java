/*
 * Shared holder for one JiFenData value kept in a static field. setJiFenData replaces it with a
 * new instance, and getJiFenData returns the current one.
 */
package com.selvono.android.common.model.entity;

public class JiFenData {
	
	public int jifentypeid;
	
	
	public String giveuserid;
	
	public int refid;
	
	public int reftypeid;
	
	private static JiFenData jiFenData;
	
	public JiFenData(int jifentypeid,String giveuserid,int refid,int reftypeid){
		this.jifentypeid=jifentypeid;
		this.giveuserid=giveuserid;
		this.refid=refid;
		this.reftypeid=reftypeid;
	}
	
	public static void setJiFenData(int jifentypeid,String giveuserid,int refid,int reftypeid){
		jiFenData=new JiFenData(jifentypeid, giveuserid, refid, reftypeid);
	}
	
	public static JiFenData getJiFenData(){
		// If no set call has happened yet, a default with 0, null, 0, 0 is created and kept.
		if(jiFenData==null) jiFenData=new JiFenData(0, null, 0, 0);
		return jiFenData;
	}

}
