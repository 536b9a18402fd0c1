/*
 * Lists the distinct values of the "category" column of one database table as rows, and opens
 * MessageActivity with the tapped category and the table name, showing an interstitial ad first
 * when one has loaded. The constructor reads the whole table once through DataHelper, collapses
 * duplicates in a HashSet and copies them into the list that both binding and the item count
 * index. A tap stores its intent in the shared intent field. DisplayAds then either shows the ad,
 * whose close callback starts that stored intent, or starts the intent at once, and getNewAd
 * requests the next ad.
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

public class Category_RecyclerAdapter extends RecyclerView.Adapter<Category_RecyclerAdapter.CategoryView> {

    public static final String TAG = "datafilter";
    Context mContext;
    LayoutInflater inflater;
    DataHelper dataHelper;
    Set<String> cat_set;
    String tablename;
    ArrayList<String> cat_list;
    Intent intent;
    private InterstitialAd mInterstitialAd;

    public Category_RecyclerAdapter(Context context, String table) {
        mContext = context;
        tablename = table;
        // getNewAd reads mInterstitialAd.isLoading(), so an ad object has to exist before it runs;
        // getNewAd then replaces it with a fresh, loading instance.
        mInterstitialAd = getInterstitialAd();
        getNewAd();
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataHelper = new DataHelper(mContext, SplashScreen.DB_NAME);
        cat_set = new HashSet<>();

        Cursor c = dataHelper.getData(tablename);
        // On an empty table the cursor is already after the last row here, so the loop is skipped
        // and the list stays empty.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            String cat = c.getString(c.getColumnIndex("category"));
            int key = mContext.getResources().getInteger(R.integer.key_bn);
            cat_set.add(cat);
            c.moveToNext();
        }
        // A HashSet keeps no order, so list order need not match table order; rows with categories
        // A, B, A yield two items.
        cat_list = new ArrayList<>(cat_set);


        // The cursor is closed before the database it reads from.
        c.close();
        dataHelper.closeDatabase();
    }


    @Override
    public CategoryView onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.category_recycler_item, parent, false);
        return new CategoryView(v);
    }

    @Override
    public void onBindViewHolder(CategoryView holder, int position) {
        holder.cat_title.setText(cat_list.get(position));
        // The holder keeps the title because its click listener, set once in the constructor,
        // reads titleText at tap time; rebinding a recycled holder updates it.
        holder.setTitleText(cat_list.get(position));
    }

    @Override
    public int getItemCount() {
        return cat_list.size();
    }

    class CategoryView extends RecyclerView.ViewHolder {

        TextView cat_title;
        String titleText = "";

        public CategoryView(View itemView) {
            super(itemView);
            cat_title = itemView.findViewById(R.id.cat_title);
            Utils.setTypeFaceStylish(mContext, cat_title);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent goes into the adapter field rather than a local, so the ad's
                    // onAdClosed callback, built in getInterstitialAd, can start the same intent.
                    intent = new Intent(mContext.getApplicationContext(), MessageActivity.class);
                    intent.putExtra("mssgs", titleText);
                    intent.putExtra("tblname", tablename);
                    DisplayAds(intent);
                    // Called after DisplayAds so the ad just shown is replaced for the next tap;
                    // while a load is in progress no new ad is made.
                    getNewAd();
                    Log.i(TAG, "CategoryView: after item click and ad shows");
                }
            });
        }

        public void setTitleText(String text) {
            this.titleText = text;
        }

    }

    public InterstitialAd getInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(mContext);
        Log.i(TAG, "CategoryView: ad get init");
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
                // Navigation waits until the ad is dismissed and uses the intent stored by the
                // latest item tap.
                gomssgs(intent);
            }
        });
        return interstitialAd;
    }


    public void getNewAd() {
        Log.i(TAG, "CategoryView: after item init and getting new ad");
        // Skips while a request is in flight, so repeated taps do not stack loads; otherwise the
        // current ad object is dropped, even a loaded one.
        if (!mInterstitialAd.isLoading()) {
            mInterstitialAd = getInterstitialAd();
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public void DisplayAds(Intent i) {
        // With no ad ready, the activity starts at once, so a tap never waits on ad loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            gomssgs(i);
        }
    }

    public void gomssgs(Intent i) {
        mContext.startActivity(i);
    }
}
