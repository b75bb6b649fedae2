/*
 * Shows an install screen with a toolbar, ads and an auto-cycling image slider, and lets the user
 * rate, share or install a bundled addon. Installing copies the addon from the app's assets into
 * private storage, exposes it through a FileProvider content URI, and hands it to another app with
 * an ACTION_VIEW intent. The slider's auto cycle is started in onCreate, stopped in onStop and
 * restarted in onRestart, so the calls stay paired across the activity's visible lifetime.
 */
package com.example.mcpemodsmapsaddons;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.TextSliderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Installation extends AppCompatActivity {
    private SliderLayout sliderShow;
    private static final String TAG = "Installation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installation);
        Toolbar toolbar=findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab=getSupportActionBar();
        // getSupportActionBar returns the toolbar set on the line before, which is why
        // setSupportActionBar must run first.
        ab.setDisplayHomeAsUpEnabled(true);



        sliderShow = findViewById(R.id.slider);

        final AdManager adManager;

        // Load the banner ad and show the interstitial ad if it is ready
        adManager = (AdManager) getApplication();
        adManager.createBannerAd(this, R.id.bannerAdView3);

        // The interstitial is shown only if it has already finished loading; otherwise this screen
        // opens without it.
        if (adManager.getmInterstitialAd().isLoaded()) {
            adManager.showInterstitialAd();
        }


        ArrayList<Integer> sliderImage=new ArrayList<>();

        //Add images to the image ArrayList
        sliderImage.add(R.drawable.image1);
        sliderImage.add(R.drawable.image2);
        sliderImage.add(R.drawable.image3);
        sliderImage.add(R.drawable.image4);
        sliderImage.add(R.drawable.image5);
        sliderImage.add(R.drawable.image6);
        sliderImage.add(R.drawable.image7);
        sliderImage.add(R.drawable.image8);

        //Loop which cycles through all the images in the sliderImage ArrayList
        //and transfers them to the slider show
        for(int i =0; i< sliderImage.size() ; i++){

            TextSliderView sliderView = new TextSliderView(this);
            sliderView.image( sliderImage.get(i))
                    .description(getString(R.string.string_appName));
            sliderShow.addSlider(sliderView);
            sliderShow.setDuration(3000);
            sliderShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

            sliderShow.setPresetTransformer(SliderLayout.Transformer.Fade);
        }
        // Cycling starts once, after every slide has been added.
        sliderShow.startAutoCycle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Returning true marks the item as handled; unknown ids fall through to the superclass.
        switch (item.getItemId()) {
            case R.id.action_rate:

                RateButton();
                return true;

            case R.id.action_share:
                ShareButton();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tries the market: scheme first and, if no activity handles it, falls back to the web store
     * page for the same package name.
     */
    public void RateButton() {
        try {
            Installation.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Installation.this.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Installation.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Installation.this.getPackageName())));
        }
    }

    public void ShareButton(){
        // A plain-text ACTION_SEND carries the app name as subject and the store link as text.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.string_appName));
        share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        share.setType("text/plain");
        startActivity(share);
    }


    /**
     * The copy runs again on every press, overwriting any earlier copy, so the installed file
     * always matches the current asset.
     */
    public void InstallButton(View v){

        // This authority must match a FileProvider registered for this package, or getUriForFile
        // throws IllegalArgumentException, which is logged below.
        String authority = this.getPackageName() + ".FileProvider";
        Uri fileUri=null;
        File filePath=createCacheStoragePrivateFile(getString(R.string.mod_file_name) +getString(R.string.mod_file_name_extention));
        Log.i(TAG,"Created file exists:"+filePath.exists());
        // A failed copy deletes the file, so exists() is false here and the user gets a toast
        // instead of an intent.
        if (!filePath.exists()) {
            Toast.makeText(this, "Cannot copy the addon.", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            fileUri = FileProvider.getUriForFile(this, authority, (filePath));
        }catch (IllegalArgumentException e){
            Log.e("File Selector",
                    "The selected file can't be shared: " + filePath.toString());
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri,"file/*");
            // NEW_TASK is needed because the intent is started from the application context rather
            // than this activity; the grant flags let the receiving app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Cannot find Minecraft, This Addon requires Minecraft to run.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the destination as <filesDir>/<mod name>/<filename> and reads the asset at <mod
     * name>/<mod name><extension>; for example a name "pack" with extension ".x" copies asset
     * pack/pack.x to files/pack/pack.x when called with "pack.x".
     */
    File createCacheStoragePrivateFile(String filename){

        //Setup the context of new file
        File mFolder = new File(this.getFilesDir() + "/"+getString(R.string.mod_file_name)+"/");
        if (!mFolder.exists()) {
            // mkdir creates one level only, which suffices because getFilesDir already exists.
            mFolder.mkdir();
        }

        File file = new File(mFolder,filename);
        try (InputStream inputStream = getAssets().open(getString(R.string.mod_file_name)+"/"+
                            getString(R.string.mod_file_name)+
                            getString(R.string.mod_file_name_extention));
             OutputStream outputStream = new FileOutputStream(file)) {
            // Bytes are copied in 8 KB chunks until read returns -1 at end of stream; both streams
            // close automatically.
            byte[] data = new byte[8192];
                    int read;
                    while ((read = inputStream.read(data)) != -1) {
                        outputStream.write(data, 0, read);
                    }
                        } catch (IOException e) {
                                // A partial copy is deleted, so InstallButton does not hand it on.
                                file.delete();
                                Log.w("Cache", "Error writing " + file, e);
                        }
        // The File is returned even after a failure, so callers must check exists().
        return file;
    }

    /**
     * Same behaviour as RateButton(), but with the View parameter an XML onClick handler requires.
     */
    public void RateButton(View v) {
        try {
            Installation.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Installation.this.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Installation.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Installation.this.getPackageName())));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the cycle stopped in onStop when the activity becomes visible again.
        sliderShow.startAutoCycle();
    }

    @Override
    protected void onStop() {
        // Stop the slider's auto cycle to avoid leaking the activity
        sliderShow.stopAutoCycle();
        super.onStop();
    }

}
