package com.quavidor.live.weather.radar.forecast.ui;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.quavidor.live.weather.radar.forecast.R;

/**
 * The screens' base: a progress dialog while a request runs.
 */
public class BaseFragment extends Fragment {
    ProgressDialog progressDialog;

    public void showProgressNewDialog(int type) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Safe to call more than once, and before any dialog was shown.
     */
    public void hideProgressNewDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
