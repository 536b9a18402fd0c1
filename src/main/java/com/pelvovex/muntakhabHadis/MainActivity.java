/*
 * Shows the chapter list: onCreate inflates activity_main, builds a MainRecycler over
 * DataTables.bng, and attaches it to main_recycler, which must already be in the inflated layout
 * when setAdapter runs.
 */
package com.pelvovex.muntakhabHadis;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

/**
 * Lists every chapter of the Bangla table; a tap opens MessageActivity.
 */
public class MainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    MainRecycler mainRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = (RecyclerView) findViewById(R.id.main_recycler);
        mainRecycler = new MainRecycler(this, DataTables.bng);
        recyclerView.setAdapter(mainRecycler);
    }
}
