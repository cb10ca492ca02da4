/*
 * Turns each chat-group operation (create, look up by id, list, remove member, quit, add members,
 * rename) into its own RequestTask subclass and starts it with executeAsync. Each task is built
 * with this manager, the calling Activity and the caller's callback. The tasks reach back through
 * the manager to the ChatGroupProvider made once in the constructor, so every request from one
 * manager goes through that same provider. The methods return nothing, and results reach the
 * caller only through the ResultCallback.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;
import android.content.Context;

import com.selvono.android.common.model.callback.ChatGroupService;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.model.entity.ChatGroupListWrapper;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.dao.ChatGroupRepositoryImpl;

/**
 * Implements ChatGroupService by starting one request task per call. Each task reads
 * groupLoader directly, so that field cannot be made private.
 */
public class ChatGroupManager implements ChatGroupService
{

	/**
	 * Read only by the constructor, which uses it to build the provider.
	 */
	private Context context;
	com.selvono.android.common.model.provider.api.ChatGroupProvider groupLoader;
	private ChatGroupRepositoryImpl dao;

	public ChatGroupManager(Context context)
	{
		this.context = context;
		groupLoader = new com.selvono.android.common.model.provider.api.ChatGroupProvider(
				context);
		dao = new ChatGroupRepositoryImpl();
	}

	@Override
	public void createChatGroup(final Activity activity,
			final ResultCallback<ChatGroupInfoWrapper> resultCallback,
			final String groupId)
	{
		// Every method follows this shape: a new task is created per call, so no task object is
		// reused between requests.
		CreateChatGroupTask createChatGroupTask = new CreateChatGroupTask(this,activity,resultCallback,groupId);
		createChatGroupTask.executeAsync();
	}

	@Override
	public void loadChatGroupInfo(final Activity activity,
			final ResultCallback<ChatGroupInfoWrapper> resultCallback,
			final int id)
	{
		// The int id is passed on unchanged and becomes the argument to getChatGroupInfo inside
		// the task.
		GetChatGroupInfoByIdTask getChatGroupInfoByIdTask = new GetChatGroupInfoByIdTask(this,activity,resultCallback,id);
		getChatGroupInfoByIdTask.executeAsync();
	}

	@Override
	public void loadChatGroups(final Activity activity,
			final ResultCallback<ChatGroupListWrapper> resultCallback)
	{
		GetChatGroupListTask getChatGroupListTask = new GetChatGroupListTask(this,activity,resultCallback);
		getChatGroupListTask.executeAsync();
	}

	@Override
	public void removeGroupMember(final Activity activity,
			final ResultCallback<EntityWrapper> resultCallback,
			final String key, final int page)
	{
		// key and page are forwarded, in that order, as the groupId and position of
		// KickFromChatGroupTask.
		KickFromChatGroupTask kickFromChatGroupTask = new KickFromChatGroupTask(this,activity,resultCallback,key,page);
		kickFromChatGroupTask.executeAsync();
	}

	@Override
	public void quitChatGroup(final Activity activity,
			final ResultCallback<EntityWrapper> resultCallback,
			final int userId)
	{
		// userId is forwarded unchanged, and the callback receives an EntityWrapper rather than
		// group info.
		QuitChatGroupTask quitChatGroupTask = new QuitChatGroupTask(this,activity,resultCallback,userId);
		quitChatGroupTask.executeAsync();
	}

	@Override
	public void addGroupMembers(final Activity activity,
			final ResultCallback<ChatGroupInfoWrapper> resultCallback,
			final String key, final int value)
	{
		// key and value are forwarded in this order to JoinChatGroupTask, and its callback expects
		// a ChatGroupInfoWrapper, unlike removeGroupMember's EntityWrapper.
		JoinChatGroupTask joinChatGroupTask = new JoinChatGroupTask(this,activity,resultCallback,key,value);
		joinChatGroupTask.executeAsync();
	}

	@Override
	public void modifyGroupName(final Activity activity,
			final ResultCallback<EntityWrapper> resultCallback,
			final String key, final int value)
	{
		// Takes the same String and int pair shape as addGroupMembers but reports an
		// EntityWrapper.
		ModifyGroupNameTask modifyGroupNameTask = new ModifyGroupNameTask(this,activity,resultCallback,key,value);
		modifyGroupNameTask.executeAsync();

	}

}
