/*
 * Shows one message row in a single text view, under a toolbar titled with the "mssgs" extra, with
 * a banner ad that appears only once it loads. The row is chosen by the "dua_id" extra from the
 * table named by the "tabl" extra. onCreate reads it through DataHelper into messgList and
 * displays its first entry. The copy and share buttons both act on that same first entry, placing
 * it on the clipboard or handing it to another app with an ACTION_SEND intent.
 */
package com.pelvovex.muntakhabHadis;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class DisplayMessage extends AppCompatActivity implements View.OnClickListener {


    public static final String TAG = "datapos";
    Toolbar toolbar;
    TextView toolbarTitle;
    DataHelper dataHelper;
    TextView messageBody;
    VpagerAdapter vPagerAdapter;
    int duaId;
    int p;
    TextView mssgNo, poet;
    String text;
    ImageButton copyBtn, shareBtn;
    String tbl;
    AdView adView;
    String catg;
    ClipboardManager clipboardManager;
    ClipData clipData;
    ArrayList<String> messgList, titleList;
    String mssgText;
    String chapterTitle;
    String args;
    int ttlname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_message);
        toolbar = (Toolbar) findViewById(R.id.vp_toolbar);

        setSupportActionBar(toolbar);

        toolbarTitle = (TextView) findViewById(R.id.vp_toolbar_title);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The listener is attached after loadAd; visibility changes only when the load finishes,
        // so until then the view keeps its layout visibility.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }
        });

        copyBtn = (ImageButton) findViewById(R.id.copyBtn);
        shareBtn = (ImageButton) findViewById(R.id.shareBtn);
        copyBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        messgList = new ArrayList<>();


        // getExtras() must be non-null; a missing int extra defaults to 0 and a missing string
        // gives null, and a null tbl fails at startsWith below.
        duaId = getIntent().getExtras().getInt("dua_id");
        tbl = getIntent().getExtras().getString("tabl");
        catg = getIntent().getExtras().getString("catg");
        chapterTitle = getIntent().getExtras().getString("mssgs");
        toolbarTitle.setText(chapterTitle);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        messgList = new ArrayList<>();
        titleList = new ArrayList<>();
        dataHelper = new DataHelper(this, SplashScreen.DB_NAME);
        String[] selectionArgs = {String.valueOf(duaId)};

        if (tbl.startsWith("bn")) {
            ttlname = getResources().getInteger(R.integer.key_bn);
        } else if (tbl.startsWith("en")) {
            ttlname = getResources().getInteger(R.integer.key_en);
        } else if (tbl.startsWith("hi")) {
            ttlname = getResources().getInteger(R.integer.key_hi);
        }



        // The id is bound as a selection argument rather than placed into the SQL text.
        Cursor cursor = dataHelper.getDataWithCondition(tbl, "id = ?", selectionArgs);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Only the title_bn column is read, whichever language table tbl names.
            String item = cursor.getString(cursor.getColumnIndex("title_bn"));
            messgList.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        dataHelper.closeDatabase();


        messageBody = (TextView) findViewById(R.id.vPager);
        // Shows the first matching row; if no row has this id, messgList is empty and get(0)
        // throws.
        messageBody.setText(messgList.get(0));
        Utils.setTypeFaceLight(DisplayMessage.this, messageBody);
    }


    public void copyText(String txtToCopy) {
        clipData = ClipData.newPlainText("text", txtToCopy);
        clipboardManager.setPrimaryClip(clipData);
        // Two toasts: the copied text itself, then a confirmation.
        Toast.makeText(DisplayMessage.this, txtToCopy, Toast.LENGTH_SHORT).show();
        Toast.makeText(DisplayMessage.this, "Message copied successfully", Toast.LENGTH_SHORT).show();
    }


    public void shareText(String shareText) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The text/plain type lets any app that accepts plain-text sends receive it.
        intent.setType("text/plain");
        startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        // Both buttons use the first message, the same text shown in messageBody.
        String text = messgList.get(0);
        switch (view.getId()) {
            case R.id.copyBtn:
                copyText(text);
                break;

            case R.id.shareBtn:
                shareText(text);
                break;

        }
    }
}
