package com.easemob.chat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;

import stubsdk.SdkHttp;

/**
 * Stand-in for the EaseMob chat SDK's EMChatManager (com.easemob.chat, 2.x): logs the chat user in
 * against the stand-in server's users (its /easemob/ paths), keeps who is logged in, and reads and
 * sends the text messages of a conversation there. Callbacks come on a worker thread, as EaseMob's do.
 */
public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private String currentUser;

	private String chatToken;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(final String userName, final String password, final EMCallBack callBack) {
		logout();
		new Thread(new Runnable() {
			public void run() {
				JSONObject ans = SdkHttp.post("/easemob/login", "username", userName, "password", password);
				if (ans.getIntValue("status") == 0) {
					synchronized (EMChatManager.this) {
						currentUser = userName;
						chatToken = ans.getJSONObject("data").getString("chatToken");
					}
					callBack.onSuccess();
				} else {
					callBack.onError(ans.getIntValue("status"), ans.getString("message"));
				}
			}
		}).start();
	}

	public synchronized void logout() {
		currentUser = null;
		chatToken = null;
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/** The messages between the logged-in user and peer, oldest first; null when that fails. Blocks. */
	public JSONArray getConversation(String peer) {
		JSONObject ans = SdkHttp.post("/easemob/messages", "chatToken", token(), "peer", peer);
		return ans.getIntValue("status") == 0 ? ans.getJSONArray("data") : null;
	}

	/** Sends a text to peer (objectId: the product asked about, or 0); the answer's root. Blocks. */
	public JSONObject sendTextMessage(String peer, String text, long objectId) {
		return SdkHttp.post("/easemob/send", "chatToken", token(), "peer", peer, "text", text, "objectId", objectId == 0 ? null : Long.toString(objectId));
	}

	private synchronized String token() {
		return chatToken == null ? "" : chatToken;
	}
}
