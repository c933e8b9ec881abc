package com.torsavex.keyboardthemes.keyboardformarshmallow.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.torsavex.keyboardthemes.keyboardformarshmallow.R;
import com.torsavex.keyboardthemes.keyboardformarshmallow.advertising.mobilecore.MobileCoreSampleAdapter;
import com.torsavex.keyboardthemes.keyboardformarshmallow.advertising.mobilecore.MobilecoreNativeListener;
import com.torsavex.keyboardthemes.keyboardformarshmallow.util.Utils;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.NativeAdsAdapter;

import java.util.ArrayList;

/**
 * Writes into the fragment's adLayout, so the fragment view must still exist when the SDK calls
 * back.
 */
class MobileCoreNativeAdListener extends MobilecoreNativeListener {

    final ApplyFragment applyFragment;

    MobileCoreNativeAdListener(ApplyFragment applyFragment) {
        this.applyFragment = applyFragment;
    }

    // MobileCore SDK reports that the native ads are ready to be displayed.
    // The ListView to display the native ads is built here and given the MobileCore ad adapter
    @Override
    public void onAdLoaded(MobileCore.AD_UNIT_TRIGGER... trigger) {
        Utils.log("MobileCore Native Ad loaded");

        //Inflate the ad layout
        View adheaderView = LayoutInflater.from(applyFragment.getContext()).inflate(R.layout.native_ad_layout, null, false);

        //Add ad layout to the ad container
        applyFragment.adLayout.addView(adheaderView);

        //Get reference to the ListView that will inflate the native ad.
        ListView listView = (ListView) applyFragment.adLayout.findViewById(R.id.list_view_native_ad);

        //Initialize a sample ArrayList for the ListView
        ArrayList<String> sample_array = new ArrayList<String>();
        // A single empty entry is the only content row; the ad goes in at position 0 ahead of it.
        sample_array.add("");

        //Initialize a sample adapter for the ListView
        MobileCoreSampleAdapter sampleAdapter = new MobileCoreSampleAdapter(applyFragment.getContext(), sample_array);

        //Build a MobileCore NativeAdsAdapter to inflate the ads
        NativeAdsAdapter nativeAdsAdapterListView = MobileCore.buildNativeAdsAdapter(applyFragment.getActivity(),
                sampleAdapter, R.layout.mobilecore_native_ad, trigger[0]);

        //Set the position of the ad in the list (0 is the first row)
        nativeAdsAdapterListView.setAdsPositions(0);

        //Set the ListView adapter to use our new ad adapter
        listView.setAdapter(nativeAdsAdapterListView);
    }

    @Override
    public void onAdFailed(MobileCore.AD_UNIT_TRIGGER... trigger) {
        // Failure is only logged. adLayout stays empty, and mobileCoreNativeAdStartedToLoad stays
        // true, so resuming never retries.
        Utils.log("MobileCore Native Ad failed to load");
    }
}
