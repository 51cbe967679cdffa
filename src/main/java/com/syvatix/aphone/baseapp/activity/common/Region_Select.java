/*
 * Lets the user choose a region from the cached region list and type a name, then returns both to
 * the caller. The incoming state and name extras prefill the form, and type 2 changes the title.
 * Tapping a row overwrites the chosen state. The OK button checks both values, then sets RESULT_OK
 * with state and name extras and finishes.
 */
package com.syvatix.aphone.baseapp.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LocationActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;

import java.util.List;

/**
 * 选择省份(取自地区缓存)并填写名称，如学校(type=2)；返回 state 与 name
 */
public class Region_Select extends ThreadActivity {

	private TextView txtState;
	private EditText edtName;
	/**
	 * Holds the current choice. It starts as the caller's state extra and may be null until a row
	 * is tapped.
	 */
	private String state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.region_select);

		Intent intent = getIntent();
		state = intent.getStringExtra("state");
		txtState = (TextView) findViewById(R.id.txt_state);
		edtName = (EditText) findViewById(R.id.edt_name);
		txtState.setText(state);
		edtName.setText(intent.getStringExtra("name"));
		if (intent.getIntExtra("type", 0) == 2) {
			((TextView) findViewById(R.id.txt_title)).setText("选择学校");
		}

		// Only the regions LocationActivity.children returns for 0 are listed. The list is final
		// so the click handler can map a row position back to its Region.
		final List<LocationActivity.Region> list = LocationActivity.children(LocationActivity.readRegion(), 0);
		String[] names = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			names[i] = list.get(i).name;
		}
		ListView lvRegion = (ListView) findViewById(R.id.lv_region);
		lvRegion.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		lvRegion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				state = list.get(position).name;
				txtState.setText(state);
			}
		});

		((ImageButton) findViewById(R.id.btn_return)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is trimmed, so input of only spaces counts as empty. State is checked
				// first, so when both are missing only the province prompt appears.
				String name = edtName.getText().toString().trim();
				if (state == null || state.length() == 0) {
					toastMessage("请选择省份");
				} else if (name.length() == 0) {
					toastMessage("请填写名称");
				} else {
					Intent data = new Intent();
					data.putExtra("state", state);
					data.putExtra("name", name);
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
	}
}
