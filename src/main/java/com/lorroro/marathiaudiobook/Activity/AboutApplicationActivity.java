/*
 * Shows an information screen with a toolbar up button, the installed app version, and four
 * tappable text rows. Three rows open web pages in a browser and one starts an email. Everything
 * is wired once in onCreate through intents. The only other entry point is the up button, which
 * closes the screen.
 */
package com.lorroro.marathiaudiobook.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorroro.marathiaudiobook.R;

public class AboutApplicationActivity extends AppCompatActivity{

    private TextView TV_Version,TV_TAndC,TV_PP,TV_FeddBackEmail,TV_FAQ;
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_application);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The title is set to an empty string so no activity label appears beside the up
            // arrow.
            getSupportActionBar().setTitle("");
        }

        TV_Version = findViewById(R.id.tvVersion);
        TV_TAndC = findViewById(R.id.tvTC);
        TV_PP = findViewById(R.id.tvPP);
        TV_FeddBackEmail=findViewById(R.id.tvFE);
        TV_FAQ=findViewById(R.id.tvFAQ);

        try {
            // Flag 0 requests no extra package details, because only versionName is read. If the
            // lookup fails, the stack trace is printed and versionName stays null, so the label
            // reads "Version - null".
            versionName=getPackageManager().getPackageInfo(getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TV_Version.setText("Version - "+versionName);


        TV_TAndC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.audiobooks.example/"));
                startActivity(intent);
            }
        });

        TV_PP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.audiobooks.example/privacy-policy"));
                startActivity(intent);
            }
        });
        TV_FeddBackEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a mailto Uri limits matching to apps that handle mailto.
                // createChooser below then makes the user pick an app each time instead of using a
                // saved default.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","feedback@audiobooks.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Email For Marathi Audio Books");
                intent.putExtra(Intent.EXTRA_TEXT, "Hello Team Marathi Audio Books");
                startActivity(Intent.createChooser(intent, "Choose an Email client :"));
            }
        });

        TV_FAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.audiobooks.example/faq"));
                startActivity(intent);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // No break follows, so after finish() control falls through to the super call, which
            // still receives the item.
            case android.R.id.home:
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
