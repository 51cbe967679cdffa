/*
 * This stub loads the conversation once and lists every message as a plain text row, and it sends
 * only typed text. The EaseMob demo screen it imitates also handles other message kinds, such as
 * voice and images.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EaseMob demo chat screen (com.easemob.chatuidemo.activity.ChatActivity) the app
 * bundled: the conversation with userId (titled realName), kept by the EaseMob stand-in, and a box
 * to type and send a message. Extras: userId, realName, photoUrl, type (1 service, 2 product
 * question), objectId (the product, with type 2).
 */
public class ChatActivity extends Activity {

	private String peer;

	private String realName;

	private long objectId;

	private final List<String> rows = new ArrayList<String>();

	private ArrayAdapter<String> adapter;

	private EditText edtContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.easemob_chat);
		peer = getIntent().getStringExtra("userId");
		realName = getIntent().getStringExtra("realName");
		if (realName == null || realName.length() == 0) {
			realName = peer;
		}
		objectId = getIntent().getIntExtra("type", 0) == 2 ? getIntent().getLongExtra("objectId", 0) : 0;
		((TextView) findViewById(R.id.chat_title)).setText(realName);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
		edtContent = (EditText) findViewById(R.id.chat_content);
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send(edtContent.getText().toString().trim());
			}
		});
		if (!checkLoggedIn()) {
			return;
		}
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			public MessageBag get() {
				MessageBag<JSONObject> bag = new MessageBag<JSONObject>();
				JSONArray list = EMChatManager.getInstance().getConversation(peer);
				bag.isOk = list != null;
				bag.list = new ArrayList<JSONObject>();
				for (int i = 0; list != null && i < list.size(); i++) {
					bag.list.add(list.getJSONObject(i));
				}
				return bag;
			}

			public void update() {
				if (!item.msgBag.isOk) {
					Toast.makeText(ChatActivity.this, "加载聊天记录失败", Toast.LENGTH_SHORT).show();
					return;
				}
				for (Object message : item.msgBag.list) {
					rows.add(row((JSONObject) message));
				}
				adapter.notifyDataSetChanged();
			}
		};
		HttpQueue.getInstance().download(item);
	}

	private void send(final String text) {
		if (text.length() == 0) {
			return;
		}
		if (!checkLoggedIn()) {
			return;
		}
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			public MessageBag get() {
				MessageBag<JSONObject> bag = new MessageBag<JSONObject>();
				JSONObject ans = EMChatManager.getInstance().sendTextMessage(peer, text, objectId);
				bag.isOk = ans.getIntValue("status") == 0;
				bag.message = ans.getString("message");
				bag.item = ans.getJSONObject("data");
				return bag;
			}

			public void update() {
				if (!item.msgBag.isOk) {
					Toast.makeText(ChatActivity.this, item.msgBag.message, Toast.LENGTH_SHORT).show();
					return;
				}
				edtContent.setText("");
				rows.add(row((JSONObject) item.msgBag.item));
				adapter.notifyDataSetChanged();
			}
		};
		HttpQueue.getInstance().download(item);
	}

	/**
	 * 聊天服务未登录时提示，返回 false
	 */
	private boolean checkLoggedIn() {
		if (EMChatManager.getInstance().getCurrentUser() == null) {
			Toast.makeText(this, "聊天服务未登录", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private String row(JSONObject message) {
		boolean mine = message.getString("from").equals(EMChatManager.getInstance().getCurrentUser());
		return (mine ? "我" : realName) + "：" + message.getString("text");
	}
}
