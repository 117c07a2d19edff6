/*
 * Shows a gallery of bundled cat images and lets the user set one as the wallpaper, save it to
 * Downloads or share it. Every setting and counter lives in one private preferences file, which is
 * seeded at start-up from an encoded raw resource. A JSON config is then kept in step with a
 * Firebase Realtime Database node by comparing version numbers. The config sets how often ads are
 * preloaded and shown through AdHelper: at start-up, when thumbnails are drawn, and on later
 * resumes. Full-size images load on an AsyncTask when the gallery selection settles, and only the
 * newest decoded bitmap is kept.
 */
package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as its own gallery selection listener and button click listener. The inner ImageLoadTask
 * and ImageAdapter reach into its fields directly.
 */
public class pals extends Activity 
	implements AdapterView.OnItemSelectedListener, View.OnClickListener {

	// The ids of the drawables.
	private ArrayList<Integer> drawableIds;
	
	/**
	 * Thumbnail resource ids for the gallery; position i here is meant to match position i in
	 * drawableIds.
	 */
	private ArrayList<Integer> thumbnailIds;
	
	// The gallery of thumbnails and the view showing the full size image.
	private Gallery gallery;
	private ImageView wallpaperView;
	
	// The asynchronous task to load images when the user scrolls in the Gallery.
	// The task loads the full size image and stores it in the currentBitmap
	// variable.  The bitmap is then bound to the wallpaperView ImageView.
	private ImageLoadTask loadTask;
	// The full size bitmap of the current image.
	private Bitmap currentBitmap;
	// When true, selecting an item starts no load task.
  private boolean loadPaused;

	/**
	 * Counts thumbnails drawn by ImageAdapter.getView since the last interstitial; reset to 0 each
	 * time one is attempted.
	 */
	int viewCount = 0;
	/**
	 * Number of onResume calls since onCreate; the first resume, which follows onCreate, is
	 * skipped for ads.
	 */
	long resumeCount;
	
	/**
	 * 0 until the first thumbnail-driven interstitial attempt, after which the later threshold in
	 * getView applies.
	 */
	long adCounter;
	String selectedName,fileSuffix;
	/**
	 * Handle on the single "rebuilding" preferences file; it is fetched again after each batch of
	 * writes.
	 */
	SharedPreferences prefs; 
	  
    /**
     * Shared editor that several methods reuse; some call prefs.edit() first and others write
     * through whatever editor was last assigned.
     */
    SharedPreferences.Editor editor; 

    DatabaseReference configRef;
    FirebaseDatabase database;

    /**
     * remoteVersion is read from the database and localVersion from the "sussex" preference; equal
     * values mean the stored config is current.
     */
    Long remoteVersion,localVersion;
    /**
     * Holds a config together with its version; configChunk wraps the local copy, fetchedChunk the
     * one read from the database.
     */
    VersionedConfig configChunk,fetchedChunk;

    /**
     * config is the parsed form of the "writers" JSON and is parsed again by several methods
     * before ad checks.
     */
    AppConfig config, newConfig;
    boolean remoteFetched;
    
    /**
     * pendingAction remembers which button asked for storage permission: 1 for save, 2 for share.
     */
    int maxRandom, permissionRequestCode,pendingAction;
    /**
     * fallbackVersion is the version given to locally built defaults; randomRoll is a number from
     * 1 to maxRandom drawn once per onCreate.
     */
    long fallbackVersion,parsedBadger,randomRoll;

    String logSuffix;

    String diagnosticLocale;
    
    String resourceType;
    
    String cacheDirName;
    String imageExtension;
    String renderedPart;

    String fileBase;
    String chooserTitle;
    
    private String savedExtension,misuseValue,likewiseValue,vaikunthValue,hatesValue,shockingValue,loserValue,separator,countdownMarker;

    String localeName,dotsValue,defaultValue,fallbackText ;

    String  slotD,slotE,slotF,slotG,
            moreAppsMarker;
    
    String slotA,
             slotC;

    String adShownMarker,slotH,
            startMarker,databasePrefix;
    
    String pristineMarker,
    
    slotB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // loadPreferencesFromRaw must run before the getString calls below, because every value
        // they read is written by it.
        super.onCreate(savedInstanceState);
        // Both counters restart with each new activity instance, so ad pacing on resume and in the
        // gallery begins again.
        resumeCount = 0;
        adCounter = 0;
        
        // All state of this screen, including the stored config, lives in this one private
        // file.
        prefs = getSharedPreferences("rebuilding", MODE_PRIVATE);
		  
     	  editor = prefs.edit();
    		
     	  loadPreferencesFromRaw();
     	  
    		 defaultValue = "";

    		 fallbackText = prefs.getString("numerous", defaultValue);
             hatesValue = prefs.getString("hates", defaultValue);
             shockingValue = prefs.getString("shocking", defaultValue);

             slotA = prefs.getString("scotia", defaultValue);
             slotB = prefs.getString("farid", defaultValue);
             startMarker = prefs.getString("vrishin", defaultValue);
             slotC = prefs.getString("erica", defaultValue);
             slotD = prefs.getString("alexis", defaultValue);
             
             pristineMarker = prefs.getString("proximity", defaultValue);
             slotE = prefs.getString("organizer", defaultValue);
             slotF = prefs.getString("starr", defaultValue);
             moreAppsMarker = prefs.getString("cheltenham", defaultValue);

             slotG = prefs.getString("graphics", defaultValue);
             slotH = prefs.getString("blinds", defaultValue);

             databasePrefix = prefs.getString("nutrients", defaultValue);
             adShownMarker = prefs.getString("mere", defaultValue);
             countdownMarker = prefs.getString("charcoal", defaultValue);

             diagnosticLocale = prefs.getString("bologna", defaultValue);
             
      localeName = prefs.getString("fever", defaultValue);
      logSuffix = prefs.getString("mateo", defaultValue);
      fileBase = prefs.getString("palanikumar", defaultValue);
      cacheDirName = prefs.getString("craps", defaultValue);
      fileSuffix = prefs.getString("signed", defaultValue);
      renderedPart = prefs.getString("rendered", defaultValue);
      dotsValue = prefs.getString("dots", defaultValue);
      separator = prefs.getString("thru", defaultValue);
      imageExtension = prefs.getString("juniors", defaultValue);
      savedExtension = prefs.getString("sanchez", defaultValue);
      
      misuseValue = prefs.getString("misuse", defaultValue);
      likewiseValue = prefs.getString("likewise", defaultValue);
      vaikunthValue = prefs.getString("vaikunth", defaultValue);
      loserValue = prefs.getString("loser", defaultValue);
      
      resourceType = prefs.getString("generally", defaultValue);
      chooserTitle = prefs.getString("spine", defaultValue);
	
      // These values are parsed with Long.parseLong and Integer.parseInt, which throw
      // NumberFormatException on non-numeric text, so "chakor" and "badger" must hold digits.
      // maxRandom is read from the same "chakor" key as fallbackVersion.
      fallbackVersion = Long.parseLong(prefs.getString("chakor", fallbackText));
      parsedBadger = Long.parseLong(prefs.getString("badger", fallbackText));
      maxRandom = Integer.parseInt(prefs.getString("chakor", fallbackText));
      
      try {
          // Looks up this package's info and only logs the exception if the lookup fails.
          getPackageManager().getPackageInfo(getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException e1) {
          e1.printStackTrace();
      }

	  viewCount = 0;
        
        AdHelper.loadSettings(this);

      	Random rand = new Random(); 
      	// nextInt(maxRandom) gives 0 to maxRandom-1, so the +1 shifts the range to 1..maxRandom;
      	// with maxRandom 100 the roll is 1 to 100. nextInt throws IllegalArgumentException if
      	// maxRandom is not positive.
      	randomRoll = rand.nextInt(maxRandom) + 1;
      	
      	editor = prefs.edit();
        editor.putString("clarkson", startMarker); 
      
        // Launch counter: one more than the stored value, or 1 on the first run.
        editor.putLong("getaway" , 1 +  prefs.getLong("getaway" ,0));
        
        // These three counters are zeroed on every launch; "angles" and "sqrt" are then raised by
        // completeWallpaper and completeSave.
        editor.putLong("angles" , 0);           
        editor.putLong("sqrt" , 0);           
        editor.putLong("fishes" , 0);
      	
      	// Stores a separate random roll per ad slot, keyed by "kanal" plus the slot's name, each
      	// in 1..maxRandom.
      	editor.putLong("kanal" +  slotA , rand.nextInt(maxRandom) + 1); 
      	editor.putLong("kanal" +  slotB , rand.nextInt(maxRandom) + 1); 
      	editor.putLong("kanal" +  slotC , rand.nextInt(maxRandom) + 1); 
      	editor.putLong("kanal" +  slotD , rand.nextInt(maxRandom) + 1);
      	
      	editor.putLong("kanal" +  slotE , rand.nextInt(maxRandom) + 1); 
      	editor.putLong("kanal" +  slotF , rand.nextInt(maxRandom) + 1); 
      	editor.putLong("kanal" +  slotG , rand.nextInt(maxRandom) + 1); 
      	editor.putLong("kanal" +  slotH , rand.nextInt(maxRandom) + 1); 
      	  // "folk" starts true on every launch; applyConfig may clear it, and every ad check needs
      	  // it true. "meredith" starts false and turns on error toasts only when applyConfig sets
      	  // it.
      	  editor.putBoolean("folk" , true);
      	  editor.putBoolean("meredith" , false);
    	  
      	  editor.putString("floor" , prefs.getString("change", defaultValue)  ); 
      	
      	  editor.apply(); 

        // Ensures initViews and the config steps below read the file after this batch of edits.
        prefs = getSharedPreferences("rebuilding", MODE_PRIVATE); 

        // Views are built before the config is settled, so the gallery can draw, and call getView,
        // before applyConfig runs.
        initViews();

      	  Gson gson = new Gson();
      	  String json = prefs.getString("writers", defaultValue);
  		  configChunk = new VersionedConfig();
  		  localVersion = 0L;
  		  
      	  // A stored config exists only when "writers" differs from the default; its version then
      	  // comes from "sussex".
      	  if (!json.equals(defaultValue) ) {
      		  
      	   	 configChunk.unanswered = gson.fromJson(json, AppConfig.class);
           	 localVersion= prefs.getLong("sussex", 0);
           	 configChunk.inferior = localVersion; 
      	  }
  		  
              // Without a stored version, default config values are written at fallbackVersion, so
              // a first run always has a local config to apply.
              if(localVersion == 0L){
              		initLocalConfig();
              		localVersion = fallbackVersion;
              }

              // Every branch below ends in applyConfig only when the local version is at least
              // fallbackVersion, except the network paths, which first compare against the remote
              // version.
              if (isNetworkConnected()) {
              	
        	    try{
  	  				if (isPlayServicesAvailable( this ))
  				    {

  	  	            		remoteVersion = null;
  	  	                	database = FirebaseDatabase.getInstance();
  	  	            	    // Path is databasePrefix followed by the "zimbabwe" preference, with
  	  	            	    // the version under its "inferior" child.
  	  	            	    configRef = database.getReference(databasePrefix+prefs.getString("zimbabwe", defaultValue) ).child("inferior");
  	  	            	    remoteFetched  = false;
  				    // Read the remote config version once.
  	  	            	    database.getReference(databasePrefix+prefs.getString("zimbabwe", defaultValue) ).child("inferior").addListenerForSingleValueEvent(new ValueEventListener() {
  				    	@Override
  				        public void onDataChange(DataSnapshot dataSnapshot) {
  				    		// A null version means the node does not exist yet; defaults are
  				    		// written there and treated as version fallbackVersion.
  				    		remoteFetched = true;
  			               remoteVersion = dataSnapshot.getValue(Long.class);
  			                if(remoteVersion == null){
                              	 createRemoteConfig(); 
                               	 remoteVersion = fallbackVersion;
  			                }
  			            	
  			               	// Long.equals compares values; if remote 5 and local 5 the stored
  			               	// config is applied without a second read.
  			               	if( remoteVersion.equals(localVersion))
  			               		applyConfig();
  			               	else {
  			               		// A remote version of 999 means keep the local config as long as
  			               		// it is at least fallbackVersion. Any other mismatch, such as
  			               		// remote 6 against local 5, downloads the whole remote config.
  			               		if ( (remoteVersion == 999L) && (localVersion >= fallbackVersion) )
  			               			applyConfig();
  				               		else
  				               		{
  				               			fetchRemoteConfig();
  				               		}
							}
  			           }

  			           @Override
  			           public void onCancelled(DatabaseError error) {
  				        // On a failed read the local config is still applied when its version is
  				        // at least fallbackVersion.
  				        remoteFetched = true; 
  				        if(prefs.getBoolean("meredith", false)){
  				        Toast.makeText(pals.this, error.getMessage(), Toast.LENGTH_LONG).show(); 
  				        }
  				    	if(localVersion >= fallbackVersion)
  	                       	applyConfig();
  				      
  			           }
  	  	            	    });
  				    }
                              else
  			      {
  				        // Without Google Play services the Firebase read is skipped and only the
  				        // local config can be applied.
  				        if(prefs.getBoolean("meredith", false)){
  			    		  Toast.makeText(pals.this, "invasion", Toast.LENGTH_LONG).show();
  			    	  	}
  			    	  if(localVersion >= fallbackVersion)
  	                       	applyConfig();
  			    	  
  			      }       
        	    }
        	    catch(Exception ex){
                    // Any exception thrown while setting up the read, not in the listener, falls
                    // back to the local config.
                    if(prefs.getBoolean("meredith", false)){
                    	Toast.makeText(pals.this, ex.getMessage(), Toast.LENGTH_LONG).show(); 
                    }
                    if(localVersion >= fallbackVersion)
                        applyConfig();
        	    }
                	 }
              else
              {
            	// Offline launches use the local config under the same version rule.
            	if(localVersion >= fallbackVersion)
                   	applyConfig();
              }
           
    }

      private void requestStoragePermissions() {
          // The result arrives in onRequestPermissionsResult, which runs the action stored in
          // pendingAction.
          ActivityCompat.requestPermissions(this,
                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                          Manifest.permission.READ_EXTERNAL_STORAGE,
                          Manifest.permission.WRITE_EXTERNAL_STORAGE},
                  permissionRequestCode);
      }

    /**
     * Builds the same defaults as initLocalConfig, but writes them to the database node instead of
     * the preferences. It is only called when the remote version was missing.
     */
    private void createRemoteConfig() {
		
  	    newConfig = new AppConfig();
  		// Each Long.parseLong throws NumberFormatException if its preference does not hold a
  		// number.
  		newConfig.tragedy = Long.parseLong(prefs.getString("hardcover", defaultValue));
  		newConfig.dangers = 0L;
  		newConfig.algorithms = Long.parseLong(prefs.getString("barefoot", defaultValue));
  		newConfig.bandhu = Long.parseLong(prefs.getString("reprints", defaultValue));
  		newConfig.troubled = Long.parseLong(prefs.getString("screenshot", defaultValue));
  		newConfig.herpes = prefs.getString("clubhouse", defaultValue);
  		newConfig.viswajit = prefs.getString("refundable", defaultValue);
  		newConfig.merrill = prefs.getString("owls", defaultValue);
  		
  		newConfig.locally = localeName;
           	 // Each ad-line field gets the default text; applyConfig and the other ad checks turn
           	 // null lines into "" before parsing.
           	 newConfig.mihir11 = defaultValue;
           	 newConfig.mihir12= defaultValue;
           	 
           	 newConfig.mihir21 = defaultValue;
          	 newConfig.mihir22= defaultValue;
          	 
          	 newConfig.mihir31 = defaultValue;
           	 newConfig.mihir32= defaultValue;
           	 
           	 newConfig.mihir41 = defaultValue;
         	 newConfig.mihir42= defaultValue;
         	 
              VersionedConfig chunk = new VersionedConfig();
              chunk.inferior = fallbackVersion;
              chunk.unanswered= newConfig;
              // setValue replaces the whole node, writing both the version under "inferior" and
              // the config under "unanswered".
              database.getReference(databasePrefix+prefs.getString("zimbabwe", defaultValue) ).setValue(chunk);
}

    /**
     * Writes default config values to "writers" and their version to "sussex", which onCreate then
     * treats as the local config.
     */
    private void initLocalConfig() {
		
  	    newConfig = new AppConfig();
  		newConfig.tragedy = Long.parseLong(prefs.getString("hardcover", defaultValue));
  		newConfig.dangers = 0L;
  		newConfig.algorithms = Long.parseLong(prefs.getString("barefoot", defaultValue));
  		newConfig.bandhu = Long.parseLong(prefs.getString("reprints", defaultValue));
  		newConfig.troubled = Long.parseLong(prefs.getString("screenshot", defaultValue));
  		newConfig.herpes = prefs.getString("clubhouse", defaultValue);
  		newConfig.viswajit = prefs.getString("refundable", defaultValue);
  		newConfig.merrill = prefs.getString("owls", defaultValue);
  		
  		newConfig.locally = localeName;
           	 newConfig.mihir11 = defaultValue;
           	 newConfig.mihir12= defaultValue;
           	 
           	 newConfig.mihir21 = defaultValue;
          	 newConfig.mihir22= defaultValue;
          	 
          	 newConfig.mihir31 = defaultValue;
           	 newConfig.mihir32= defaultValue;
           	 
           	 newConfig.mihir41 = defaultValue;
         	 newConfig.mihir42= defaultValue;
          	 
              Gson gson = new Gson();
              String myNewConfigJson = gson.toJson(newConfig);
          
              // Storing fallbackVersion makes the local copy pass every "localVersion >=
              // fallbackVersion" check in onCreate.
              editor.putLong("sussex", fallbackVersion );
              editor.putString("writers", myNewConfigJson );

              editor.apply();
              
              prefs = getSharedPreferences("rebuilding", MODE_PRIVATE); 
}

    /**
     * Downloads the whole versioned config node, stores it locally, then applies it.
     */
    private void fetchRemoteConfig() {
        // Read the whole remote config once.
        database.getReference(databasePrefix+prefs.getString("zimbabwe", defaultValue)  ).addListenerForSingleValueEvent(new ValueEventListener() {
        	@Override
            public void onDataChange(DataSnapshot dataSnapshot) {
            fetchedChunk = null;
            // getValue maps the snapshot onto VersionedConfig and returns null when the node is
            // empty; in that case nothing is stored or applied.
            fetchedChunk = dataSnapshot.getValue(VersionedConfig.class);
            if(fetchedChunk != null)
            {
                 editor = prefs.edit();
     			  
                 Gson gson = new Gson();
                 // The config part is stored as JSON and its version as "sussex", so a later
                 // launch with an unchanged remote version can skip this download.
                 String myConfigJson = gson.toJson(fetchedChunk.unanswered);

                 editor.putString("writers", myConfigJson );
           	     editor.putLong("sussex", fetchedChunk.inferior );
                 editor.apply();
                 
                 prefs = getSharedPreferences("rebuilding", MODE_PRIVATE); 
     			  
                 applyConfig();
            }
 	}

            @Override
            public void onCancelled(DatabaseError error) {
                   // Unlike the other failure paths, this toast is shown whether or not "meredith"
                   // is set.
                   Toast.makeText(pals.this, "primitive", Toast.LENGTH_LONG).show();
                  }
            });
        
    }
    
    /**
     * Applies the stored config: may switch ads off for this launch, may enable error toasts, and
     * otherwise may show an ad on slot C and preload one on slot D.
     */
    private void applyConfig(){
    	Gson gson = new Gson();
        // Gson.fromJson returns null for empty input, so this assumes a config has been stored by
        // now.
        config = gson.fromJson(  prefs.getString("writers", defaultValue)  , AppConfig.class);
        
        // Ads stay on for this launch only when randomRoll is at most config.tragedy. With tragedy
        // 30 and maxRandom 100, a roll of 45 clears "folk" and every ad check below fails, so
        // roughly 30 percent of launches keep ads.
        if(randomRoll > config.tragedy ){
        	editor.putBoolean("folk" , false);  
        	editor.apply();
            prefs = getSharedPreferences("rebuilding", MODE_PRIVATE);
        }
        
    	// When the config's locale name matches diagnosticLocale, error toasts are enabled and both slot
    	// checks are skipped.
    	if( config.locally.equals(diagnosticLocale))
    	{
            // "meredith" turns on the error toasts in onCreate's Firebase handlers.
            editor.putBoolean("meredith" , true);
            editor.apply();
            prefs = getSharedPreferences("rebuilding", MODE_PRIVATE);
    	}
    	else {

    		 // A null ad line is replaced by "" before it is parsed.
    		 if(config.mihir21 == null)
    			 config.mihir21 = "";
    		 // AdLine parses one ad line into limits (maxShows, maxClicks), timing (adMin, adGap,
    		 // adMax, countdown), a network and an ad unit.
    		 AdLine adLine = new AdLine(config.mihir21);
    		
    		{
    	   // The slot C call needs both per-slot values below the limits from the ad line,
    	   // "customers" below 1, and "folk" set. isAdDue then adds one more gate.
    	   if(AdHelper.showsToday(this, slotC) < adLine.maxShows 
    			  && AdHelper.clicksToday(this, slotC) < adLine.maxClicks
    			  && prefs.getLong("customers" , 0L) < 1 
    			  && (prefs.getBoolean("folk" , false)))
    	   {
    		// isAdDue receives slotC and the timing values from the ad line.
    		if( AdHelper.isAdDue(this , slotC, adLine.adMin, adLine.adGap, adLine.adMax))
    		{
            	   // The network must be chosen before loading, since loadAndShow uses the ad unit
            	   // on that network.
            	   AdHelper.setNetwork(adLine.network);
            	   AdHelper.loadAndShow(adLine.adUnit , this, adLine.countdown, slotC);
    		}	
              }    		  
    	   
    	   if(config.mihir22 == null)
      			 config.mihir22 = "";
         	   // Slot D uses its own line, mihir22; here the ad is only preloaded, for
         	   // showInterstitialIfNeeded and onResume to show or replace later.
         	   adLine = new AdLine(config.mihir22);
        	if(AdHelper.showsToday(this, slotD) < adLine.maxShows 
     	    			  && AdHelper.clicksToday(this, slotD) < adLine.maxClicks
     	    			  && (prefs.getLong("customers" , 0L) < 1) 
     	    			  && (prefs.getBoolean("folk" , false)))
     	    	   {
        		 	   AdHelper.setNetwork(adLine.network);
        		 	  AdHelper.preload(adLine.adUnit , this, slotD);
     	    	   }
    	}
    	}
    } 
    public boolean hasStoragePermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Set the current bitmap.
     * @param bitmap The current bitmap.
     */
    static void setCurrentBitmap(pals p, Bitmap bitmap) {
      // Called by ImageLoadTask.onPostExecute so the next load can recycle this bitmap.
      p.currentBitmap = bitmap;
    }

    /**
     * Set the asynchronous task.
     * @param task The asynchronous task.
     */
    static void setLoadTask(pals p, ImageLoadTask task) {
      // ImageLoadTask passes null once it has finished, so a later selection does not try to
      // cancel a finished task.
      p.loadTask = task;
    }

  private void setWallpaperAt(int position) {
  	   // The raw bytes of the full-size image are handed to the system; try-with-resources closes
  	   // the stream even when setWallpaper throws.
  	   try (InputStream wallpaper = getResources().openRawResource(drawableIds.get(position))) {
             // Get the raw InputStream of the selected image,
             // and set it as the wallpaper.
             setWallpaper(wallpaper);
               // Counters and the next screen follow only when setWallpaper did not throw.
               setResult(RESULT_OK);
  		completeWallpaper();

  	} catch (IOException e) {
  		// If there is an error in setting the wallpaper, log a
  		// message.
  		Log.e("swing", e.getMessage());
  	}
  }
  /**
   * Shows the preloaded slot D ad when all gates pass; ImageAdapter.getView calls it once enough
   * thumbnails have been drawn.
   */
  private void showInterstitialIfNeeded() {

		 // Parsed again from preferences so a config stored since the last apply is used.
		 config = new Gson().fromJson(  prefs.getString("writers", defaultValue)  , AppConfig.class);
        
		 if(config.mihir22 == null)
				 config.mihir22 = "";
        	 AdLine adLine = new AdLine(config.mihir22);
      	  // The same four gates as slot D in applyConfig, followed by isAdDue and isPreloadReady.
      	  if(AdHelper.showsToday(this, slotD) < adLine.maxShows 
     	    			  && AdHelper.clicksToday(this, slotD) < adLine.maxClicks
     	    			  && prefs.getLong("customers" , 0L) < 1  
     	    			  && (prefs.getBoolean("folk" , false)))
     	    	   {
      		// Showing also needs isPreloadReady to report a loaded ad; nothing is loaded here when
      		// it does not.
      		if( AdHelper.isAdDue(this , slotD, adLine.adMin, adLine.adGap, adLine.adMax))
    		  if( AdHelper.isPreloadReady(this))
    			  {
        		 AdHelper.showPreloaded(this , adLine.countdown, slotD);
    			  }
     	    	   }
}
  
  /**
   * drawableIds come from one array and thumbnailIds from the other. The gallery shows
   * thumbnailIds, and actions at the same position use drawableIds. Both lists must line up index
   * for index.
   */
  private void collectResourceIds(Resources res, String pkgName, int imageArr, int imageArr2) {
      // Each array entry is a resource name that is resolved to an id under resourceType in this
      // package.
      String[] resIds = res.getStringArray(imageArr);

      // Get the resource id of every named image.
      for (String idName : resIds) {
          int id = res.getIdentifier(idName, resourceType, pkgName);
          // getIdentifier returns 0 for a name it cannot find; such names are skipped, which
          // shifts every later id one place down in its list.
          if (id != 0) {
              drawableIds.add(id);
          }
      }

      resIds = res.getStringArray(imageArr2);
      for (String idName : resIds) {
          int id = res.getIdentifier(idName, resourceType, pkgName);
          if (id != 0) {
              thumbnailIds.add(id);
          }
      }
  }
  
  /**
   * Initialize the arrays of image resource ids.
   */
  private void initResourceLists() {
      // Only the starting capacity; the lists grow past 24 if the arrays are longer.
      int count = 24;
      thumbnailIds = new ArrayList<Integer>(count);
      drawableIds = new ArrayList<Integer>(count);

      Resources res = getResources();
      String pkgName = getApplication().getPackageName();
      // R.array.resident names the full images and R.array.hriday the thumbnails; saveToDownloads
      // also indexes R.array.resident by gallery position.
      collectResourceIds(res, pkgName, R.array.resident, R.array.hriday);
  }
  
  /**
   * Runs after a wallpaper is set: copies "string" into "firewall", raises the "angles" and
   * "isaiah" counters and opens the pristine screen.
   */
  public void completeWallpaper() {

	  editor = prefs.edit();
      // The two counters increase by one from their stored values, or from 0 when unset; "angles"
      // was zeroed in onCreate, so it counts wallpapers set in this launch.
      editor.putString("firewall",    prefs.getString("string", defaultValue));
  	  editor.putLong("angles",1 + prefs.getLong("angles",0));
 	  editor.putLong("isaiah",1 + prefs.getLong("isaiah",0));

  	  editor.apply();   
  	  prefs = getSharedPreferences("rebuilding", MODE_PRIVATE);
	  startActivity(new Intent(this , pristine.class)); 
  }
  
    /**
     * Runs after a successful save: records the saved file's name in "firewall", raises "sqrt" and
     * "gadgets" and opens the pristine screen.
     */
    public void completeSave() {

  	  editor = prefs.edit();
      // Built from the same nickname, renderedPart, selectedName, fileSuffix and savedExtension parts
      // as the path in saveToDownloads. selectedName must already have been set there.
      editor.putString("firewall",      
                       prefs.getString("knew", defaultValue) + 
                       prefs.getString("nickname" , defaultValue) + renderedPart + 
                       selectedName + fileSuffix + savedExtension);

  	  // "sqrt" was zeroed in onCreate, so it counts saves in this launch; "gadgets" keeps growing
  	  // across launches.
  	  editor.putLong("sqrt",1 + prefs.getLong("sqrt",0));
      editor.putLong("gadgets",1 + prefs.getLong("gadgets",0));
          editor.apply();
	      prefs = getSharedPreferences("rebuilding", MODE_PRIVATE);
  	  startActivity(new Intent(this , pristine.class));
    }
    
    @Override
    public void onClick(View view) {
        // On Android M and later, share and save need runtime storage permission; earlier versions
        // have it from install.
        switch (view.getId()) {
        
        case R.id.funny:
        	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		        if (hasStoragePermission()) {		        
		        	shareImage(gallery.getSelectedItemPosition());     	
	            } else {
		            // Remembered so that onRequestPermissionsResult can share once access is
		            // granted.
		            pendingAction = 2;
	                requestStoragePermissions();
	            }
        	}
            else{
		        shareImage(gallery.getSelectedItemPosition());
            }
          break;
            
        case R.id.lund:
        	// Setting the wallpaper asks for no storage permission, since it reads only the app's
        	// own resources.
        	setWallpaperAt(gallery.getSelectedItemPosition());
              break;
            
            // Listener for the Save button
        case R.id.reviewers:
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	        if (hasStoragePermission()) {
                    // saveToDownloads catches its own IOException and reports it as false, so the
                    // counters and the next screen follow only a finished copy.
	                if (saveToDownloads(gallery.getSelectedItemPosition()))
                        completeSave();
	            } else {
	                // Remembered so that onRequestPermissionsResult can save once access is
	                // granted.
	                pendingAction = 1;
	                requestStoragePermissions();
	            }
	        }
	        else {
                if (saveToDownloads(gallery.getSelectedItemPosition()))
                    completeSave();
        	}
        default:
          break;
        }
    }

    /**
     * Share the given image file through an Intent.
     */
    private void shareImage(int position) {
        	// Decodes the full-size image into a bitmap so it can be written out again as a PNG
        	// file.
        	InputStream image = getResources().openRawResource(drawableIds.get(position));
        	Bitmap bitmap = BitmapFactory.decodeStream(image);
	            try {
	                image.close();
	                // The directory under the app cache is created first, since FileOutputStream
	                // does not create missing parent directories.
	                File file = new File(getCacheDir(), cacheDirName);
	                file.mkdirs();
	                // The image is written to the same cache file name every time, overwriting the
	                // previous one. The path must match the one built below for the content URI.
	                FileOutputStream stream = new FileOutputStream(file + separator + fileBase + fileSuffix + imageExtension); 
	                // overwrites this image every time
	                bitmap.compress(Bitmap.CompressFormat.PNG, maxRandom, stream);
	                stream.close();
	            } catch (IOException e) {
	                // A failed write is only logged; the share below still points at whatever file
	                // is at that path.
	                e.printStackTrace();
	            } 

	        // If the Uri is valid, create an ACTION_SEND Intent with the content Uri.
        File imagePath = new File(getCacheDir(), cacheDirName);
        File newFile = new File(imagePath, fileBase + fileSuffix + imageExtension);
        // FileProvider only grants URIs for files under paths declared for this authority, so the
        // cache directory must be one of them or getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.vellalia.cat.wallpaper.cutecatdulalwallpaper", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // The MIME type comes from the provider, based on the file's extension.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // The chooser lists every app that accepts ACTION_SEND with this type.
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        } 
    }
    /**
     * Cleanup code when the Activity is destroyed.  The asynchronous loading
     * task is cancelled.
     */
    @Override
    protected void onDestroy() {
   	// AdHelper.releaseAds runs before super.onDestroy, while the activity is still intact.
   	AdHelper.releaseAds(this);
      super.onDestroy();
	
      // A load still running is cancelled so it cannot touch the views of a destroyed activity.
      if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
        loadTask.cancel(true);
        loadTask = null;
      }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {

      // Cancel the previous load task if it is running.
      if (loadTask != null && loadTask.getStatus() !=
          AsyncTask.Status.FINISHED) {
        // stopLoading also asks BitmapFactory to abort the decode in progress, so a quick scroll
        // does not wait for stale images.
        loadTask.stopLoading();
      }
      // Start an asynchronous task to load the image.  This is done
      // asynchronously because loading a full size image is very time
      // consuming and we don't want to stop the UI.
      if (!loadPaused) {
        // Each selection starts a new task with the gallery position; loadTask is cleared again in
        // onPostExecute.
        loadTask = (ImageLoadTask) new ImageLoadTask(pals.this)
            .execute(position);
      }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Callback method called when the Activity has been resumed.
     */
    @Override
    protected void onResume() {
      // Runs on every return to this screen. The first resume, right after onCreate, is skipped,
      // and later resumes manage the slot D preload.
      super.onResume();
      boolean checkAds  ;
      // Fetched again because another activity, such as pristine, may have changed the file while
      // this one was paused.
      prefs = getSharedPreferences("rebuilding", MODE_PRIVATE);  
      
      ++resumeCount;
      
      // Worked through: resumeCount 1 skips everything, 2 sets checkAds true, and 3 or more also
      // set it true, so every resume after the first reaches the ad checks.
      if( (resumeCount > 1)  )
      {
      		if( resumeCount == 2 ){
				checkAds = true;
      		}
      		else
      			checkAds = false;
      		
      		if(resumeCount > 2 )
      		{
      			checkAds = true;
      		}
       if(checkAds){
              // Uses the config last parsed by applyConfig, getView or showInterstitialIfNeeded.
              if(config.mihir22 == null)
      			 config.mihir22 = "";
              AdLine adLine = new AdLine(config.mihir22);
          		  
          	  if((AdHelper.showsToday(this, slotD) < adLine.maxShows && AdHelper.clicksToday(this, slotD) < adLine.maxClicks)
          			 && prefs.getLong("customers" , 0L) < 1  
          	  			  && (prefs.getBoolean("folk" , false)))
          	      {
          		  	// When a preloaded ad is ready but belongs to another slot, it is released and
          		  	// slot D is loaded in its place. When none is ready, slot D is loaded
          		  	// directly.
          		  	if(AdHelper.isPreloadReady(this))
          		  	{
          		  		// When isPreloadReady passes and preloadedAdId already equals slotD, nothing is
          		  		// reloaded.
          		  		if(!AdHelper.preloadedAdId.equals(slotD)){

          		  			AdHelper.releaseAds(this);
          		  			AdHelper.setNetwork(adLine.network);
          		  			AdHelper.preload(adLine.adUnit , this, slotD);
          		  		}
          		  	}
          		  	else
          		  	{
          		  		AdHelper.setNetwork(adLine.network);
          		  		AdHelper.preload(adLine.adUnit , this, slotD);
          		  	}
          	   	  }
      	  }
		if(!checkAds )
        { 
            finish();
      	}
      }
      }

    @Override 
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
          // An empty result array means the request was interrupted, and nothing is done.
          if (grantResults.length > 0) {

              // Permission is granted
              if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
              {
                  // Only the first result is checked; it belongs to WRITE_EXTERNAL_STORAGE, the
                  // first permission in the request. pendingAction then picks the save or the
                  // share.
                  if (pendingAction == 1) {
                      if (saveToDownloads(gallery.getSelectedItemPosition()))
                          completeSave();
                  }

                  if (pendingAction == 2) {
                      shareImage(gallery.getSelectedItemPosition());
                  }
              }
          }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Forwarded so AdHelper can handle results from screens it started.
      AdHelper.handleActivityResult(requestCode, resultCode,data);
    }
    
    /**
     * Copies the original bytes of the selected image into the public Downloads directory,
     * unchanged; returns true only when the copy finished.
     */
    private boolean saveToDownloads(int position) {
    	  BitmapFactory.decodeStream(getResources()
                  .openRawResource(
                          drawableIds.get(position))); 

    		// The name is taken from R.array.resident at the gallery position, and completeSave
    		// later reads it for its "firewall" value.
    		selectedName = getResources().getStringArray(R.array.resident)[position]; 
         
        // Example of the layout: Downloads path + separator + nickname + renderedPart +
        // selectedName + fileSuffix + savedExtension. The same name is saved again over the
        // earlier file.
        String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + separator + prefs.getString("nickname", defaultValue) + 
        		renderedPart + selectedName + fileSuffix + savedExtension;

        File fileOut = new File(downloadsPath);
        // The resource is looked up again by name, so the copied bytes belong to the name read
        // from the array.
        InputStream image = getResources().openRawResource(getResources().getIdentifier(selectedName, resourceType, getPackageName()));

        try {
			// copyStream closes the input stream whether it succeeds or fails.
			copyStream(image, fileOut);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

    }
    
    /**
     * The file is overwritten, so a file that already has this name ends up holding only the new
     * bytes. InputStream.read returns -1 at end of stream, which ends the loop.
     */
    public void copyStream(InputStream is, File fileOut) throws IOException
    {
     try {
    	// Missing parent directories are created first; mkdirs returning false because they
    	// already exist is harmless here.
    	fileOut.getParentFile().mkdirs();
    	fileOut.createNewFile();
     // Passing false opens the file in overwrite mode rather than append mode.
     FileOutputStream fos = new FileOutputStream(fileOut,false);
     try {
     // A 1 KB buffer copies the stream in chunks, so no whole file is held in memory.
     byte[] buff = new byte[1024]; 

     while (true) {
      int read = is.read(buff);

      // A read of 0 bytes also ends the copy.
      if (read <= 0) {
       break; 
      }

      fos.write(buff, 0, read);
     }
     } finally {
     // The inner finally closes the output even when a read or write fails; the outer one then
     // closes the input.
     fos.close();
     }
     } finally {
     is.close();
     }
    }

    private void insertMediaEntry(File fileOut) {
    	ContentValues entry = new ContentValues();
    	// RELATIVE_PATH and IS_PENDING are columns added in Android 10.
    	entry.put(MediaStore.Images.Media.RELATIVE_PATH, fileOut.getAbsolutePath());
    	
    	entry.put(MediaStore.Images.Media.MIME_TYPE, fileBase + "/*");
    	entry.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
    	entry.put(MediaStore.Images.Media.IS_PENDING, true);
    	getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, entry);
      }
    
    /**
     * Decodes one full-size image off the main thread and shows it in wallpaperView once it is
     * done.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
      pals owner;
      BitmapFactory.Options options;

      ImageLoadTask(pals owner) {
        this.owner = owner;
        options = new BitmapFactory.Options();
        // ARGB_8888 keeps full color, so decoding needs no dithering.
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      }

      void stopLoading() {
        // requestCancelDecode makes a decode already running in doInBackground stop early;
        // cancel(true) also interrupts the worker thread.
        options.requestCancelDecode();
        super.cancel(true);
      }

      @Override 
      protected Bitmap doInBackground(Integer... indexInGallery) {
        // A task cancelled before it starts skips the decode entirely.
        if (isCancelled()) return null;
        try {
          // Only the first vararg is used: the gallery position, turned into a drawable id from
          // drawableIds.
          return BitmapFactory.decodeResource(owner.getResources(), 
              owner.drawableIds.get(indexInGallery[0]), options);           
        } catch (OutOfMemoryError e) {
        	// Not enough memory to load the bitmap.
          return null;
        }
      }

      @Override
      protected void onPostExecute(Bitmap b) {
        // A null result, from a cancelled, failed or out-of-memory decode, leaves the current
        // image in place.
        if (b == null)return;
        
        // A bitmap that arrives after cancellation is freed at once rather than shown.
        if (isCancelled() || options.mCancel) {
          b.recycle();
          return;
        }
        if (owner.currentBitmap != null) {
          // Recycle the previously loaded bitmap because the bitmap
          // file data take a lot of memory.
          owner.currentBitmap.recycle(); 
        }
        // The new bitmap replaces the previous one in the view, so only one full-size bitmap stays
        // referenced.
        owner.wallpaperView.setImageBitmap(b);
        // Keep the current bitmap so it can be recycled later.
        setCurrentBitmap(owner, b);
        // Smooth the displayed bitmap.
        Drawable d = owner.wallpaperView.getDrawable();
        // Filtering smooths the image when the view scales it.
        d.setFilterBitmap(true);
        d.setDither(true);
        owner.wallpaperView.postInvalidate();
        // Clearing loadTask lets onDestroy and onItemSelected skip a task that has already
        // finished.
        setLoadTask(owner, null);
      }
    }

    /**
     * Supplies thumbnails from thumbnailIds. Its count limits the positions used for drawableIds
     * and the name array.
     */
    private class ImageAdapter extends BaseAdapter {
      /**
       * Supplies the thumbnail views and also counts them to pace interstitial ads.
       */
      pals owner;
      private LayoutInflater inflater;
      
      ImageAdapter(pals owner) {
        this.owner = owner;
        inflater = owner.getLayoutInflater();
      }

      @Override
      public int getCount() {
        // The gallery has exactly as many items as resolved thumbnail ids.
        return owner.thumbnailIds.size();
      }

      @Override
      public Object getItem(int position) {
        // Items are identified by position only; the click handlers map the position to an image.
        return position;
      }

      @Override
      public long getItemId(int position) {
        return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
          	// Counts every thumbnail drawn, including redraws of the same one, as the user
          	// scrolls.
          	viewCount++;

    	       // The config is parsed from preferences on every call, so it stays current after a
    	       // remote update.
    	       config = new Gson().fromJson(prefs.getString("writers", defaultValue), AppConfig.class);
    	        
                // Show an interstitial after enough thumbnails have been viewed.
                if(config != null){
                    // The first interstitial needs more than algorithms + 5 drawn thumbnails; with
                    // algorithms 10 it comes on the 16th draw, since 16 - 5 = 11 > 10. Later ones
                    // need more than bandhu; with bandhu 8 that is every 9th draw.
                    if(adCounter ==0){
                        if((owner.viewCount-5) > config.algorithms){
                            owner.showInterstitialIfNeeded();
                            // The count restarts whether or not showInterstitialIfNeeded actually
                            // showed an ad.
                            owner.viewCount = 0;
                            ++adCounter;
                        }
                    }
                    else
                    if((owner.viewCount) > config.bandhu){
                        owner.showInterstitialIfNeeded();
                        owner.viewCount = 0;
                        ++adCounter;
                    }
                }

    	  ImageView image;
    	  // Views that have scrolled off screen are reused; otherwise a new thumbnail view is
    	  // inflated from R.layout.lend.
    	  if(convertView == null)
    	  		 image = (ImageView) inflater.inflate(R.layout.lend, parent, false);
    	  else
    	  		 image = (ImageView) convertView;
         
    	  // Positions come from this adapter, so they run from 0 to thumbnailIds.size() - 1.
    	  int thumbnailId = owner.thumbnailIds.get(position);
          image.setImageResource(thumbnailId); 
          Drawable d = image.getDrawable();
          if (d != null)
          d.setDither(true);
          else{
          // Logs when the thumbnail resource gave no drawable.
          Log.e("sonata", String.format("tummy", thumbnailId, position));
          }
          return image;
      }
    }

	private boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        
        return ni != null && ni.isConnected();
    }
    
    /**
     * Returns true when the path already exists or was just created, and false only when mkdirs
     * fails.
     */
    public static boolean ensureDirectory(String targetPath) {
  			if(!new File(targetPath).exists())
  				{
  					if(!new File(targetPath).mkdirs())
					{
  						Log.e("webmd :: ", "romania");
  						return false;
  						}
  					else
  						return true;
  					}
  					else
  						return true;
  	  }

  	/**
  	 * Any result other than SUCCESS, such as missing or outdated services, counts as unavailable.
  	 */
  	public boolean isPlayServicesAvailable(Context context) {
	    GoogleApiAvailability googleAvailability = GoogleApiAvailability.getInstance();
	    int status = googleAvailability.isGooglePlayServicesAvailable(context);
	    return status == ConnectionResult.SUCCESS;
  	}

  	// Reads the scrambled raw resource and stores each quoted key/value pair in the preferences.
  	private String loadPreferencesFromRaw()
  	{
  		// Reads the raw resource, decodes its hex text with a derived key, and writes every "key"
  		// "value" line into the preferences. The returned string is always "".
  		BufferedReader reader = null;
  		try
  		{
  			InputStream stream = getResources().openRawResource(R.raw.sorry);
  		    reader = new BufferedReader( new InputStreamReader(stream));
  		    		    
  		    // The buffer is sized from available(), and a single read call fills it with the
  		    // file's contents.
  		    char[] buffer =  new char[stream.available()];
  		    reader.read(buffer);
  		   	    		    
  		    reader.close(); 
  		    
  		    String rawData = new String(buffer);

  			// The key is the hex text of the XOR of the two literals, character by character, so
  			// the key is twice as long as the first literal.
  			String key = xorHex("com.vellalia.cat.wallpaper.cutecatdulalwallpapergoogle","repapllawlaludtacetuc.repapllaw.tac.etuc.moc");
  			rawData = unscramble(rawData, key);

       		// A fresh editor is taken, and all pairs are written in one batch.
       		editor = prefs.edit();

       		// Parse data.
       		String data[] = rawData.split("\n");
       		for (int index = 0; index < data.length; ++index) 
          	{ 
          		// Splitting on the double quote turns a line like "k" : "v" into pieces whose
          		// second and fourth entries are k and v. Lines with fewer than four pieces are
          		// skipped.
          		String parts[] = data[index].split("\""); 
          		if(parts.length > 3)
          			editor.putString(parts[1], parts[3]);       
          	}
       		editor.apply();
       		
        	prefs = getSharedPreferences("rebuilding", MODE_PRIVATE);

  		}
  		catch (IOException error) 
  		{
  		    // A read failure is logged; onCreate still goes on to read the preferences.
  		    Log.e("ContentValues", error.getMessage());
  		}
  		finally
  		{
  			// Closing a reader that was already closed does nothing, so this also covers the
  			// normal path.
  			if (reader != null)
  			{
  				try
  				{
  					reader.close();
  				}
  				catch (IOException error)
  				{
  					Log.e("ContentValues", error.getMessage());
  				}
  			} 
  		} 
  		return "";
  	}
  	
  	/**
  	 * Builds the gallery screen; onCreate calls it before settling the config.
  	 */
  	private void initViews() {

        viewCount = 0;
      // This must run before the adapter is set, because getCount reads thumbnailIds.
      initResourceLists();
      
      // The layout must be set before findViewById can find the gallery and buttons.
      setContentView(R.layout.until);

      // Set the gallery adapter
      gallery = findViewById(R.id.nonsense);
      gallery.setAdapter(new ImageAdapter(this));
      
      // Set the on item selected listener
      gallery.setOnItemSelectedListener(this);
      // With this false, a fling reports only its final selection, so images along the way are not
      // each loaded.
      gallery.setCallbackDuringFling(false);

      // All three buttons share onClick, which branches on the view id.
      findViewById(R.id.lund).setOnClickListener(this);
      findViewById(R.id.reviewers).setOnClickListener(this);
      findViewById(R.id.funny).setOnClickListener(this);

      wallpaperView =  findViewById(R.id.captured);
  }
  	/**
  	 * The input is hex text, two digits per output character, so its length must be even; an odd
  	 * length makes substring throw.
  	 */
  	private static String unscramble(String rawData, String key) 
  	{
  		StringBuilder output = new StringBuilder();

  		// Extend key length to match raw data.
  		while (key.length() < rawData.length() / 2) 
  		{
  			// The key doubles until it has at least one character per output character; a
  			// 10-character key for 50 hex digits grows to 20, then 40.
  			key +=  key;
  		}

  		// Hex code parsing and substitution calculation. 
  		for (int index = 0; index < rawData.length() ; index += 2) 
  		{ 
  			String hex = rawData.substring(index, index + 2);
  			int asCode = Integer.parseInt(hex , 16);
  			// Example: the pair "4a" is 74, and XOR with a key character whose code is 3 gives 73,
  			// the letter I.
  			asCode ^= key.charAt(index/2);
  			output.append(Character.toString((char) asCode));
  		}

  		return output.toString();
  	}
  	
  	/**
  	 * XORs a with b character by character and returns the results as two-digit lowercase hex, so
  	 * the output is twice the length of a.
  	 */
  	private static String xorHex(String a, String b) {
  	    String ret = "";
  	    // Extend key length to match raw data.
    		while (b.length() < a.length()){
    			// b is doubled until it is at least as long as a, so every index in a has a
    			// matching character in b.
    			b +=  b;
    		}
  	    for(int i=0;i<a.length();i++){
  	        int i1 = Integer.valueOf(a.charAt(i));
  	        int i2 = Integer.valueOf(b.charAt(i));
  	        // Example: 'a' (0x61) XOR 'c' (0x63) is 0x02, which toHexString gives as "2" and the
  	        // padding turns into "02".
  	        String hex = Integer.toHexString(i1^i2);

  	        if (hex.length() < 2)
  	        hex = "0"+hex;
  	        if(i==0)
  	            ret = hex;
  	        else
  	            ret += hex;
  	    }
  	    return ret;
  	}
}
