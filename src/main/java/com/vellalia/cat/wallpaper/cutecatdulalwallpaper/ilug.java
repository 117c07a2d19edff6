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
 * Main screen that shows eight captioned entries read from the "rebuilding" preferences, each
 * image opening its own stored target through inform, plus a share menu action.
 */
public class ilug extends Activity
{
	String illicit,stripe,childcare,lakhan,thresholds,sophia,globes,addicted,francois,backpacks;
	SharedPreferences persist;
	SharedPreferences.Editor facing;

	public void exits(View view)
	{
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cornwall);

		Button  subt=(Button)findViewById(R.id.pigment);

		subt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {


				finish();

			}
		});

		// Every text and target on this screen comes from this file; a missing key falls back to
		// the empty default.
		persist=getSharedPreferences("rebuilding",0);

		lakhan="";
		childcare=persist.getString("cheltenham",lakhan);
		thresholds=persist.getString("graphics",lakhan);
		illicit=persist.getString("disney",lakhan);
		stripe=persist.getString("oldmedline",lakhan);
		sophia=persist.getString("metres",lakhan);
		globes=persist.getString("xeon",lakhan);
		addicted=persist.getString("hospice",lakhan);
		francois=persist.getString("taxable",lakhan);
		backpacks=persist.getString("rendered",lakhan);

		// Overwrites "clarkson" with "cheltenham", as fusion does with "charcoal"; whichever
		// screen was created last decides the value.
		persist.edit().putString("clarkson",childcare).apply();
		TextView txt;

		// Each block pairs a title key, the shared "shrinath" caption and a click target key;
		// layout ids and keys must change together.
		txt=(TextView)findViewById(R.id.tapestry);txt.setText(persist.getString("craftsman",lakhan));
		txt=(TextView)findViewById(R.id.togo);txt.setText(persist.getString("portsmouth",lakhan));
		final ImageView	evyavan=(ImageView)findViewById(R.id.evyavan);
		txt=(TextView)findViewById(R.id.sarbanes);txt.setText(persist.getString("shrinath",lakhan));
		evyavan.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inform(ilug.this,persist.getString("smaller",lakhan));
			}
		});
		txt=(TextView)findViewById(R.id.balloons);txt.setText(persist.getString("tail",lakhan));
		final ImageView	playlists=(ImageView)findViewById(R.id.playlists);
		txt=(TextView)findViewById(R.id.patience);txt.setText(persist.getString("shrinath",lakhan));
		playlists.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inform(ilug.this,persist.getString("reporters",lakhan));
			}
		});
		txt=(TextView)findViewById(R.id.exploited);txt.setText(persist.getString("iyyappan",lakhan));
		final ImageView	elastic=(ImageView)findViewById(R.id.elastic);
		txt=(TextView)findViewById(R.id.mystic);txt.setText(persist.getString("shrinath",lakhan));
		elastic.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inform(ilug.this,persist.getString("brandon",lakhan));
			}
		});
		txt=(TextView)findViewById(R.id.actuarial);txt.setText(persist.getString("laughs",lakhan));
		final ImageView	peach=(ImageView)findViewById(R.id.peach);
		txt=(TextView)findViewById(R.id.workgroup);txt.setText(persist.getString("shrinath",lakhan));
		peach.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inform(ilug.this,persist.getString("alton",lakhan));
			}
		});

		txt=(TextView)findViewById(R.id.what);txt.setText(persist.getString("atari",lakhan));
		final ImageView	doppler=(ImageView)findViewById(R.id.doppler);
		txt=(TextView)findViewById(R.id.confronted);txt.setText(persist.getString("shrinath",lakhan));
		doppler.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inform(ilug.this,persist.getString("prime",lakhan));
			}
		});
		txt=(TextView)findViewById(R.id.covert);txt.setText(persist.getString("goose",lakhan));
		final ImageView	chandranath=(ImageView)findViewById(R.id.chandranath);
		txt=(TextView)findViewById(R.id.cabling);txt.setText(persist.getString("shrinath",lakhan));
		chandranath.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inform(ilug.this,persist.getString("nirvan",lakhan));
			}
		});
		txt=(TextView)findViewById(R.id.instead);txt.setText(persist.getString("vanity",lakhan));
		final ImageView	annotation=(ImageView)findViewById(R.id.annotation);
		txt=(TextView)findViewById(R.id.avery);txt.setText(persist.getString("shrinath",lakhan));
		annotation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inform(ilug.this,persist.getString("lobby",lakhan));
			}
		});
		txt=(TextView)findViewById(R.id.hills);txt.setText(persist.getString("luck",lakhan));
		final ImageView		pork=(ImageView)findViewById(R.id.pork);
		txt=(TextView)findViewById(R.id.economic);txt.setText(persist.getString("shrinath",lakhan));
		pork.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inform(ilug.this,persist.getString("imports",lakhan));
			}
		});

		RelativeLayout lnc=(RelativeLayout) findViewById(R.id.mainLL);
		lnc.setBackgroundColor(Color.rgb(0x00,0x00,0x00));

		Gson gson = new Gson();
		// The "writers" JSON is mapped onto AppConfig, and only mihir41 is used here.
		AppConfig punishable=gson.fromJson(persist.getString("writers",lakhan),AppConfig.class);

		// AdLine splits this string, so null is replaced by empty text, which AdLine turns
		// into all-zero fields.
		if(punishable.mihir41==null) punishable.mihir41="";
		AdHelper.loadSettings(this);
		AdLine adLine = new AdLine(punishable.mihir41);

		// The two AdHelper calls run only if every nested test holds: showsToday below maxShows, clicksToday
		// below maxClicks, "customers" below one, "folk" true, and isAdDue true. With all-zero
		// fields the first test needs a result below zero.
		if(AdHelper.showsToday(this,thresholds) < adLine.maxShows)
			if(AdHelper.clicksToday(this,thresholds) < adLine.maxClicks)
				if(persist.getLong("customers",0) < 1)
					if(persist.getBoolean("folk",false) == true)
						if(AdHelper.isAdDue(this,thresholds,adLine.adMin,adLine.adGap,adLine.adMax))
				{
					AdHelper.setNetwork(adLine.network);
					AdHelper.loadAndShow(adLine.adUnit,this,adLine.countdown,thresholds);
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
		// The labelled block lets the share branch skip the superclass call and return true; every
		// other item goes to the superclass.
		pick:
		{
			int id = item.getItemId();

			if (id == R.id.action_share)
			{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				// Share text is the "oldmedline" value followed by this package name; the MIME
				// type comes from "taxable".
				intent.putExtra(Intent.EXTRA_TEXT, stripe + getPackageName());
				intent.setType(francois);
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
	 * Views illicit + appPackageName, preferring an activity from the package stored under
	 * "hospice"; if no such activity matches, it views stripe + appPackageName instead.
	 */
	public void inform(Context context, String appPackageName)
	{
		Intent intent;
		intent = new Intent(Intent.ACTION_VIEW, Uri.parse(illicit + appPackageName));
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> activityInfo = pm.queryIntentActivities(intent, 0);
		boolean flag = false;
		for (ResolveInfo ri: activityInfo)
		{
			if (ri.activityInfo.applicationInfo.packageName.equals(addicted))
			{
				ActivityInfo activity= ri.activityInfo;
				ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
				// Starts or reuses the target's task and clears activities above the target.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(name);
				context.startActivity(intent);
				flag = true;
				break;
			}
		}
		if (flag) { }
		else  context.startActivity(new Intent("android.intent.action.VIEW",Uri.parse(stripe + appPackageName)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{

		// Every result is handed to AdHelper; the superclass is not called.
		AdHelper.handleActivityResult(requestCode,resultCode ,intent);

	}

}
