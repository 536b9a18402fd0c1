/*
 * Lists the entries of one category and opens the chosen one, with an interstitial ad shown first
 * when one is ready. The constructor reads every row of the given table whose cat_id matches into
 * two parallel lists, titles and ids, which the RecyclerView then binds by position. A tap copies
 * the holder's values into the shared intent field, and DisplayAds either shows the loaded ad or
 * starts DisplayMessage at once. When the ad is closed, its listener starts DisplayMessage with
 * that same field, so the field must hold the tapped row's extras until then.
 */
package com.pelvovex.muntakhabHadis;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Rows appear in cursor order, and index i of cat_list and dua_id_list always describes the same
 * row.
 */
public class Messages_RecyclerAdapter extends RecyclerView.Adapter<Messages_RecyclerAdapter.MessageView> {
    Context mContext;
    private InterstitialAd mInterstitialAd;
    LayoutInflater inflater;
    /**
     * Written on each tap and read later by the ad's close listener, so a newer tap replaces the
     * extras that an open ad will launch with.
     */
    Intent intent;
    String tablename,catId,dua,title_name;
    DataHelper dataHelper;
    Set<String> cat_set;
    ArrayList<String> cat_list;
    ArrayList<Integer> dua_id_list;
    public static final String TAG = "datafilter";

    public Messages_RecyclerAdapter(Context context, String table, String catId, String title) {
        mContext = context;
        tablename = table;
        title_name = title;
        Log.i(TAG, "Messages_RecyclerAdapter: table name is "+tablename);
        // The ad must be assigned before getNewAd runs, because getNewAd calls isLoading on it.
        mInterstitialAd = getInterstitialAd();
        getNewAd();
        this.catId = catId;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataHelper = new DataHelper(mContext, SplashScreen.DB_NAME);
        cat_set = new HashSet<>();
        cat_list = new ArrayList<>();
        dua_id_list = new ArrayList<>();

        String conditionArgs[] = {catId};
        // Bound as a selection argument, so catId is matched as a value (for example "3" yields
        // cat_id = '3').
        Cursor cr = dataHelper.getDataWithCondition(tablename, "cat_id = ?", conditionArgs);
        // On an empty result the cursor is already after the last row, so the loop is skipped and
        // the list shows zero items.
        cr.moveToFirst();
        while (!cr.isAfterLast()) {
            String str = cr.getString(cr.getColumnIndex("title_bn"));
            int dua_id = cr.getInt(cr.getColumnIndex("id"));
            cat_list.add(str);
            dua_id_list.add(dua_id);
            cr.moveToNext();
        }
        cr.close();
        dataHelper.closeDatabase();

    }

    @Override
    public MessageView onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.message_recycler_item, parent, false);
        return new MessageView(v);
    }

    @Override
    public void onBindViewHolder(MessageView holder, int position) {
        holder.mssg_title.setText(cat_list.get(position));
        // Every row gets the same screen title, not its own row text, so the "mssgs" extra is the
        // category title.
        holder.setTitleText(title_name);
        holder.setMssgPos(position);
        holder.setTblnm(tablename);
        holder.setCatgs(catId);
        holder.setDuaId(dua_id_list.get(position));
    }

    @Override
    public int getItemCount() {
        return cat_list.size();
    }

    class MessageView extends RecyclerView.ViewHolder {
        TextView mssg_title;
        String titleText = "";
        int mssgPos,duaId;
        String tblnm, catgs;

        public MessageView(View itemView) {
            super(itemView);
            mssg_title = itemView.findViewById(R.id.mssg_title);
            Utils.setTypeFaceLight(mContext, mssg_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Extras come from the holder's fields, so they reflect the row most recently
                    // bound to this view, not where the view was created.
                    intent = new Intent(mContext.getApplicationContext(), DisplayMessage.class);
                    intent.putExtra("mssgs", titleText);
                    intent.putExtra("mssgPos", mssgPos);
                    intent.putExtra("tabl", tblnm);
                    intent.putExtra("catg", catgs);
                    intent.putExtra("dua_id",duaId);


                    // Reloading after the show call means getNewAd finds the shown ad not loading
                    // and swaps in a fresh one for the next tap.
                    DisplayAds(intent);
                    getNewAd();
                }


            });

        }

        public void setTitleText(String str) {
            titleText = str;
        }

        public void setMssgPos(int pos) {
            mssgPos = pos;
        }

        public void setTblnm(String nm) {
            tblnm = nm;
        }

        public void setCatgs(String cat) {
            catgs = cat;
        }

        public void setDuaId(int id){
            duaId = id;
        }

    }

    public void gomssgs(Intent intent) {
        mContext.startActivity(intent);
    }

    public InterstitialAd getInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(mContext.getString(R.string.interstitialAd));
        // Only the close event is handled; a load failure simply leaves isLoaded false, so
        // DisplayAds then navigates directly.
        interstitialAd.setAdListener(new   AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdClosed() {
                gomssgs(intent);
            }
        });
        return interstitialAd;
    }

    /**
     * A new ad object and request are made only when the current one is not mid-load, which avoids
     * starting two loads at once.
     */
    public void getNewAd() {
        Log.i(TAG, "CategoryView: after item init and getting new ad");
        if (!mInterstitialAd.isLoading()) {
            mInterstitialAd = getInterstitialAd();
            AdRequest ad = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            mInterstitialAd.loadAd(ad);
        }
    }

    /**
     * Either branch ends in gomssgs: directly now, or through onAdClosed once the ad is dismissed.
     */
    public void DisplayAds(Intent intent) {
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        } else {
            gomssgs(intent);
        }
    }

}
