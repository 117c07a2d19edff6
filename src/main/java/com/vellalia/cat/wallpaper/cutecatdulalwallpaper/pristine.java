/*
 * Shows an exit-style screen. Its texts, markers, counters and ad settings come from the
 * "rebuilding" preferences, and it picks either a rating layout with a rating bar or a plain
 * message, and may show or preload ads. onCreate does all the setup: it loads the values, seeds
 * the "clarkson" marker, wires three buttons, shows an ad for slotE when every gate passes, and
 * preloads one for slotF. The "clarkson" marker is state shared across steps: the first button may
 * write linkMarker before leaving, and onResume reads it on return to decide whether to stay open
 * or finish, then resets it to pristineMarker. The stored "customers" counter closes every ad gate
 * and the rating branch once it reaches 1, and "fishes" caps how often the single-button rating
 * layout appears.
 */
package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

/**
 * The listeners are inner classes, so besides the activity they are handed they also read this
 * instance's prefs, slot ids and marker strings directly.
 */
public class pristine extends Activity {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Filled from preferences in onCreate, each "" when its key is absent. They serve as marker
     * values compared in onResume, as slot ids passed to AdHelper, and as URI prefixes for the
     * link intents.
     */
    String pristineMarker, slotE, slotF, countdownMarker, adShownMarker, linkMarker, hatesValue, sanchezValue;
    String webUrlPrefix, metresValue, thruValue, juniorsValue, storePackage, mateoValue, palanikumarValue;
    String signedValue, dotsValue, noteValue, blank, loserValue, composedValue;
    String totalsId, storeUriPrefix, xeonValue;
    /**
     * Flag bits added to the link intent in FirstButtonListener, parsed once in onCreate.
     */
    int linkFlags;
    /**
     * A snapshot of stored counters taken in onCreate. Only fishesCount and customerCount are
     * raised in memory alongside their stored values, so the others stay at their onCreate value
     * for this instance.
     */
    long anglesCount, sqrtCount, isaiahCount, gadgetsCount, getawayCount, customerCount, fishesCount, resumeCount;
    AppConfig settings;
    Button firstButton, secondButton;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts at 0 so that the first onResume after creation, which makes it 1, skips the
        // marker checks. Only later resumes, when the user comes back to this screen, run them.
        resumeCount=0;
        settings = new AppConfig();

        prefs = this.getSharedPreferences("rebuilding",
                Context.MODE_PRIVATE);

        pristineMarker=prefs.getString("proximity","");
        slotE=prefs.getString("organizer","");
        slotF=prefs.getString("starr","");
        countdownMarker=prefs.getString("charcoal","");
        adShownMarker=prefs.getString("mere","");
        linkMarker=prefs.getString("clamp","");
        totalsId=prefs.getString("xerox","");
        composedValue=prefs.getString("composed","");
        noteValue=prefs.getString("note","");
        storePackage=prefs.getString("hospice","");
        blank="";
        mateoValue=prefs.getString("mateo","");
        palanikumarValue=prefs.getString("palanikumar","");
        signedValue=prefs.getString("signed","");
        dotsValue=prefs.getString("dots","");
        thruValue=prefs.getString("thru","");
        juniorsValue=prefs.getString("juniors","");
        sanchezValue=prefs.getString("sanchez","");
        storeUriPrefix=prefs.getString("disney","");
        webUrlPrefix=prefs.getString("oldmedline","");
        metresValue=prefs.getString("metres","");
        xeonValue=prefs.getString("xeon","");
        hatesValue=prefs.getString("hates","");
        loserValue=prefs.getString("loser","");

        // The "teal" text, or hatesValue when "teal" is absent, must be decimal integer text for
        // this parse.
        linkFlags = Integer.parseInt(prefs.getString("teal",hatesValue));

        // Sets the "clarkson" marker to pristineMarker. onResume compares the marker against known
        // values to decide whether this screen stays open after the user returns to it.
        getSharedPreferences("rebuilding",
                Context.MODE_PRIVATE).edit().putString("clarkson",pristineMarker).apply();

        // The "writers" JSON is read as an AppConfig. Its mihir31 and mihir32 strings configure
        // the two AdLine objects used below.
        AppConfig config = new Gson().fromJson(prefs.getString("writers",""), AppConfig.class);

        anglesCount = prefs.getLong("angles", 0);
        sqrtCount = prefs.getLong("sqrt", 0);
        isaiahCount = prefs.getLong("isaiah", 0);
        gadgetsCount = prefs.getLong("gadgets", 0);
        getawayCount = prefs.getLong("getaway", 0);
        customerCount = prefs.getLong("customers", 0);
        fishesCount = prefs.getLong("fishes", 0);

