/*
 * Keeps an in-memory friend list sorted into letter sections for a list whose first headerCount
 * rows are placeholders. Background tasks fill friends and letterIndex. After that, addFriend and
 * removeFriend update the local database, the list and the index together so positions stay
 * aligned. Only the sorted load creates letterIndex, so the position, section, add and remove
 * methods need loadSortedFriends to have finished first.
 */
package com.selvono.android.common.model.provider.circle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.devsmart.android.StringUtils;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CityIndexer;
import com.selvono.android.common.model.callback.FriendListSource;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.provider.api.FriendProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import opensource.jpinyin.PinyinHelper;

public class FriendListManager {
	FriendListSource friendStore;
	/**
	 * 朋友列表信息
	 */
	List<Friend> friends;
	/**
	 * 列表头部的占位数量
	 */
	int headerCount;
	/**
	 * Positions stored here are counted without the header rows; callers add headerCount
	 * themselves.
	 */
	CityIndexer letterIndex;
	/**
	 * Never changed in this class, so it adds nothing to positionForLetter here.
	 */
	private int letterOffset = 0;
	private int myUserId = 0;
	
	public FriendListManager(Context paramContext,int paramInt){
		friendStore = new FriendProvider(paramContext);
		headerCount = paramInt;
		// parseInt throws NumberFormatException when the current user's ID is not a decimal
		// integer; the value tags every friend saved below.
		myUserId = Integer.parseInt(AppContext.getInstance().getAccountManager().getCurrentUser().getUserID());
	}
	
	public void loadSortedFriends(Activity paramActivity,ResultCallback<List<Friend>> paramResultCallback){
		new LoadSortedFriendsTask(this, paramActivity, paramResultCallback).executeAsync();
	}
	
	public void loadFriends(Activity paramActivity,ResultCallback<List<Friend>> paramResultCallback){
		new LoadFriendsTask(this, paramActivity, paramResultCallback).executeAsync();
	}
	
	/**
	 * The output order comes from the letter index, not the input: each friend is inserted at the
	 * index it returns. Friends with an empty nickname get -1 and are left out.
	 */
	List<Friend> sortFriends(List<Friend> paramList){
		List<Friend> localList = new  ArrayList<Friend>();
		Iterator<Friend> localIterator = paramList.iterator();
		while(localIterator.hasNext()){
			Friend localFriend = (Friend)localIterator.next();
			int i = getPinyinIndex(localFriend);
			if(i >= 0){
				localList.add(i,localFriend);
			}
		}
		return localList;
	}

	@SuppressLint("DefaultLocale")
	private int getPinyinIndex(Friend friend) {
		int i = -1;
		if(!StringUtils.a(friend.getNickName())){
			// Uppercased so the A–Z check and the index keys use capitals; a first initial outside
			// A–Z is filed under '#'.
			String str = PinyinHelper.getShortPinyin(friend.getNickName()).toUpperCase();
			char c = str.charAt(0);
			if(c >= 'A' && c <= 'Z'){
				friend.setNickNamePinyin(c);
			}else{
				friend.setNickNamePinyin('#');
			}
			i = letterIndex.insert(str);
		}
		return i;
	}
	
	/**
	 *根据关键字搜索好友 
	 */
	public List<Friend> searchFriends(String paramString){
		List<Friend> localList = null;
		// A null or empty key returns the loaded list itself, placeholders included, and gives
		// null before any load.
		if(paramString == null || "".equals(paramString)){
			localList = friends;
		}else{
			localList = new ArrayList<Friend>();
			if(friends != null){
				for(Friend localFriend:friends){
					String nickName = localFriend.getNickName();
					String remarkName = localFriend.getRemarkName();
					// This is a case-sensitive substring match on the nickname, then the remark
					// name; the else-if stops a friend matching both from being added twice.
					if(!StringUtils.a(nickName) && nickName.indexOf(paramString) != -1){
						localList.add(localFriend);
					}else if( !StringUtils.a(remarkName) && remarkName.indexOf(paramString) != -1){
						localList.add(localFriend);
					}
				}
			}
		}
		return localList;
	}
	
	public int positionForLetter(int paramInt){
		// A -1 from the index means the letter has no section and is returned unchanged;
		// otherwise, with headerCount 2 and a section starting at 5, the result is 7.
		int i = letterIndex.positionForSection((char) paramInt);
		if(i != -1){
			i += headerCount+letterOffset;
		}
		return i;
	}

	public int getHeaderCount() {
		return headerCount;
	}

	public int getLetterOffset() {
		return letterOffset;
	}

	public int getFriendCount() {
		// Placeholders are excluded, e.g. 12 entries with headerCount 2 give 10.
		return (friends == null)?0:friends.size()-headerCount;
	}
	public int getSysPromptCount(){
		return AppContext.getInstance().getMessageStore().getMessages("RRSY_ACTION_NAME_FRIEND_SYS_PROMPT").size();
	}
	
	public boolean isSectionStart(int paramInt) {
		if((friends != null) && (friends.size() > paramInt) && (friends.get(paramInt) != null)){
			Friend localFriend = (Friend)friends.get(paramInt);
			int i = letterIndex.positionForSection(localFriend.getNickNamePinyin());
			// With headerCount 1 and a section starting at index 3, only row 4 returns true.
			if(paramInt == i + headerCount){
				return true;
			}
		}
		return false;
	}
	
	/**
	 *添加好友
	 */
	public int addFriend(Friend paramFriend){
		int i = -1;
		try {	
			if(friends != null && friends.size() > 0){
				for(Friend localFriend:friends){
					// A userID of 0 never counts as a duplicate; a match returns -1 and leaves the
					// list, index and database untouched.
					if(localFriend.getUserID() != 0 && 
							(localFriend.getUserID() == paramFriend.getUserID())){
						i = -1;
						return i;
					}
				}
			}
			// The database write happens before the list position is known, so the friend stays
			// saved even when a later step returns -1.
			saveFriend(paramFriend);
			i = getPinyinIndex(paramFriend);
			if(i < 0){
				return -1;
			}
			// Skips the placeholders, so the returned value is the list row where the friend now
			// sits.
			i += headerCount;
			friends.add(i,paramFriend);
		} catch (Exception e) {
			i = -1;
		}	
		return i;
	}
	
	/**
	 *删除好友
	 */
	public int removeFriend(int paramInt){
		int i = -1;
		try {
			// The database delete runs first and is not undone when no list entry matches.
			deleteFriend(paramInt);
			if(friends != null && friends.size() > 0){
				for (int j = 0; j < friends.size(); ++j) {
					if(friends.get(j).getUserID() != 0 && ((friends.get(j).getUserID() == paramInt))){
						// Only the first match is removed; the index gets the position without
						// headers, and the caller gets the list row it had before removal.
						letterIndex.remove(j-headerCount);
						friends.remove(j);
						i = j;
						return i;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return i;
		}
		return i;
	}
	
	/**
	 *保存好友列表 
	 */
	void saveFriends(List<Friend> paramList){
		// Changes the passed objects in place before the batch save.
		for(Friend localFriend:paramList){
			localFriend.setIsFriends(true);
			localFriend.setMyUserId(myUserId);
		}
		
		AppContext.getInstance().getFriendDao().saveFriends(paramList);
	}
	
	private void saveFriend(Friend paramFriend){
		paramFriend.setIsFriends(true);
		paramFriend.setMyUserId(myUserId);
		AppContext.getInstance().getFriendDao().saveFriend(paramFriend);
	}
	
	private void deleteFriend(int paramInt){
		AppContext.getInstance().getFriendDao().deleteFriend(paramInt);
	}
}
