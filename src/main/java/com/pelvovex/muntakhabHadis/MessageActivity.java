/*
 * Shows one chapter's entries: onCreate reads the table name, chapter id and title from the
 * starting intent, titles the screen with that title, and passes all three to a
 * Messages_RecyclerAdapter bound to mssg_recycler.
 */
package com.pelvovex.muntakhabHadis;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

/**
 * Lists the entries of one chapter, named by the extras "tblname", "mssgs" and "titlename".
 */
public class MessageActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    Messages_RecyclerAdapter messagesAdapter;
    String tblname, catId, titlename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // A missing extra comes back null and is passed on as is; AppFlowTest opens chapter "99",
        // which has no rows, and expects an empty list rather than a failure.
        tblname = getIntent().getStringExtra("tblname");
        catId = getIntent().getStringExtra("mssgs");
        titlename = getIntent().getStringExtra("titlename");
        setTitle(titlename);

        recyclerView = (RecyclerView) findViewById(R.id.mssg_recycler);
        messagesAdapter = new Messages_RecyclerAdapter(this, tblname, catId, titlename);
        recyclerView.setAdapter(messagesAdapter);
    }
}