        setContentView(R.layout.middot);

        firstButton=findViewById(R.id.indies);
        firstButton.setText(prefs.getString("caring",""));

        secondButton=findViewById(R.id.accesses);
        secondButton.setText(prefs.getString("casualties",""));

        // Each listener gets this activity so its onClick can use the activity's counters and call
        // finish on it.
        firstButton.setOnClickListener(new FirstButtonListener(pristine.this));
        secondButton.setOnClickListener(new SecondButtonListener(pristine.this));

        Button closeButton=findViewById(R.id.fortress);
        RatingBar ratingBar=findViewById(R.id.denon);

        // Hidden by default. Only the rating branch below makes it visible again.
        ratingBar.setVisibility(View.GONE);
        closeButton.setOnClickListener(new FinishListener(pristine.this));

        if(config.mihir31==null){config.mihir31="";}

        // Runs before any of the AdHelper gate checks in this method.
        AdHelper.loadSettings(this);

        // The AdLine supplies the caps, timing values, network, ad unit and countdown used for
        // slotE.
        AdLine adLine = new AdLine(config.mihir31);

        int adDue;
        // All five tests must hold for adDue to be 1. Because && short-circuits, isAdDue runs
        // only when the first four pass. Once "customers" is 1 or more, this can never be 1 again.
        if(AdHelper.showsToday(this,slotE)<adLine.maxShows && AdHelper.clicksToday(this,slotE)<adLine.maxClicks &&
                prefs.getLong("customers",0)<1 && prefs.getBoolean("folk",false)
                && AdHelper.isAdDue(this,slotE,adLine.adMin,adLine.adGap,adLine.adMax)){
            adDue=1;
        }else{
            adDue=0;
        }

