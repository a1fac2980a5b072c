/*
 * Shows the horoscope text for one of twelve signs, picked in a horizontal list, for a day picked
 * in a spinner. When the device is online at view creation, Init wires the views, the list and the
 * spinner, and a native ad is loaded; offline, only a toast appears. A sign tap and a spinner
 * change both call loadHoroscope, which joins the lower-cased sign in selectedHoroscope with the
 * day suffix in selectedType. The async response handler then fills the description and reveals
 * the sign image while a progress dialog covers the request.
 */
package com.quavidor.live.weather.radar.forecast.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quavidor.live.weather.radar.forecast.Advertize.LoadAds;
import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.extra.ConnectionDetector;
import com.quavidor.live.weather.radar.forecast.fileuploadingoperation.FileOperation;
import com.quavidor.live.weather.radar.forecast.models.HoroscopeModel;
import com.quavidor.live.weather.radar.forecast.ui.BaseFragment;
import com.quavidor.live.weather.radar.forecast.ui.adapters.HoroscopeAdapter;
import com.quavidor.live.weather.radar.forecast.ui.adapters.ItemClickListener;
import com.quavidor.live.weather.radar.forecast.wegets.CustomTextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;

public class HoroscopeFragment extends BaseFragment implements ItemClickListener {
    Context mContext;
    FileOperation fileOperation;
    ConnectionDetector cd;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    HoroscopeAdapter mAdapter;
    CustomTextView tv_discription,tv_name;
    ImageView img_horoscope;
    ArrayList<String> alName;
    int[] myImageList;
    Spinner spinnerType;
    /**
     * selectedType is the path suffix put after the sign name and starts at "/today";
     * selectedHoroscope is the lower-cased sign name used in every request.
     */
    String selectedType = "/today",selectedHoroscope="";
    Boolean isInternetPresent = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_horoscope, container, false);
        mContext = getActivity();
        fileOperation = new FileOperation(getActivity());
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once, at view creation; when offline Init is skipped, so the
        // views and listeners it sets up are never created.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            Init(rootView);
            FrameLayout fm = (FrameLayout) rootView.findViewById(R.id.nativeads);
            LoadAds loadAds = new LoadAds(getActivity());
            loadAds.LoadSmallNativeAd(fm);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    private void Init(View v) {
        String[] signNames = getResources().getStringArray(R.array.horoscopearray);
        tv_discription=(CustomTextView)v.findViewById(R.id.tv_discription);
        img_horoscope=(ImageView)v.findViewById(R.id.img_horoscope);
        tv_name=(CustomTextView)v.findViewById(R.id.tv_name);


        // The adapter position picks both the name from alName and the drawable from myImageList,
        // so the string array must list signs in the same order as these twelve drawables.
        alName = new ArrayList<String>(Arrays.asList(signNames));

        myImageList = new int[]{R.drawable.ich_aries, R.drawable.ich_taurus, R.drawable.ich_gemini, R.drawable.ich_cancer,
                R.drawable.ich_leo, R.drawable.ich_virgo, R.drawable.ich_libra, R.drawable.ich_scorpio, R.drawable.ich_sagittarius,
                R.drawable.ich_capricorn, R.drawable.ich_aquarius, R.drawable.ich_pisces};




        spinnerType = (Spinner) v.findViewById(R.id.spinner_type);
        String[] dayTypes = getResources().getStringArray(R.array.array_type);
        ArrayAdapter<String> dayTypeAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, dayTypes);
        dayTypeAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerType.setAdapter(dayTypeAdapter);

        mRecyclerView = (RecyclerView) v.findViewById(R.id.list_horoscope_list);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new HoroscopeAdapter(mContext, alName);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(this);

        // The first sign is preselected without a request of its own; its image stays hidden and
        // its text empty until a response arrives.
        selectedHoroscope=alName.get(0).toLowerCase();
        tv_name.setText(alName.get(0));
        tv_discription.setText("");
        img_horoscope.setVisibility(View.GONE);
        img_horoscope.setImageResource(myImageList[0]);

        // Positions 0, 1 and 2 map to "/today", "/tomorrow" and "/yesterday"; any other position
        // leaves selectedType unchanged.
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (selectedType.isEmpty()) {
                    if (position == 0) {
                        selectedType = "/today";
                    } else if (position == 1) {
                        selectedType = "/tomorrow";
                    } else if (position == 2) {
                        selectedType = "/yesterday";
                    }
                } else {
                    // With selectedType non-empty the day is updated and the current sign is
                    // fetched again, so a day change refreshes the shown text.
                    if (position == 0) {
                        selectedType = "/today";
                    } else if (position == 1) {
                        selectedType = "/tomorrow";
                    } else if (position == 2) {
                        selectedType = "/yesterday";
                    }
                    loadHoroscope(selectedHoroscope);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onClick(View view, int position) {
        // The label keeps the listed spelling while the request uses lower case; an entry "Leo"
        // with the spinner on position 0 makes the path end in "leo/today".
        selectedHoroscope=alName.get(position).toLowerCase();
        loadHoroscope(selectedHoroscope);
        tv_name.setText(alName.get(position));
        // Clearing the text and hiding the image first keeps the previous sign's description from
        // showing under the new name while loading.
        tv_discription.setText("");
        img_horoscope.setVisibility(View.GONE);
        img_horoscope.setImageResource(myImageList[position]);

    }

    private void loadHoroscope(String name) {

        // A new client is made per call with a 60000 ms (60 second) timeout; the path is the base
        // address, then the sign, then the suffix, e.g. ".../aries/tomorrow".
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.setURLEncodingEnabled(true);
        client.get("http://theastrologer-api.herokuapp.com/api/horoscope/" + name + selectedType, new HoroscopeResponseHandler());
        Log.e("TAG", "loadHoroscope:  http://theastrologer-api.herokuapp.com/api/horoscope/" + name + selectedType);
    }

    private class HoroscopeResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {

            showProgressNewDialog(12);
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideProgressNewDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            // The bytes are decoded with the platform default charset, parsed by Gson, and the
            // horoscope text goes through Html.fromHtml so markup tags are dropped before display.
            String res = new String(response);
            Log.e("TAG", "....." + res);
            try {
                HoroscopeModel horoscopeModel = new Gson().fromJson(res, HoroscopeModel.class);
                String plain = Html.fromHtml(horoscopeModel.getHoroscope().toString()).toString();
                tv_discription.setText(plain);
                img_horoscope.setVisibility(View.VISIBLE);
                hideProgressNewDialog();

            } catch (Exception e) {
                hideProgressNewDialog();
                e.printStackTrace();

            }
            hideProgressNewDialog();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            // On an HTTP error or network failure the dialog closes and the cleared text and
            // hidden image stay as they are.
            hideProgressNewDialog();
        }
    }
}
