/*
 * Activity that shows a gallery of bundled wallpapers, previews the selected one full size, and
 * lets the user set, save or share it, while driving ad requests from a stored JSON config.
 * onCreate copies key/value pairs from an encoded raw resource into the "grows" preferences, reads
 * its string settings from there and resets the per-launch counters. It then builds the views and
 * reconciles the locally stored config ("vermont" with its level "during") against a Firebase copy
 * ("lively"), ending in processConfig when the levels allow. Thumbnail rendering in the adapter,
 * each resume, and the button handlers all read the same preferences and the shared config field,
 * so prefs is re-fetched after every write.
 */
package com.hd.blackwallpaper.blackwallpapers;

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
 * Gallery selection starts a background decode for the preview, and clicks on the three buttons
 * set, save or share the selected wallpaper.
 */
public class focusing extends Activity
implements AdapterView.OnItemSelectedListener, View.OnClickListener  {
	
    /**
     * Handle to the "grows" preferences file; methods re-fetch it after each apply(), and every
     * setting below is read through it.
     */
    SharedPreferences prefs;    
    /**
     * Shared editor. Some methods create a fresh one while others reuse the last one created, so a
     * putX here may be committed together with another method's pending edits.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Fallback for the numeric settings parsed in onCreate; when "sulochan" is also absent this is
     * "", and Long.parseLong throws, so the raw config must supply these keys.
     */
    String numberDefault;
    String prefHogan;
    String prefRaja;
    String prefMovers;
    String prefIraqi;
    String prefAlkaline;
    String prefEcosystem;
    String prefDonald;
    String prefEmblem;
    String prefAttending;
    String prefJonas;
    String prefShantanu;
    String prefSurendra;
    String prefMuddy;
    /**
     * Prefix joined with the "slower" setting to form the Firebase path that holds the shared
     * state.
     */
    String databasePrefix;
    String prefNominal;
    String prefParashuram;
    String prefPursued;
    String prefMarriages;
    String prefRetreats;
    String fileExtension;
    String prefVolume;
    String emptyString;
    String dataColumn;

    /**
     * Parsed from "denny"; serves as the default level and as the threshold that local and remote
     * levels are compared against.
     */
    long totalLevels;
    /**
     * Number of onResume calls since onCreate; onResume uses it to tell the first resume from
     * later ones.
     */
    long resumeCount;
    /**
     * Number of interstitial triggers fired from the adapter; 0 selects the "iraq" threshold,
     * anything higher selects "postponed".
     */
    long shownCount;
    /**
     * Incremented for each thumbnail the adapter renders, and reset to 0 whenever a trigger fires.
     */
    int viewCount = 0;
    
    FirebaseDatabase database;    
    DatabaseReference livelyReference; 
    prefers periodicState;
    /**
     * Level stored locally under "during"; 0 means no saved config was found.
     */
    Long currentLevel;
    /**
     * Level read from the "lively" child in Firebase; null until the listener fires.
     */
    Long remoteLevel;
    long prefFerdinand;   
    /**
     * Most recently parsed "vermont" config. processConfig, maybeShowInterstitial and getView
     * overwrite it, and onResume reads it, so it must have been parsed by the second resume.
     */
    creepy config;
    creepy mLocalConfig;
    
    /**
     * Drawn once per onCreate in the range 1..randomRange and compared against config.holds in
     * processConfig.
     */
    long randomRoll;
    prefers savedState;
    /**
     * Full remote node read by fetchRemoteState; null when that path holds no data.
     */
    prefers remoteState;
    creepy defaultConfig;
    /**
     * Set true by either Firebase callback, whatever the outcome.
     */
    boolean remoteLoaded;
    
    
    /* For the Wallpaper */
    
	private Bitmap previewBitmap;
	/**
	 * Shows the decoded full-size wallpaper; previewBitmap holds that same bitmap so it can be
	 * recycled when the next one arrives.
	 */
	private ImageView previewView;
	/**
	 * Full-size resources from R.array.sample. Gallery positions index both lists, so the two
	 * lists line up only while every name in both arrays resolves.
	 */
	private ArrayList<Integer> wallpaperIds;
	private ArrayList<Integer> thumbnailIds;
	/**
	 * Name of the cache subfolder that shareImage writes into before sharing.
	 */
	String cacheDirName;
	String nameSeparator;
	String fileNamePrefix;

	/**
	 * Never assigned here, so requests go out with the default 0, and onRequestPermissionsResult
	 * does not check it.
	 */
	int permissionRequestCode;
	String unusedPrefix;
	/**
	 * Records which action waits on the permission dialog: 1 means save, 2 means share.
	 */
	int pendingAction;
	/**
	 * Same "denny" value as totalLevels, parsed as an int; it bounds every Random.nextInt call and
	 * is passed as the PNG quality.
	 */
	private int randomRange;
	private Gallery gallery;
	/********************/

	@Override    
    public void onCreate(Bundle savedInstanceState) {
    	
        // Counters are reset here so that onResume and the adapter count from this launch only.
        super.onCreate(savedInstanceState);        
        resumeCount = 0;
        shownCount = 0;
        prefs = getSharedPreferences("grows", Context.MODE_PRIVATE);        
        prefsEditor = prefs.edit(); 
        
    	// Must run first: it fills the preferences with the keys that every getString below reads.
    	loadPrefsFromRaw();
    	
    	// Default for every string lookup, and the marker for "no saved config" when "vermont" is
    	// checked below.
    	emptyString = "";
    	numberDefault = prefs.getString("sulochan", emptyString);
    	prefHogan = prefs.getString("hogan", emptyString);
    	prefRaja = prefs.getString("raja", emptyString);
    	prefMovers = prefs.getString("movers", emptyString);
    	prefIraqi = prefs.getString("iraqi", emptyString);
    	prefAlkaline = prefs.getString("alkaline", emptyString);
    	prefEcosystem = prefs.getString("ecosystem", emptyString);
    	prefDonald = prefs.getString("donald", emptyString);
    	prefEmblem = prefs.getString("emblem", emptyString);
    	prefAttending = prefs.getString("attending", emptyString);
    	prefJonas = prefs.getString("jonas", emptyString);
    	prefShantanu = prefs.getString("shantanu", emptyString);
    	prefSurendra = prefs.getString("surendra", emptyString);
    	prefMuddy = prefs.getString("muddy", emptyString);
    	databasePrefix = prefs.getString("peoria", emptyString);
    	prefNominal = prefs.getString("nominal", emptyString);
    	prefParashuram = prefs.getString("parashuram", emptyString);
    	prefPursued = prefs.getString("pursued", emptyString);
    	prefMarriages = prefs.getString("marriages", emptyString);
    	prefRetreats = prefs.getString("retreats", emptyString);
    	dataColumn = prefs.getString("expire", emptyString);
    	mimeBase = prefs.getString("escaped", emptyString);
    	cacheDirName = prefs.getString("aerosmith", emptyString);
    	prefVolume = prefs.getString("volume", emptyString);
    	nameSeparator = prefs.getString("warranties", emptyString);
    	fileNamePrefix = prefs.getString("karate", emptyString);
    	pathSeparator = prefs.getString("realize", emptyString);
    	fileExtension = prefs.getString("receptors", emptyString);
    	fileSuffix = prefs.getString("dessert", emptyString);
    	dateAddedColumn = prefs.getString("circus", emptyString);
    	mimeTypeColumn = prefs.getString("sukumaran", emptyString);
    	prefPest = prefs.getString("pest", emptyString);   
    	resourceDefType = prefs.getString("dhipin", emptyString);
    	chooserTitle = prefs.getString("prompts", emptyString);
		
    	// Both keys must hold decimal integers (or fall back to numberDefault); otherwise
    	// NumberFormatException ends onCreate.
    	totalLevels = Long.parseLong(prefs.getString("denny", numberDefault));
    	prefFerdinand = Long.parseLong(prefs.getString("ferdinand", numberDefault));	

    	// Random.nextInt needs a positive bound; for example, denny=10 gives rolls from 1 to 10
    	// here and below.
    	randomRange = Integer.parseInt(prefs.getString("denny", numberDefault));
	
    	viewCount = 0;

    	// Initialises AdManager before processConfig can request any ad.
    	AdManager.init(this);	
		
		randomRoll = new Random().nextInt(randomRange)+1; 

		// Per-launch bookkeeping: "covering" counts launches, while "monitors", "cinemas" and
		// "wicked" restart at 0, so the set and save counters bumped later cover this launch only.
		prefsEditor = prefs.edit();  				
		prefsEditor.putString("chest", prefAlkaline);	
		prefsEditor.putLong("covering", prefs.getLong("covering", 0) + 1);
		prefsEditor.putLong("monitors", 0);
		prefsEditor.putLong("cinemas", 0);						
		prefsEditor.putLong("wicked", 0);	
		
		// Each listed name gets its own random value from 1 to randomRange under the key "ctrl"
		// plus that name.
		prefsEditor.putLong("ctrl"+prefMovers, new Random().nextInt(randomRange)+1);				
		prefsEditor.putLong("ctrl"+prefIraqi, new Random().nextInt(randomRange)+1);	
		prefsEditor.putLong("ctrl"+prefEcosystem, new Random().nextInt(randomRange)+1);
		prefsEditor.putLong("ctrl"+prefDonald, new Random().nextInt(randomRange)+1);
		prefsEditor.putLong("ctrl"+prefAttending, new Random().nextInt(randomRange)+1);
		prefsEditor.putLong("ctrl"+prefJonas, new Random().nextInt(randomRange)+1);	
		prefsEditor.putLong("ctrl"+prefSurendra, new Random().nextInt(randomRange)+1);		
		prefsEditor.putLong("ctrl"+prefMuddy, new Random().nextInt(randomRange)+1);						
		
		// "tarakeshwar" starts each launch true and gates every ad request; processConfig may
		// clear it. "gould" starts false and is set only when the config's patent matches.
		prefsEditor.putBoolean("tarakeshwar", true);				
		prefsEditor.putBoolean("gould", false);
		prefsEditor.putString("ethnicity", prefs.getString("inspired", emptyString));
		// apply() updates the in-memory preferences at once, so the reads that follow already see
		// these values.
		prefsEditor.apply();		

		prefs = getSharedPreferences("grows", Context.MODE_PRIVATE);
				
		setupViews();
		
        // Restores the saved config. When "vermont" is empty, currentLevel stays 0 and the
        // defaults are written below.
        Gson gson = new Gson();         
        String json = prefs.getString("vermont", emptyString);
        savedState = new prefers();
        currentLevel = 0L;
        if (!json.equals(emptyString)) {
        	savedState.deciding = gson.fromJson(json, creepy.class);
        	currentLevel = prefs.getLong("during", 0);
        	savedState.lively = currentLevel;        	            	
        } 
        
        // With no usable saved state, the defaults are stored locally with level totalLevels, and
        // the launch continues as if that level had been read.
        if (currentLevel == 0) {  
        	storeDefaultConfig();

        	currentLevel = totalLevels;
        }  
        		   
    	// Remote sync needs both a connected network and Play services; every fallback path runs
    	// processConfig only when the local level is at least totalLevels.
    	if (isNetworkAvailable()) {      		   		
	  		try {
	    		if (isPlayServicesAvailable(this)) {    
			  		remoteLevel = null;				  		
				    database = FirebaseDatabase.getInstance();			        
				    // This reference is kept in a field, but the listener below builds its own
				    // reference to the same path.
				    livelyReference = database.getReference(databasePrefix + prefs.getString("slower", emptyString)).child("lively");               	    
	                remoteLoaded = false;				  		
			    	database
	                .getReference(databasePrefix + prefs.getString("slower", emptyString))
	                .child("lively")
	                .addListenerForSingleValueEvent(new ValueEventListener() {
	                  @Override
	                  	public void onDataChange(DataSnapshot dataSnapshot) {
	                      	// Either callback marks the remote read as finished.
	                      	remoteLoaded = true;
	                      	remoteLevel = dataSnapshot.getValue(Long.class);
	                      	
	                        // An empty remote node is seeded with the defaults and then treated as
	                        // level totalLevels.
	                        if (remoteLevel == null) {	  
	                        	pushDefaultConfig();                  
	                        	remoteLevel = totalLevels;
	                        }

                            // Matching levels mean the local copy is current, so it is processed
                            // as is. For example, with totalLevels=5, local=5 and remote=7,
                            // control goes to fetchRemoteState instead.
                            if (remoteLevel.equals(currentLevel)) {                             	

                            	processConfig();	
                            }             	    
                            else {
                            	// Remote level 999 keeps the local copy whenever the local level
                            	// has reached totalLevels; any other mismatch pulls the full
                            	// remote state.
                            	if ((remoteLevel == 999) && (currentLevel >= totalLevels)) {
                                	processConfig();	                            		
                            	}
                            	else
                            		fetchRemoteState();                            	                            	
                            }
	                    }
                      	
	                  	
	                	@Override  
	                  	public void onCancelled(DatabaseError error) {
	                  		// When the read fails, the local config is still used, provided its
	                  		// level has reached totalLevels.
	                  		remoteLoaded = true;  
	                  		if (getSharedPreferences("grows", Context.MODE_PRIVATE).getBoolean("gould", false))
		                        Toast.makeText(focusing.this, error.getMessage(), Toast.LENGTH_LONG).show();                                    
	                        if (currentLevel >= totalLevels) {                           		
	                    		processConfig();	
	                        }	                  		
	                	}                                   

	                    
	                }); 	  				    
			  		
						    
	    		}  		

	    		else { 
			  		// Play services are unavailable, so only the local config can be used.
			  		if (getSharedPreferences("grows", Context.MODE_PRIVATE).getBoolean("gould", false))
                	Toast.makeText(this, "vein", Toast.LENGTH_LONG).show();                	    			
		    		if (currentLevel >= totalLevels) {                           		
		        		processConfig();	
		            } 	    			
	    		}
	  		}
	  		catch (Exception e) {        
                // Any exception while setting up Firebase falls back to the local config under the
                // same level rule.
                if (getSharedPreferences("grows", Context.MODE_PRIVATE).getBoolean("gould", false))
                	Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();                
	    		if (currentLevel >= totalLevels) {                           		
	        		processConfig();	
	            }     		          
	        }    		
    	}
    	else {
    		if (currentLevel >= totalLevels) {                           		
        		processConfig();	
            } 
    	} 
	}
	
	/**
	 * The outcome arrives in onRequestPermissionsResult, which uses pendingAction to decide
	 * whether to save or share.
	 */
	private void requestStoragePermission() {

	    String permission1 = "android.permission.WRITE_EXTERNAL_STORAGE";
	    String permission2 = "android.permission.READ_EXTERNAL_STORAGE";
	    String permission3 = "android.permission.WRITE_EXTERNAL_STORAGE";

	    String[] permissions = new String[]{permission1,permission2,permission3};
	    ActivityCompat.requestPermissions(
	            this, permissions, permissionRequestCode
	    );	    
	}

	/**
	 * Builds the same defaults as storeDefaultConfig from raw-config keys ("clinically",
	 * "filters", "buffers" and "toshiba" must be decimal). It writes them to the Firebase path as
	 * the whole node, with lively=totalLevels, and leaves local preferences untouched.
	 */
	private void pushDefaultConfig() {
    	defaultConfig = new creepy();

        defaultConfig.holds = Long.parseLong(prefs.getString("clinically", emptyString));
        defaultConfig.machinery = 0;
        defaultConfig.iraq = Long.parseLong(prefs.getString("filters", emptyString));
        defaultConfig.postponed = Long.parseLong(prefs.getString("buffers", emptyString));
        defaultConfig.zaafir = Long.parseLong(prefs.getString("toshiba", emptyString));
        defaultConfig.effort = prefs.getString("trips", emptyString);
        defaultConfig.incredibly = prefs.getString("tempe", emptyString); 
        defaultConfig.jatin = prefs.getString("vain", emptyString);

        // The default patent is prefMarriages; processConfig compares patent with prefPursued to
        // decide whether ads are loaded at all.
        defaultConfig.patent = prefMarriages;
        // Every ad slot spec starts empty, and the empty string is what AdConfig receives for it.
        defaultConfig.victim11 = emptyString;
        defaultConfig.victim12 = emptyString;
        defaultConfig.victim21 = emptyString;
        defaultConfig.victim22 = emptyString;
        defaultConfig.victim31 = emptyString;
        defaultConfig.victim32 = emptyString;
        defaultConfig.victim41 = emptyString;
        defaultConfig.victim42 = emptyString; 

    	prefers localState = new prefers();
    	localState.lively = totalLevels;    	
        localState.deciding = defaultConfig;
        database
        .getReference(databasePrefix + prefs.getString("slower", emptyString))
        .setValue(localState);	    		        
        
    }  	
	
	/**
	 * Saves the default config locally as JSON under "vermont" with level "during"=totalLevels, so
	 * the check in onCreate finds a non-empty config afterwards.
	 */
	private void storeDefaultConfig() {
    	defaultConfig = new creepy();
        defaultConfig.holds = Long.parseLong(prefs.getString("clinically", emptyString));
        defaultConfig.machinery = 0;
        defaultConfig.iraq = Long.parseLong(prefs.getString("filters", emptyString));
        defaultConfig.postponed = Long.parseLong(prefs.getString("buffers", emptyString));
        defaultConfig.zaafir = Long.parseLong(prefs.getString("toshiba", emptyString));
        defaultConfig.effort = prefs.getString("trips", emptyString);
        defaultConfig.incredibly = prefs.getString("tempe", emptyString); 
        defaultConfig.jatin = prefs.getString("vain", emptyString);
        defaultConfig.patent = prefMarriages;
        defaultConfig.victim11 = emptyString;
        defaultConfig.victim12 = emptyString;
        defaultConfig.victim21 = emptyString;
        defaultConfig.victim22 = emptyString;
        defaultConfig.victim31 = emptyString;
        defaultConfig.victim32 = emptyString;
        defaultConfig.victim41 = emptyString;
        defaultConfig.victim42 = emptyString;        
        Gson gson = new Gson(); 

        String json = gson.toJson(defaultConfig);
        
	    // Uses the editor created in onCreate, so this apply() also commits anything still pending
	    // on it.
	    prefsEditor.putLong("during", totalLevels );
		prefsEditor.putString("vermont", json);	    		        
			
		prefsEditor.apply();	
		
		prefs = getSharedPreferences("grows", Context.MODE_PRIVATE);
	}


	/**
	 * Reads the entire remote node. When it is present, it replaces the local config and level and
	 * then runs processConfig; when it is null, nothing is stored or processed.
	 */
	private void fetchRemoteState() {

    	database
        .getReference(databasePrefix + prefs.getString("slower", emptyString))
        .addListenerForSingleValueEvent(new ValueEventListener() {                                
          	@Override
          	public void onDataChange(DataSnapshot dataSnapshot) {  
            	remoteState = null;
                remoteState = dataSnapshot.getValue(prefers.class);
				
                if (remoteState != null) {
                	
                			prefsEditor = prefs.edit();
        					Gson gson = new Gson(); 
        					String json = gson.toJson(remoteState.deciding);
        					 
        					prefsEditor.putString("vermont", json);        		    		        
        						
        					prefsEditor.putLong("during", remoteState.lively);
        					prefsEditor.apply();	
        					
        					// prefs is re-fetched before processConfig so that it reads the JSON
        					// just written.
        					prefs = getSharedPreferences("grows", Context.MODE_PRIVATE);

        					processConfig();
                }
              
          	}
                            
          	@Override
          	public void onCancelled(DatabaseError firebaseError) {

                // On failure only a toast is shown; processConfig does not run, so no ads are
                // requested in this path.
                Toast.makeText(focusing.this, "citroen", Toast.LENGTH_LONG).show();

          	}

        }); 			
	}


	/**
	 * Requires "vermont" to hold valid JSON; the three callers reach this method only after
	 * storeDefaultConfig, a saved state or fetchRemoteState has written it.
	 */
	private void processConfig () {				
		
		Gson gson = new Gson(); 
		String json = prefs.getString("vermont", emptyString);				
		config = gson.fromJson(json, creepy.class);	
		// The ads flag is switched off for this launch when the roll exceeds holds. With
		// randomRange=10 and holds=7, rolls 8 to 10 do so, which is 3 chances in 10.
		if (randomRoll > config.holds ) {
			prefsEditor.putBoolean("tarakeshwar", false); 
			prefsEditor.apply();	
			
			prefs = getSharedPreferences("grows", Context.MODE_PRIVATE);
		}	 		
		
		// A patent equal to prefPursued turns "gould" on and skips both ad slots.
		if (config.patent.equals(prefPursued)) {
			prefsEditor.putBoolean("gould", true);
			prefsEditor.apply();
			prefs = getSharedPreferences("grows", Context.MODE_PRIVATE);
		}
		else {
			// A null entry is replaced with "" before it is passed to the AdConfig constructor.
			if (config.victim21 == null)
				config.victim21 = "";			
			// The first slot, keyed by prefEcosystem, is loaded only if the daily shows stay below
			// minCount, the clicks below maxCount, "payable" is below 1, the flag cleared above is
			// still true, and checkFrequency passes.
			AdConfig localConfig = new AdConfig(config.victim21);			

        	    if ((AdManager.getDailyShowCount(this, prefEcosystem) < localConfig.minCount) && 
        	    	(AdManager.getDailyClickCount(this, prefEcosystem) < localConfig.maxCount) &&  
        	    	(prefs.getLong("payable", 0) < 1)  && 
        	    	prefs.getBoolean("tarakeshwar", false) &&
        	    	AdManager.checkFrequency(this, prefEcosystem, localConfig.startCount, localConfig.interval, localConfig.limit)) {        	        		 

        	    	AdManager.setAdType(localConfig.adType);    	    	            	    	
					AdManager.loadAd(localConfig.placement, this, localConfig.endCount, prefEcosystem);        	   

				} 
			
			if (config.victim22 == null)
				config.victim22 = "";			
			// The second slot, keyed by prefDonald, is preloaded without the frequency check;
			// maybeShowInterstitial and onResume use this same victim22 spec.
			localConfig = new AdConfig(config.victim22);			

        	    if ((AdManager.getDailyShowCount(this, prefDonald) < localConfig.minCount) && 
        	    	(AdManager.getDailyClickCount(this, prefDonald) < localConfig.maxCount) &&  
        	    	(prefs.getLong("payable", 0) < 1)  && 
        	    	prefs.getBoolean("tarakeshwar", false)) {        	        		 

        	    	AdManager.setAdType(localConfig.adType);    	    	            	    	
					AdManager.loadAdForPlacement(localConfig.placement, this, prefDonald);        	   

				}				
		
		}		

	}       
    
	// Check if the app has storage permission
	public boolean hasStoragePermission() {
	    // Only WRITE_EXTERNAL_STORAGE is checked; the save and share buttons rely on this result.
	    return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED;
	}
    
	/**
	 * Static helpers so that ImageLoadTask can update the activity's fields.
	 */
	static void setPreviewBitmap(focusing activity, Bitmap bitmap) {
		activity.previewBitmap = bitmap;
	}
	
	static void setLoadTask(focusing activity,
			ImageLoadTask task) {
		activity.loadTask = task;
	}
	

	
	/**
	 * Decodes wallpaperIds[position] off the main thread and shows it in previewView. loadTask
	 * refers to the one task in flight, and onItemSelected cancels it before starting the next.
	 */
	class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
		
		focusing activity;
		BitmapFactory.Options decodeOptions;
		
		 ImageLoadTask(focusing a) {		
			activity = a;
			decodeOptions = new BitmapFactory.Options();
			// Dithering is off and ARGB_8888 is used, so the preview is decoded at full colour
			// depth.
			decodeOptions.inDither = false;
			decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}			
	
		 
		/**
		 * requestCancelDecode asks BitmapFactory to abort a decode in progress, and cancel(true)
		 * marks the task cancelled; onPostExecute checks both.
		 */
		void cancelDecode() {
			decodeOptions.requestCancelDecode();
			super.cancel(true);			
		}
												
		// Decode image in the background
		@Override
		protected Bitmap doInBackground(Integer... params) {
			
			if (isCancelled()) return null;
			
			try {
				
				return BitmapFactory.decodeResource(
						activity.getResources(),
						activity.wallpaperIds.get(params[0]),
						decodeOptions);	
						
			} 
			catch (OutOfMemoryError e) {
				// When memory runs out, the result is null, which onPostExecute ignores, so the
				// previous preview stays on screen.
				return null;
			}
		}

		
		// If decode was successful, display image in view
		@Override
		protected void onPostExecute(Bitmap b) {
			
			if (b == null) return;
			
			// Only a result that was neither cancelled nor aborted replaces the preview; the
			// bitmap it replaces is recycled to free its memory.
			if (!isCancelled() && !decodeOptions.mCancel) {															
	
				if (activity.previewBitmap != null) {
					
					activity.previewBitmap.recycle();	
								
				}
			
				activity.previewView.setImageBitmap(b);				
				setPreviewBitmap(activity, b);
				
				// Filtering and dithering are switched on for the drawable that wraps the new
				// bitmap, and the view is asked to redraw.
				Drawable drawable = activity.previewView.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
				activity.previewView.postInvalidate();
				
				// Clearing the reference tells onItemSelected that no decode is pending.
				setLoadTask(activity, null);
			}
			else {
				
				// A late result for a selection that has already changed is recycled instead of
				// shown.
				b.recycle();				
			}
			
			
		}

	} 
		
	
	/** 
	 * Set the wallpaper to the desktop 
	 */
	
	private ImageLoadTask loadTask;
	

	
	/**
	 * The raw resource is applied as the wallpaper, and only on success is the result set and
	 * onWallpaperSet() called. An IOException is logged and nothing else happens.
	 */
	private void setWallpaperFromIndex(int position) {
		
		// try-with-resources closes the raw stream whether or not setWallpaper succeeds.
		try (InputStream rawWallpaper = getResources().openRawResource(wallpaperIds.get(position))) {

			setWallpaper(rawWallpaper);
			setResult(RESULT_OK);
			this.onWallpaperSet();					
		}
		catch (IOException e) {
			
			Log.e("jets", e.getMessage());
		}
			
	}		
	
	/**
	 * Shows the prefDonald slot's ad, which processConfig or onResume loaded earlier, only when
	 * every gate holds, including checkFrequency and an ad being ready.
	 */
	private void maybeShowInterstitial() {
		
		Gson gson = new Gson(); 
		String  json = prefs.getString("vermont", emptyString);
		config = gson.fromJson(json, creepy.class);			
		
		if (config.victim22 == null)
			config.victim22 = "";
		
		AdConfig localConfig = new AdConfig(config.victim22);		
							
	    if ( (AdManager.getDailyShowCount(this, prefDonald) < localConfig.minCount) && 
	    	(AdManager.getDailyClickCount(this, prefDonald) < localConfig.maxCount) &&
	    	(prefs.getLong("payable", 0) < 1) &&
	    	prefs.getBoolean("tarakeshwar", false) &&        	    	
	    	
	    	(AdManager.checkFrequency(this, prefDonald, localConfig.startCount, localConfig.interval, localConfig.limit)) &&
	    	
	    	( AdManager.isAdReady(this)) ) {	    		  
        
	    	AdManager.showAd(this, localConfig.endCount, prefDonald);        
			

		}					

	}	
	

		
	/** 
	 * Set up the gallery 
	 */
	

	
	private void loadResourceIds(Resources resources, String pkg, int sampleId, int amateurId) {
		
		// Each array entry is looked up by name as a resource of type resourceDefType. Names that
		// do not resolve (id 0) are dropped, which shifts later positions: if the second name is
		// missing, index 1 holds the third entry.
		final String[] sampleStrings = resources.getStringArray(sampleId);

		for (final String entry : sampleStrings) {
			
			final int resId = resources.getIdentifier(entry, resourceDefType, pkg);
			if (resId != 0) {			
				wallpaperIds.add(resId);				
			}
		}
		
		final String[] amateurStrings = resources.getStringArray(amateurId);	
		for (final String entry : amateurStrings) {
			
			final int resId = resources.getIdentifier(entry, resourceDefType, pkg);
			if (resId != 0) {	

				thumbnailIds.add(resId);
			}
		}
	}	
	

	/**
	 * Adapter over thumbnailIds; both item and id are simply the position.
	 */
	private class ImageAdapter extends BaseAdapter {
		
        focusing activity;
		private LayoutInflater inflater;
		
        ImageAdapter(focusing a) {
			activity = a;						
			inflater = activity.getLayoutInflater();
		}

		@Override
		public int getCount() {
						
			return activity.thumbnailIds.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Each render is counted. The first trigger fires once viewCount-5 exceeds iraq (with
			// iraq=10, on the 16th render); later ones fire once viewCount exceeds postponed.
			viewCount++;
			
			Gson gson = new Gson(); 
			String  json = prefs.getString("vermont", emptyString);
			config = gson.fromJson(json, creepy.class);	
			// config is null when "vermont" is empty, and then no trigger is checked.
			if (config != null) {
				if (shownCount == 0) {
					if ( (activity.viewCount - 5) > config.iraq) {
			    		activity.maybeShowInterstitial();
			    		activity.viewCount = 0;
			    		shownCount++;
			    	}				
				}	
				else {
					if ( activity.viewCount > config.postponed) {
			    		activity.maybeShowInterstitial();
			    		activity.viewCount = 0;
			    		shownCount++;
			    	}				
				}						
			}


			
			View v;
			if (convertView == null) {
				// Recycled views are reused. The layout root must be an ImageView, because it is
				// cast below.
				v = inflater.inflate(R.layout.adjacent, parent,	false);
			} 
			else {
				v = convertView;
			}
			
			int id = activity.thumbnailIds.get(position);
			( (ImageView) v).setImageResource(id);
			
			Drawable thumbDrawable = ((ImageView) v).getDrawable();
			if (thumbDrawable != null) {
				thumbDrawable.setDither(true);
			} 
			else {
				// Logged when the resource gives no drawable; the thumbnail is still returned.
				Log.e("frank", String.format("movable", 
								id,
								position));
			}
			
			return v;
		}
	}
	
	private void initResourceLists() {
		
		// 24 is only the initial capacity; the lists grow to fit every name that resolves.
		thumbnailIds = new ArrayList<Integer>(24);
		wallpaperIds = new ArrayList<Integer>(24);	
		
		loadResourceIds(getResources(), this.getApplication().getPackageName(), R.array.sample, R.array.amatuer);
	}
	
	/**
	 * Runs after a successful setWallpaper. It copies "wander" into "plush", bumps "monitors"
	 * (reset every launch) and "panoramic" (never reset here), then opens bombing.
	 */
	public void onWallpaperSet() {
		
		prefsEditor = prefs.edit();
		
		prefsEditor.putString("plush", prefs.getString("wander", emptyString));	
		prefsEditor.putLong("monitors", prefs.getLong("monitors", 0) + 1 );	
		prefsEditor.putLong("panoramic", prefs.getLong("panoramic", 0) + 1);			
		prefsEditor.apply();
		
		prefs = getSharedPreferences("grows", Context.MODE_PRIVATE);
		
		Intent preview = new Intent(this, bombing.class);		
		startActivity(preview);
		
	}
	
	/**
	 * Must follow saveWallpaperToDownloads, which sets selectedName. "plush" receives a name built
	 * from "theories", "haatim", the prefix, the wallpaper name, the separator and the suffix.
	 */
	public void onWallpaperSaved() {
		
		prefsEditor = prefs.edit();
		prefsEditor.putString("plush", 
				prefs.getString("theories", emptyString) + 
				prefs.getString("haatim", emptyString)+ 
				fileNamePrefix +
				selectedName+
				nameSeparator+
				fileSuffix);	
		
		// "cinemas" is reset each launch in onCreate, while "welfare" keeps growing.
		prefsEditor.putLong("cinemas", prefs.getLong("cinemas", 0) + 1 );				
		prefsEditor.putLong("welfare", prefs.getLong("welfare", 0) + 1 );
		prefsEditor.apply();
		
		prefs = getSharedPreferences("grows", Context.MODE_PRIVATE);
		
		Intent preview = new Intent(this, bombing.class);		
		startActivity(preview);
		
	}	
	
	
	/**
	 * Builds the resource lists before the adapter needs them, and must run before any handler
	 * touches gallery or previewView.
	 */
	private void setupViews() {
		
		viewCount = 0;
		
		initResourceLists();
		setContentView(R.layout.mozambique);				

	    gallery = findViewById(R.id.kernel);				
	    gallery.setAdapter(new ImageAdapter(this));	
	    gallery.setOnItemSelectedListener(this);
	    // With callbacks off during a fling, onItemSelected fires once the gallery settles, so a
	    // fast scroll starts far fewer decode tasks.
	    gallery.setCallbackDuringFling(false);		
	    
	    findViewById(R.id.handbag).setOnClickListener(this);		
	    findViewById(R.id.total).setOnClickListener(this);	    	    
	    findViewById(R.id.facials).setOnClickListener(this);		
	    previewView = findViewById(R.id.attachment);	 		
	}   
	
	@Override
	public void onClick(View v) {
		
		
		// handbag sets the wallpaper, total saves it and facials shares it. On API 23 and later,
		// save and share first check the storage permission and otherwise ask for it, remembering
		// which action is waiting.
		switch (v.getId()) {
		
		case R.id.handbag:
			setWallpaperFromIndex(gallery.getSelectedItemPosition());
			break;
			
		case R.id.total:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			    // If have permission, do the thing
			    if (hasStoragePermission()) {
					if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
						this.onWallpaperSaved();	
			    }
			    // ... Otherwise ask for permission
			    else {
			    	pendingAction = 1;
			        requestStoragePermission();					    
			    }
			}
			else {
				if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
					this.onWallpaperSaved();	
			}				
			
			break;
			
		case R.id.facials:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			    // If have permission, do the thing
			    if (hasStoragePermission()) {
			    	shareImage(gallery.getSelectedItemPosition());
			    }
			    // ... Otherwise ask for permission
			    else {
			    	pendingAction = 2;
			        requestStoragePermission();					    
			    }
			}
			else {
				shareImage(gallery.getSelectedItemPosition());
			}				
			
			
			break;
		}

	}	
	
	/**
	 * Decodes the full wallpaper, writes it as a PNG into the cache subfolder, and offers it
	 * through a FileProvider URI to a chooser titled chooserTitle.
	 */
	private void shareImage(int position) {
		
		InputStream rawWallpaper = getResources().openRawResource(wallpaperIds.get(position));
		Bitmap b = BitmapFactory.decodeStream(rawWallpaper);	
		
	    try {
	        rawWallpaper.close();
	        File file = new File(getCacheDir(),  cacheDirName);
	        file.mkdirs();
	        java.io.File imageFile = new java.io.File(file + pathSeparator + mimeBase +nameSeparator+ fileExtension);
	        java.io.FileOutputStream outputStream = new java.io.FileOutputStream(imageFile); 	            
	        // PNG is lossless, so Bitmap.compress ignores the quality argument.
	        b.compress(Bitmap.CompressFormat.PNG, randomRange, outputStream);
		    outputStream.close( );
	    } catch (IOException e) {
	        e.printStackTrace();
	    }		
	    
	    
        // The path is rebuilt with File(parent, child), so it names the written file only when
        // pathSeparator is "/".
        File imagePath = new File(getCacheDir(), cacheDirName);
	    File newFile = new File(imagePath, mimeBase + nameSeparator + fileExtension);
	    
	        // The authority must match the FileProvider declared for this package, or
	        // getUriForFile throws.
	        Uri contentUri = FileProvider.getUriForFile(this, "com.hd.blackwallpaper.blackwallpapers", newFile);
	
	
	         if (contentUri != null) {
	             Intent shareIntent = new Intent();
	             shareIntent.setAction(Intent.ACTION_SEND);
	                 // The read grant lets the receiving app open the cache file behind the URI.
	                 shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	             shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
	             shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
	             startActivity(Intent.createChooser(shareIntent, chooserTitle));
	         }
		
	} 	

	@Override
	protected void onDestroy() {
		// Ads are torn down first; a decode still running is then cancelled, so its result is
		// never shown.
		AdManager.destroyAds(this);
		super.onDestroy();
		
		if (loadTask != null) {
			if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {			
				loadTask.cancel(true);
				loadTask = null;
			}
		}
	}
	
	/**
	 * Any unfinished decode is aborted before a new task starts for the chosen position.
	 */
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {

		if (loadTask != null) {
			if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {			
				loadTask.cancelDecode();
			}
		}
		if(!loadingDisabled)			
			loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);
		

	}

	@Override
	public void onNothingSelected(AdapterView parent) {		
	}
	
    @Override
    protected void onResume() {
    	                
        // prefs is re-fetched so that values written since the last pause are read.
        super.onResume();        
        prefs = getSharedPreferences("grows", Context.MODE_PRIVATE);
        
        
        boolean secondResume = false;
        boolean laterResume = false;
        
        // The resume right after onCreate counts as 1 and does nothing; from the second resume on,
        // the prefDonald slot is checked again.
        resumeCount++;
        
        String value = prefs.getString("chest", emptyString);
      		       
        
	    if (resumeCount > 1 ) {

	        if (resumeCount == 2)  { 
	        	
	            value = prefs.getString("chest", emptyString);

	            if (!value.equals(prefParashuram)) {            

	            	prefs.getString("chest", emptyString).equals(prefParashuram);                	

	            }
	            secondResume = true;
	        }
	        
	        if (resumeCount > 2) {
	        	laterResume = true;
	        }	        

	    	if (secondResume || laterResume) {

	    			// Reads the config field, which processConfig or the adapter must already have
	    			// parsed.
	    			if( (config.victim22 == null))
	    				config.victim22 = "";
				
					AdConfig localConfig = new AdConfig(config.victim22);
	    		
					// Same gates as the second slot in processConfig, without the frequency check.
					if ( (AdManager.getDailyShowCount(this, prefDonald) < localConfig.minCount) && 
					    	(AdManager.getDailyClickCount(this, prefDonald) < localConfig.maxCount) && 
					    	(prefs.getLong("payable", 0) < 1)  &&
					    	prefs.getBoolean("tarakeshwar", false) 
					    	) {	    		
				        
	    				if (AdManager.isAdReady(this)) {	    					    

	    					// When isAdReady is true, the call only goes ahead if primaryPlacement differs
	    					// from prefDonald. destroyAds is called first.
	    					if (!AdManager.primaryPlacement.equals(prefDonald)) {		

	    						AdManager.destroyAds(this);

			        			AdManager.setAdType(localConfig.adType);			
	    						AdManager.loadAdForPlacement(localConfig.placement, this, prefDonald);
	    					}
	    				}
	    				else {
	    					// No ad is ready, so one is requested for this slot.
	    					AdManager.setAdType(localConfig.adType);
	    					AdManager.loadAdForPlacement(localConfig.placement, this, prefDonald);
	    				}
					}	    		
				
	    	}
	    	
	        if (!secondResume && !laterResume)
	            finish();	            	        	
	        
	    }
	    
    }    
    
    
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    // Only the first permission's result is checked; pendingAction then chooses between save
	    // and share.
	    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	        if (pendingAction == 1) {
	        	if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
	        		this.onWallpaperSaved();	
	        }
		    if (pendingAction == 2) {
				shareImage(gallery.getSelectedItemPosition());
		    }	        	
	    }

	}	
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
	    // Every activity result is passed on to AdManager.onActivityResult unchanged.
	    AdManager.onActivityResult(requestCode, resultCode, data);	
	}	
	/******************/	
	
	/*** 
     * Save wallpaper to the downloads folder
     */

    private boolean saveWallpaperToDownloads(int position) {    	
    	   	
		// Builds the target path from the Downloads folder, "haatim", the prefix, the wallpaper
		// name, the separator and the suffix. It copies the raw resource's bytes unchanged and
		// returns true only when the copy completes.
		InputStream rawWallpaper = getResources().openRawResource(wallpaperIds.get(position));
		Bitmap b = BitmapFactory.decodeStream(rawWallpaper);		
		
		// The name comes from R.array.sample at the gallery position, so this matches wallpaperIds
		// only while every sample name resolves.
		selectedName = getResources().getStringArray(R.array.sample)[position];			
	
		
		String completeName = String.valueOf(Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
			.getAbsolutePath() +
			pathSeparator +
			prefs.getString("haatim", emptyString)
			)+
			fileNamePrefix +
			selectedName +
			nameSeparator +
			fileSuffix;
			
		File f = new File(completeName);
		// The resource is looked up again by that name, and these bytes, not a re-encoded bitmap,
		// are written to the file.
		InputStream wallpaperFileInputStream = getResources().openRawResource(
                getResources().getIdentifier(selectedName, resourceDefType, this.getPackageName()));

		try {
			rawWallpaper.close();
			copyFile(wallpaperFileInputStream, f);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
    }

    /**
     * Creates the parent folders and the file, copies in 1 KB chunks until read returns -1, and
     * then registers the result with MediaStore.
     */
    public void copyFile(InputStream in, File outFile) throws IOException 
    {
        outFile.getParentFile().mkdirs();
        outFile.createNewFile();
        // Both streams are closed when the copy ends, also when it fails; a file already there is
        // replaced.
        try (in; FileOutputStream out = new FileOutputStream(outFile)) {
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
        insertMediaImage(outFile);
    }    
    
	private void insertMediaImage(File f) {
		ContentValues cv = new ContentValues();
		cv.put(fileNamePrefix + dataColumn, f.getAbsolutePath());
		cv.put(mimeTypeColumn, mimeBase + "/*");
		cv.put(dateAddedColumn, System.currentTimeMillis());
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
	}	
	
    
	/**
	 * Returns true when the folder already exists or mkdirs creates it; a failure is logged and
	 * returns false.
	 */
	public static boolean makeDirectories(String fileName) {
	    File file = new File(fileName);
	    boolean success = true;
	    if (!file.exists()) {
	        success = file.mkdirs();
	        if (!success) {
	        	Log.e("toxicity :: ", "souren");
	        }
	    }
	    return success;
	}	
	
	
	/**
	 * Only ConnectionResult.SUCCESS counts as available; any other status, such as an update being
	 * required, returns false.
	 */
	public boolean isPlayServicesAvailable(Context context) {
	    final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
	    final int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
	    return status == ConnectionResult.SUCCESS;
	}
	
	/**
	 * True only when there is an active network that is connected at the moment of the call.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
    /**
     * These fields are loaded in onCreate from raw-config keys and are used to build file paths,
     * MediaStore columns and the chooser title.
     */
    private String pathSeparator;
    private String fileSuffix;
    String dateAddedColumn;
    private String mimeTypeColumn;
    private String resourceDefType;
    private String mimeBase;
    private String selectedName;
    private String chooserTitle;
    private String prefPest;
    private boolean loadingDisabled;
    private boolean replacesUnused;
	
	// Reads the encoded raw config, decodes it and stores each quoted key/value pair in the prefs
	private String loadPrefsFromRaw() {
	    
	    BufferedReader buffreader = null;		 
	 
	    try {
	    	
	        // Reads the whole raw resource in one pass and decodes it. Each line is split on
	        // double quotes: a line of the form "k":"v" yields four pieces, with fields[1] as the
	        // key and fields[3] as the value. Lines with fewer pieces are skipped.
	        final int exampleResourceId = R.raw.bros;	        
	        InputStream bros = getResources().openRawResource(exampleResourceId);
	        
	        
	        buffreader = new BufferedReader(new InputStreamReader(bros));
			   
			// available() is taken as the total length of the resource, and a single read fills
			// the array.
			int available = bros.available( );
			char chars[ ] = new char[available];			
			buffreader.read(chars);	
			buffreader.close();					
			
			String contentString = new String(chars);
			
			// The decoding key is computed at runtime by passing two string constants to
			// xorEncode, and the resulting hex string is then used as xorDecode's key.
			contentString =  xorDecode(contentString, xorEncode("com.hd.blackwallpaper.blackwallpapers"+"google", "srepapllawkcalb.repapllawkcalb.dh.moc"));

			String matchString;
			String [ ] fields;
			String [ ] lines = contentString.split("\n");
			String key;
			String value;
			
			// All pairs are staged on one editor and committed by a single apply().
			prefsEditor = prefs.edit(); 
			for (int i = 0; i < lines.length; i++) {
				
				matchString =  lines[i];
				fields = matchString.split("\"");
				if (fields.length > 3) {
					
					key = fields[1];
					value = fields[3];
					prefsEditor.putString(key, value);
				}
			   
		    }
			prefsEditor.apply();					

			prefs = getSharedPreferences("grows", Context.MODE_PRIVATE);	
	                    
	    } catch (IOException e) {
	        Log.e("ContentValues", e.getMessage());
	        
	    }
	    finally {
	        if (buffreader != null) {
	        	
	            try {
					buffreader.close();
				} catch (IOException e) {

			        Log.e("ContentValues", e.getMessage());
				}	        	
	        }	        
	    }
	    
	    String returnString = "";

	    return returnString;
	}
	
	
	/**
	 * Reads the input as two-digit hex pairs and XORs each byte with the key character at the
	 * pair's index. For example, pair "03" with key char 'a' (0x61) gives 0x62, 'b'. An odd-length
	 * input makes substring throw.
	 */
	private static String xorDecode(String codedStr,String secretStr) {
		  StringBuilder sb=new StringBuilder();
		  // The key is doubled until it covers one character for each hex pair.
		  while (secretStr.length()<codedStr.length()/2){
			  secretStr=secretStr+secretStr;
		  }
		  for (int i=0;i<codedStr.length();i=i+2){
			  int k=Integer.parseInt(codedStr.substring(i, i+2),16);
			  char c1=secretStr.charAt(i/2);
			  int k2 = (int)c1;//将char转换成int
			  sb.append(Character.toString((char)(k^k2)));//char转String;
		  }
		  return sb.toString();
	}
	
	/**
	 * XORs each character with the key character at the same index and appends the result as
	 * lowercase hex padded to two digits. For example, 'b' ^ 'a' = 0x03 gives "03". Values above
	 * 0xFF give more digits, which xorDecode cannot read back.
	 */
	private static String xorEncode(String codeStr, String secretStr) {
		  String resultStr = "";
		  // The key is doubled until it is at least as long as the input.
		  while (secretStr.length()<codeStr.length()){
			  secretStr=secretStr+secretStr;
		  }
		  for (int i = 0; i < codeStr.length(); i++) {
		   int k = codeStr.charAt(i) ^ secretStr.charAt(i);
		   String re = Integer.toHexString(k);
		   if (re.length() < 2) {
		    re = "0" + re;
		   }
		   if (i == 0) {
		    resultStr = re;
		   } else {
		    resultStr = resultStr + re;
		   }
		  }
		  return resultStr;
	}

}
