/*
 * Lists every row of one table as a tappable item showing its subtitle_bn column, and keeps each
 * row's cat_id alongside. The constructor reads the table through DataHelper into two parallel
 * lists of equal length, indexed by adapter position. A tap builds an intent for MessageActivity
 * carrying the fixed table name "event", the item's title and its cat_id, and stores it in the
 * shared intent field. DisplayAds then shows a loaded interstitial, whose close callback calls
 * goAnother to start that intent, or starts it at once.
 */
package com.pelvovex.muntakhabHadis;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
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

public class MainRecycler extends RecyclerView.Adapter<MainRecycler.MainItem> {
    Context mContext;
    LayoutInflater inflater;
    DataHelper dataHelper;
    Set<String> cat_set;
    String table_name;
    Intent intent;
    ArrayList<String> cat_list;
    ArrayList<String> cat_id_list;
    private InterstitialAd mInterstitialAd;


    public MainRecycler(Context context, String tableName) {
        table_name = tableName;
        mContext = context;
        mInterstitialAd = getInterstitialAd();
        getNewAd();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataHelper = new DataHelper(mContext, SplashScreen.DB_NAME);
        cat_set = new HashSet<>();

        Cursor c = dataHelper.getData(table_name);
        c.moveToFirst();
        cat_list = new ArrayList<>();
        cat_id_list = new ArrayList<>();

        // Each row becomes one item in cursor order, with no merging of duplicates.
        while (!c.isAfterLast()) {
            String cat = c.getString(c.getColumnIndex("subtitle_bn"));
            // cat_id is read as an integer and turned into text, so 7 becomes "7" and reaches
            // MessageActivity as a string extra.
            String cat_id = String.valueOf(c.getInt(c.getColumnIndex("cat_id")));
            cat_id_list.add(cat_id);
            cat_list.add(cat);
            c.moveToNext();
        }


        c.close();
        dataHelper.closeDatabase();
    }

    @Override
    public MainItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.main_item, parent, false);
        return new MainItem(v);
    }

    @Override
    public void onBindViewHolder(MainItem holder, int position) {

        String catTitle = cat_list.get(position);
        holder.setTitle(catTitle);
        // Both lists share one index, so position 2 pairs the third subtitle with the third
        // cat_id.
        holder.setCatId(cat_id_list.get(position));
        holder.textView.setText(catTitle);
    }

    @Override
    public int getItemCount() {
        return cat_list.size();
    }

    class MainItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        String title, catId;


        public MainItem(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.kobita_title);
            itemView.setOnClickListener(this);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        @Override
        public void onClick(View v) {
            intent = new Intent(mContext, MessageActivity.class);
            // The table name passed on is the fixed string "event", not table_name.
            intent.putExtra("tblname", "event");
            intent.putExtra("titlename", title);
            intent.putExtra("mssgs", catId);
            // DisplayAds and the ad's later onAdClosed both read the intent field just set, so a
            // second tap before the ad closes changes the destination.
            DisplayAds();
            getNewAd();

        }
    }


    public void goAnother() {
        mContext.startActivity(intent);
    }

    public void gomssgs(Intent i) {
        mContext.startActivity(i);
    }

    public InterstitialAd getInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(mContext.getString(R.string.interstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {


            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                goAnother();
            }
        });
        return interstitialAd;
    }

    public void getNewAd() {
        // Nothing is requested while a load is running; otherwise the current ad object, even a
        // loaded one, is replaced by a new loading one.
        if (!mInterstitialAd.isLoading()) {
            mInterstitialAd = getInterstitialAd();
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public void DisplayAds() {
        // With no ad ready, the activity starts at once, so a tap never waits on ad loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            goAnother();
        }
    }

}
