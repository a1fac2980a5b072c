/*
 * Shows zodiac signs in a RecyclerView, pairing the name at each position with the icon at the
 * same index of a fixed drawable array. Each ViewHolder forwards clicks on its row to the single
 * ItemClickListener held by the adapter. It passes the adapter position so the caller can look up
 * the sign.
 */
package com.quavidor.live.weather.radar.forecast.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavidor.live.weather.radar.forecast.R;
import com.quavidor.live.weather.radar.forecast.wegets.CustomTextView;

import java.util.List;

public class HoroscopeAdapter extends RecyclerView.Adapter<HoroscopeAdapter.ViewHolder> {

    private List<String> signs;
    int[] myImageList;
    private ItemClickListener clickListener;

    private Context mContext;

    public HoroscopeAdapter(Context context, List<String> signs) {
        this.signs = signs;
        mContext = context;
        // Twelve icons in zodiac order, Aries to Pisces; entry i in signs must be the matching
        // sign. More than twelve names throws ArrayIndexOutOfBoundsException.
        myImageList = new int[]{R.drawable.ich_aries, R.drawable.ich_taurus,
                R.drawable.ich_gemini, R.drawable.ich_cancer,
                R.drawable.ich_leo, R.drawable.ich_virgo,
                R.drawable.ich_libra, R.drawable.ich_scorpio,
                R.drawable.ich_sagittarius, R.drawable.ich_capricorn,
                R.drawable.ich_aquarius, R.drawable.ich_pisces};
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_horoscope, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        String sign = signs.get(position);
        viewHolder.tv_name.setText(sign);
        // The icon is chosen by position, not by the sign text, so the order of signs decides
        // which icon each name gets.
        viewHolder.img_horoscope.setImageResource(myImageList[position]);
    }

    @Override
    public int getItemCount() {
        // A null sign list counts as empty instead of failing.
        return (null == signs ? 0 : signs.size());
    }


    /**
     * Non-static so that onClick can reach the adapter's clickListener. The listener is read at
     * click time, so one set after binding still receives clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CustomTextView tv_name;
        public ImageView img_horoscope;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            img_horoscope = itemView.findViewById(R.id.img_horoscope);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current place in the adapter. With no listener
            // set, the click is ignored.
            if (clickListener != null) clickListener.onClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
