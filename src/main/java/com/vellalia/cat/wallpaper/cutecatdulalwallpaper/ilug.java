/*
 * Lists other apps on a screen whose captions and link targets all come from the "rebuilding"
 * preferences, and may show an ad when it opens. onCreate reads the URL prefixes, store package
 * and share type into fields, then wires each image to inform, which later builds store or web
 * URLs from those fields; the menu's share action reads them too. It then maps the "writers" JSON
 * to AppConfig, builds an AdLine from its mihir41 text, and asks AdHelper to load and show an ad
 * only if the counters and flags allow it. Results returned to the activity are passed on to
 * AdHelper.
 */
package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * More-apps screen that shows eight captioned entries read from the "rebuilding" preferences, each
 * image opening its own stored target through inform, plus a share menu action.
 */
public class ilug extends Activity
{
	/**
	 * These are filled once in onCreate from preferences, defaulting to empty text.
	 * storeUriPrefix, webUrlPrefix, storePackage and shareType are read again later by inform and
	 * the share action, so they hold whatever was stored when the screen opened.
	 */
	String storeUriPrefix,webUrlPrefix,moreAppsMarker,empty,slotG,metresValue,xeonValue,storePackage,shareType,renderedValue;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	/**
	 * A public void method taking a View matches the form Android requires for a handler named in
	 * a layout onClick attribute, and it closes the screen like the close button does.
	 */
	public void exits(View view)
	{
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which search this content
		// view.
		setContentView(R.layout.cornwall);

		Button  closeButton=findViewById(R.id.pigment);

		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {


				finish();

			}
		});

		prefs=getSharedPreferences("rebuilding",MODE_PRIVATE);

		empty="";
		moreAppsMarker=prefs.getString("cheltenham",empty);
		slotG=prefs.getString("graphics",empty);
		storeUriPrefix=prefs.getString("disney",empty);
		webUrlPrefix=prefs.getString("oldmedline",empty);
		metresValue=prefs.getString("metres",empty);
		xeonValue=prefs.getString("xeon",empty);
		storePackage=prefs.getString("hospice",empty);
		shareType=prefs.getString("taxable",empty);
		renderedValue=prefs.getString("rendered",empty);

		// Copies the "cheltenham" value into "clarkson", the same key fusion overwrites with
		// "charcoal" in its onCreate, so whichever value is stored last wins.
		prefs.edit().putString("clarkson",moreAppsMarker).apply();
		TextView txt;

		txt=findViewById(R.id.tapestry);txt.setText(prefs.getString("craftsman",empty));
		txt=findViewById(R.id.togo);txt.setText(prefs.getString("portsmouth",empty));
		final ImageView	evyavan=findViewById(R.id.evyavan);
		// Every entry's lower caption reads the same "shrinath" key, so all eight show identical
		// text; only the titles and click targets differ per entry.
		txt=findViewById(R.id.sarbanes);txt.setText(prefs.getString("shrinath",empty));
		evyavan.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The target key is looked up at click time rather than in onCreate, so a value
				// written to preferences while the screen is open is used on the next tap.
				inform(ilug.this,prefs.getString("smaller",empty));
			}
		});
		txt=findViewById(R.id.balloons);txt.setText(prefs.getString("tail",empty));
		final ImageView	playlists=findViewById(R.id.playlists);
		txt=findViewById(R.id.patience);txt.setText(prefs.getString("shrinath",empty));
		playlists.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inform(ilug.this,prefs.getString("reporters",empty));
			}
		});
		txt=findViewById(R.id.exploited);txt.setText(prefs.getString("iyyappan",empty));
		final ImageView	elastic=findViewById(R.id.elastic);
		txt=findViewById(R.id.mystic);txt.setText(prefs.getString("shrinath",empty));
		elastic.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inform(ilug.this,prefs.getString("brandon",empty));
			}
		});
		txt=findViewById(R.id.actuarial);txt.setText(prefs.getString("laughs",empty));
		final ImageView	peach=findViewById(R.id.peach);
		txt=findViewById(R.id.workgroup);txt.setText(prefs.getString("shrinath",empty));
		peach.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inform(ilug.this,prefs.getString("alton",empty));
			}
		});

		txt=findViewById(R.id.what);txt.setText(prefs.getString("atari",empty));
		final ImageView	doppler=findViewById(R.id.doppler);
		txt=findViewById(R.id.confronted);txt.setText(prefs.getString("shrinath",empty));
		doppler.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inform(ilug.this,prefs.getString("prime",empty));
			}
		});
		txt=findViewById(R.id.covert);txt.setText(prefs.getString("goose",empty));
		final ImageView	chandranath=findViewById(R.id.chandranath);
		txt=findViewById(R.id.cabling);txt.setText(prefs.getString("shrinath",empty));
		chandranath.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inform(ilug.this,prefs.getString("nirvan",empty));
			}
		});
		txt=findViewById(R.id.instead);txt.setText(prefs.getString("vanity",empty));
		final ImageView	annotation=findViewById(R.id.annotation);
		txt=findViewById(R.id.avery);txt.setText(prefs.getString("shrinath",empty));
		annotation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inform(ilug.this,prefs.getString("lobby",empty));
			}
		});
		txt=findViewById(R.id.hills);txt.setText(prefs.getString("luck",empty));
		final ImageView		pork=findViewById(R.id.pork);
		txt=findViewById(R.id.economic);txt.setText(prefs.getString("shrinath",empty));
		pork.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inform(ilug.this,prefs.getString("imports",empty));
			}
		});

		RelativeLayout mainLayout=findViewById(R.id.mainLL);
		mainLayout.setBackgroundColor(Color.BLACK);

		Gson gson = new Gson();
		// The "writers" JSON is mapped onto AppConfig, and only mihir41 is used here.
		AppConfig config=gson.fromJson(prefs.getString("writers",empty),AppConfig.class);

		// AdLine splits this string, so null is replaced by empty text, which AdLine turns
		// into all-zero fields.
		if(config.mihir41==null) config.mihir41="";
		// Settings load before the counters below are asked for this slot's shows and clicks.
		AdHelper.loadSettings(this);
		AdLine adLine = new AdLine(config.mihir41);

		// The two AdHelper calls run only if every nested test holds: showsToday below maxShows, clicksToday
		// below maxClicks, "customers" below one, "folk" true, and isAdDue true. With all-zero
		// fields the first test needs a result below zero.
		if(AdHelper.showsToday(this,slotG) < adLine.maxShows)
			if(AdHelper.clicksToday(this,slotG) < adLine.maxClicks)
				if(prefs.getLong("customers",0) < 1)
					if(prefs.getBoolean("folk",false) == true)
						if(AdHelper.isAdDue(this,slotG,adLine.adMin,adLine.adGap,adLine.adMax))
				{
					// The network from the same AdLine is set before loadAndShow, which uses
					// slotG, the same key the counters above used.
					AdHelper.setNetwork(adLine.network);
					AdHelper.loadAndShow(adLine.adUnit,this,adLine.countdown,slotG);
				}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.outgoing, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("InlinedApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The labelled block lets the share branch break out and fall through to return true,
		// while any other item returns the superclass result from inside the block.
		pick:
		{
			int id = item.getItemId();

			if (id == R.id.action_share)
			{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				// The shared text is webUrlPrefix followed by this app's package name, and the
				// MIME type comes from the "taxable" preference read in onCreate.
				intent.putExtra(Intent.EXTRA_TEXT, webUrlPrefix + getPackageName());
				intent.setType(shareType);
				startActivity(intent);
				break pick;
			}

			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}


	/**
	 * Views storeUriPrefix + appPackageName, preferring an activity from the package stored under
	 * "hospice"; if no such activity matches, it views webUrlPrefix + appPackageName instead.
	 */
	public void inform(Context context, String appPackageName)
	{
		// Both URLs are built by plain concatenation, so each stored prefix must end exactly where
		// the package name should begin.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUriPrefix + appPackageName));
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
		boolean opened = false;
		// Only the first match whose package equals storePackage is started, addressed directly by
		// its component name; other matches are ignored.
		for (ResolveInfo ri: matches)
		{
			if (ri.activityInfo.applicationInfo.packageName.equals(storePackage))
			{
				ActivityInfo activity= ri.activityInfo;
				ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(name);
				context.startActivity(intent);
				opened = true;
				break;
			}
		}
		// When no match came from that package, the fallback is an implicit view intent for the
		// web URL, so any app that handles it may open it.
		if (!opened) context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(webUrlPrefix + appPackageName)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{

		// Every result is handed to AdHelper; the superclass is not called.
		AdHelper.handleActivityResult(requestCode,resultCode ,intent);

	}

}