        // The rating branch needs four things: no slotE ad due, zero showsToday for totalsId, no
        // stored customer tap and fewer than 5 fishes. Example: with fishesCount at 4, if the
        // inner test passes it becomes 5, and the next onCreate takes the "alchemy" branch
        // instead.
        if(AdHelper.showsToday(this,totalsId)==0 && adDue==0 && customerCount<1 && fishesCount<5){

            TextView tx=findViewById(R.id.alma);
            tx.setText(prefs.getString("velan",""));

            ratingBar.setVisibility(View.VISIBLE);

            // This parses "writers" again, independently of config, for the troubled and herpes
            // values.
            AppConfig promptConfig = new Gson().fromJson(prefs.getString("writers",""), AppConfig.class);

            // Because && binds tighter than ||, this reads (A && B && C) || (D && E). The first
            // part of A always holds here, since the enclosing test already required
            // showsToday(totalsId) to be 0. Example: isaiah+gadgets = 16 with angles+sqrt = 2
            // selects the single-button layout whatever troubled and herpes hold.
            if((!prefs.getBoolean("folk",false) || AdHelper.showsToday(this,totalsId)==0) && anglesCount+sqrtCount>promptConfig.troubled &&
                    promptConfig.herpes.equals(loserValue) || isaiahCount+gadgetsCount>15 && anglesCount+sqrtCount>1){
                secondButton=findViewById(R.id.accesses);
                secondButton.setVisibility(View.GONE);

                firstButton=findViewById(R.id.indies);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)firstButton
                        .getLayoutParams();
                // Removes the right alignment and centers the first button in its parent, now that
                // the second button is gone.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                firstButton.setLayoutParams(params);

                // The stored count is raised from its stored value and the in-memory copy is
                // raised too. FirstButtonListener checks fishesCount, so it sees the new value in
                // this same instance.
                prefsEditor = prefs.edit();
                prefsEditor.putLong("fishes", prefs.getLong("fishes", 0) + 1);
                prefsEditor.apply();
                prefs = this.getSharedPreferences("rebuilding",
                        Context.MODE_PRIVATE);
                fishesCount=fishesCount+1;

            }
        }else{
            TextView tx=findViewById(R.id.alma);
            tx.setText(prefs.getString("alchemy",""));
        }

        TextView tx = findViewById(R.id.temper);
        tx.setText(prefs.getString("pedals", ""));

        tx = findViewById(R.id.times);
        tx.setText(prefs.getString("firewall", ""));

        // The ad is shown only after the layout and texts are in place. It uses the slotE id and
        // the countdown from the mihir31 line.
        if(adDue==1){
            AdHelper.setNetwork(adLine.network);

            AdHelper.loadAndShow(adLine.adUnit,this,adLine.countdown,slotE);

        }

        // The second block is configured from mihir32, while adDue above came from mihir31.
        if(config.mihir32==null){config.mihir32="";}
        adLine = new AdLine(config.mihir32);

        // Unlike slotE, this gate has no isAdDue check. That check waits until the second button
        // is tapped, which is when the preloaded ad may be shown.
        if(AdHelper.showsToday(this,slotF)<adLine.maxShows && AdHelper.clicksToday(this,slotF)<adLine.maxClicks &&
                prefs.getLong("customers",0)<1 && prefs.getBoolean("folk",false)){
            AdHelper.setNetwork(adLine.network);

            AdHelper.preload(adLine.adUnit,this,slotF);

        }

    }

    @Override
    protected void onDestroy() {

        // Leaves the marker at pristineMarker for the next instance.
        getSharedPreferences("rebuilding",
                Context.MODE_PRIVATE).edit().putString("clarkson",pristineMarker).apply();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Counts resumes for this instance only. The value is reset in onCreate, not here.
        resumeCount=resumeCount+1;

        if(resumeCount>1) {
            boolean staysOpen=false;
            if(resumeCount>1)
            {
                // The checks run in order: charcoal, then mere, then proximity, against the marker
                // re-read each time ("" when absent). The mere case keeps the screen open only
                // when AdHelper.shownAdId equals slotE.
                if(getSharedPreferences("rebuilding",MODE_PRIVATE).getString("clarkson","").equals(countdownMarker))
                {
                    staysOpen=true;
                }
                else if(getSharedPreferences("rebuilding",MODE_PRIVATE).getString("clarkson","").equals(adShownMarker))
                {
                    staysOpen=true;
                    if (!AdHelper.shownAdId.equals(slotE))
                    {
                        staysOpen=false;
                    }

                }else if(getSharedPreferences("rebuilding",MODE_PRIVATE).getString("clarkson","").equals(pristineMarker))
                {
                    staysOpen=true;
                }
            }

            // The slotF preload is refreshed only when the screen stays open, using the same gates
            // as onCreate.
            if(staysOpen==true){
                AppConfig config = new Gson().fromJson(prefs.getString("writers",""), AppConfig.class);
                if(config.mihir32==null){config.mihir32="";}
                AdLine adLine = new AdLine(config.mihir32);

                if(AdHelper.showsToday(this,slotF)<adLine.maxShows && AdHelper.clicksToday(this,slotF)<adLine.maxClicks &&
                        prefs.getLong("customers",0)<1 && prefs.getBoolean("folk",false)){

                    if(AdHelper.isPreloadReady(pristine.this)){
                        // A ready preload tagged with another id is released and replaced with one
                        // for slotF. One already tagged slotF is kept as is.
                        if(!AdHelper.preloadedAdId.equals(slotF)){
                            AdHelper.releaseAds(this);
                            AdHelper.setNetwork(adLine.network);

                            AdHelper.preload(adLine.adUnit,this,slotF);
                        }
                    }else{
                        // No preload is ready, so one is started for slotF.
                        AdHelper.setNetwork(adLine.network);

                        AdHelper.preload(adLine.adUnit,this,slotF);
                    }

                }

            }

            // Both branches reset the marker to pristineMarker. Only a marker that matched none of
            // the accepted values closes the screen.
            if(staysOpen==false){
                getSharedPreferences("rebuilding",
                        Context.MODE_PRIVATE).edit().putString("clarkson",pristineMarker).apply();
                finish();
            }else{
                getSharedPreferences("rebuilding",
                        Context.MODE_PRIVATE).edit().putString("clarkson",pristineMarker).apply();
            }

        }

    }

    class FirstButtonListener implements View.OnClickListener {
        pristine activity;
        /**
         * Parsed once, when the listener is built in onCreate. Later edits to "writers" don't
         * reach this listener, unlike SecondButtonListener, which parses on every click.
         */
        AppConfig config = new Gson().fromJson(prefs.getString("writers",""), AppConfig.class);

        FirstButtonListener(pristine a) {
            this.activity = a;
        }

        @Override
        public void onClick(View view) {
            // Same counter gate as the rating branch in onCreate, but on in-memory counts. After a
            // tap succeeds, customerCount becomes 1, so another tap in this instance falls through
            // to the later branches. The stored "customers" value of 1 or more then also closes
            // every ad gate on this screen.
            if(AdHelper.showsToday(this.activity,totalsId)==0 && this.activity.customerCount<1
                    && this.activity.fishesCount<5) {
                try {
                    // inform runs before the counter changes. If it throws
                    // ActivityNotFoundException, "customers" is not raised and the screen closes.
                    inform(activity, activity.getPackageName());
                    prefsEditor = this.activity.prefs.edit();
                    prefsEditor.putLong("customers", this.activity.prefs.getLong("customers",0) + 1);
                    prefsEditor.apply();
                    // Re-fetches the same "rebuilding" preferences into prefs, which the later
                    // gates read.
                    prefs = getSharedPreferences("rebuilding",
                            Context.MODE_PRIVATE);
                    this.activity.customerCount=this.activity.customerCount+1;
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }

            } else if((activity.anglesCount+activity.sqrtCount)%2==0 && config.viswajit.toLowerCase().equals(composedValue)
                    || config.viswajit.toLowerCase().equals(noteValue) ){

                // Reached when (angles+sqrt is even and viswajit in lower case equals composedValue)
                // or when it equals noteValue. Intent flags come from the parsed "teal" value.
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(metresValue+this.activity.prefs
                        .getString("owls","")));
                intent.addFlags(linkFlags);

                try
                {
                    // Written before leaving, so the onResume that runs on return finds linkMarker
                    // as the marker. The screen closes then unless linkMarker matches one of the
                    // values onResume accepts.
                    getSharedPreferences("rebuilding",
                            Context.MODE_PRIVATE).edit().putString("clarkson",linkMarker).apply();
                    activity.startActivity(intent);
                }
                catch ( ActivityNotFoundException e )
                {
                    activity.finish();
                }
            }
            else {
                // Reached when neither link condition holds. It starts ilug on top of this screen
                // without closing it.
                activity.startActivity(new Intent(activity, ilug.class));
            }
        }
    }

    class SecondButtonListener implements View.OnClickListener {
        pristine activity;

        SecondButtonListener(pristine a) {
            this.activity = a;
        }

        @Override
        public void onClick(View view) {
            // Parsed on every click, so the gates follow the current "writers" value.
            AppConfig config = new Gson().fromJson(prefs.getString("writers",""), AppConfig.class);
            if(config.mihir32==null){config.mihir32="";}
            AdLine adLine = new AdLine(config.mihir32);

            // Needs every gate plus isPreloadReady. In any other case the button just closes the
            // screen.
            if(AdHelper.showsToday(this.activity,slotF)<adLine.maxShows && AdHelper.clicksToday(this.activity,slotF)<adLine.maxClicks &&
                    prefs.getLong("customers",0)<1 && prefs.getBoolean("folk",false) &&
                    AdHelper.isAdDue(this.activity,slotF,adLine.adMin,adLine.adGap,adLine.adMax)){
                // Every gate passed but no preload is ready. The screen closes without showing
                // anything.
                if(AdHelper.isPreloadReady(pristine.this)){
                    AdHelper.showPreloaded(this.activity,adLine.countdown,slotF);
                }else{
                    activity.finish();
                }
            }else{
                activity.finish();
            }
        }
    }

    /**
     * Used by the close button. Its onClick only finishes the activity, with no marker or counter
     * change.
     */
    class FinishListener implements View.OnClickListener {
        pristine activity;

        FinishListener(pristine a) {
            this.activity = a;
        }

        @Override
        public void onClick(View view) {
            activity.finish();

        }
    }

    // Opens the link in the configured app if it is installed, otherwise uses the fallback link.
    public void inform(Context ctx, String pack) {

        // Prefers an activity from storePackage among those that can view this URI, launched with
        // an explicit component. If none matches, it opens the webUrlPrefix URI instead.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUriPrefix + pack));
        // Scans the activities that can view the URI, in query order. The first one from
        // storePackage wins and the method returns after starting it.
        PackageManager pm = ctx.getPackageManager();
        for (final ResolveInfo app: pm.queryIntentActivities( intent, 0) )
        {
            if ( app.activityInfo.applicationInfo.packageName.equals(storePackage) )
            {
                final ActivityInfo activity = app.activityInfo;
                final ComponentName name = new ComponentName( activity.applicationInfo.packageName, activity.name);
                // FLAG_ACTIVITY_NEW_TASK lets ctx be a Context that is not an Activity. The
                // component is set explicitly so the intent goes to that activity rather than to a
                // chooser.
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent( name );
                ctx.startActivity( intent );
                return;
            }
        }
        // The fallback intent has no explicit component. If nothing can handle it, the
        // ActivityNotFoundException reaches the caller, which closes the screen.
        ctx.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(webUrlPrefix + pack)));
    }

    /**
     * Every result is passed to AdHelper.handleActivityResult, and super.onActivityResult is not
     * called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdHelper.handleActivityResult(requestCode, resultCode, data);
    }

}
