/*
 * Stand-in for the MobileCore ad SDK's native ads adapter: wraps the given adapter and puts a row
 * inflated from the given ad layout at each position given to setAdsPositions.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Arrays;

public class NativeAdsAdapter extends BaseAdapter {

    private final Activity activity;
    private final BaseAdapter adapter;
    private final int adLayoutId;
    private int[] positions = new int[0];

    NativeAdsAdapter(Activity activity, BaseAdapter adapter, int adLayoutId) {
        this.activity = activity;
        this.adapter = adapter;
        this.adLayoutId = adLayoutId;
    }

    public void setAdsPositions(int... adsPositions) {
        positions = adsPositions.clone();
        Arrays.sort(positions);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return adapter.getCount() + positions.length;
    }

    /** The wrapped adapter's position, or -1 for an ad row. */
    private int itemPosition(int position) {
        int index = Arrays.binarySearch(positions, position);
        return index >= 0 ? -1 : position + index + 1;
    }

    @Override
    public Object getItem(int position) {
        int item = itemPosition(position);
        return item < 0 ? null : adapter.getItem(item);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return itemPosition(position) < 0 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int item = itemPosition(position);
        if (item >= 0) {
            return adapter.getView(item, convertView, parent);
        }
        return convertView != null ? convertView : activity.getLayoutInflater().inflate(adLayoutId, parent, false);
    }
}
