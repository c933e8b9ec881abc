package com.torsavex.keyboardthemes.keyboardformarshmallow.advertising.mobilecore;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The list rows that MobileCore's native ads are put between.
 */
public class MobileCoreSampleAdapter extends ArrayAdapter<String> {

	public MobileCoreSampleAdapter(Context context, ArrayList<String> items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
