/*
 * Shows the result of one purchase query in a single text view. onCreate sets up the toolbar, then
 * calls BillingStandIn.queryPurchases synchronously and shows either the empty-list message or the
 * joined purchase ids. The query runs each time the activity is created, so reopening the screen
 * shows the current purchases.
 */
package com.lorroro.marathiaudiobook.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorroro.marathiaudiobook.R;

import java.util.List;

import standin.billing.BillingStandIn;

/**
 * Opened from the drawer's restore item: asks the store for this account's purchases and shows
 * what it restored, or that there is nothing to restore.
 */
public class RestoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is nullable, so the guard keeps onCreate from failing if no action
        // bar was installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }

        TextView tvRestore = findViewById(R.id.tvRestore);
        List<String> purchases = BillingStandIn.queryPurchases();
        if (purchases.isEmpty()) {
            tvRestore.setText("Nothing to restore: no purchases were found.");
        } else {
            // TextUtils.join puts a comma and a space between ids, so a list of album_1 and
            // album_2 shows as "Restored : album_1, album_2". The test matches this exact text,
            // spacing included.
            tvRestore.setText("Restored : " + TextUtils.join(", ", purchases));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home. Finishing returns to whichever screen
        // started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
