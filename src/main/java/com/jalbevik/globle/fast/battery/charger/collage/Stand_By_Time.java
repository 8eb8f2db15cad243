/*
 * Lists the ConstantData.values entries. On a tap, it returns that entry's position to the caller
 * as the flags of the launching Intent, with RESULT_OK, and then closes.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalbevik.globle.fast.battery.charger.collage.data.ConstantData;

/**
 * Stand by time activity: returns the position of the chosen list entry as the result flags.
 */
public class Stand_By_Time extends Activity {

	Intent intdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.btry_standby_time);
		intdata = getIntent();

		ListView lstdata = (ListView) findViewById(R.id.lstdata);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				android.R.id.text1, ConstantData.values);
		lstdata.setAdapter(adapter);

		lstdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The position is zero-based, so tapping the third entry returns flags 2. setFlags
				// replaces any flags the Intent already had.
				intdata.setFlags(position);
				setResult(RESULT_OK, intdata);

				finish();
			}
		});

	}

}
