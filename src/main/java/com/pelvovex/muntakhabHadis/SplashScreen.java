/*
 * Shows the splash layout, subscribes to a messaging topic and then opens MainActivity after a
 * two-second pause. If the database file is not yet in the app's database folder, DataLoader first
 * copies it in the background behind a progress dialog. The delay thread is started only after
 * that copy, so MainActivity never opens before the database exists. When the file is already
 * present, the thread starts at once.
 */
package com.pelvovex.muntakhabHadis;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;

public class SplashScreen extends AppCompatActivity {

    private static final String TAG = "datasize";
    public static final String  DB_NAME = "MuntakhabHadis.db";
    DataHelper dataHelper;
    ProgressDialog progressDialog;
    Intent intent;
    Thread myThread;
    DataLoader dataLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        subscribeToTopic();

        dataHelper = new DataHelper(this, DB_NAME);
        // Built here but started on only one path: directly when the database exists, or from
        // onPostExecute after the copy.
        myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the splash so Back from MainActivity does not return to
                    // it.
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // Only whether the file exists is checked, so a file already present is reused as it is.
        File dbFile = getApplicationContext().getDatabasePath(DB_NAME);
        if(!dbFile.exists()){

            Log.i(TAG, "onCreate: data base not exists");
            dataLoader = new DataLoader();
            dataLoader.execute();
        } else {
            Log.i(TAG, "onCreate: Database exists and activity started");
            myThread.start();
        }
    }


    public void subscribeToTopic(){
        FirebaseMessaging.getInstance().subscribeToTopic("muntakhab_hadis");
    }

    //Asynctask class for database loader
    class DataLoader extends AsyncTask<Void, Boolean, Boolean>{
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SplashScreen.this);
            progressDialog.setMessage("Loading Database...");
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The published value is received by onProgressUpdate, which does nothing with it.
            publishProgress(false);
            dataHelper.copyDatabase();
            return true;
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // doInBackground always returns true, so this branch runs whenever the copy finishes
            // without throwing.
            if(aBoolean == true){
                progressDialog.cancel();
                Log.i(TAG, "onPostExecute: database finished loading and activity started");
                myThread.start();
            }
        }
    }


}
