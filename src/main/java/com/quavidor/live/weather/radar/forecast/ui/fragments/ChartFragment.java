/*
 * Shows a list of entries read from a string-array resource, with a large native ad above it, and
 * starts NewChatviewActivity when a row is tapped. onCreateView inflates the layout, keeps the
 * host activity, and passes the root view to Init. Init sets up the ad, the adapter and the click
 * listener.
 */
package com.quavidor.live.weather.radar.forecast.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quavidor.live.weather.radar.forecast.Advertize.LoadAds;
import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.ui.BaseFragment;
import com.quavidor.live.weather.radar.forecast.ui.adapters.ChartListAdapter;
import com.quavidor.live.weather.radar.forecast.ui.chats.NewChatviewActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class ChartFragment extends BaseFragment {
    ListView mListView;
    Context mContext;
    Activity activity;

    public ChartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chats, container, false);
        mContext = getActivity();
        activity = getActivity();
        Init(rootView);
        return rootView;
    }

    private void Init(View v) {
        FrameLayout fm = (FrameLayout) v.findViewById(R.id.nativeads);
        LoadAds loadAds = new LoadAds(getActivity());
        loadAds.LoadLargeNativeAd(fm);
        mListView = (ListView) v.findViewById(R.id.listView1);
        // The list positions follow this array's order, so the index sent on a tap is the row's
        // index in this array. Reordering the resource changes which entry each position refers
        // to.
        String[] chartNames = getActivity().getResources().getStringArray(R.array.array_chat);

        ArrayList<String> stringList = new ArrayList<>(Arrays.asList(chartNames));

        Log.e("TAG", "ChartListAdapter: " + stringList.toString());

        ChartListAdapter adapter = new ChartListAdapter(getActivity(), stringList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), NewChatviewActivity.class);
                // Only the row position is sent, under the key "pos". The receiving activity has
                // to map it back to an entry itself.
                intent.putExtra("pos", i);
                startActivity(intent);
            }
        });
    }
}
