package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Fullscreen screen that centres the "floor" text and, given a positive "firstly" value in
 * milliseconds, returns RESULT_OK after that delay.
 */
public class fusion extends Activity
{
	long quickly;
	String pictured;

	String telling;
	SharedPreferences persist;

	Bundle extras;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		extras=getIntent().getExtras();
		// Without extras the delay is zero, so no timer starts and the screen stays until closed.
		if(extras == null)
		{
			quickly=0;
			pictured="";
		}
		else
		{
			quickly=extras.getLong("firstly");
			pictured=extras.getString("floor");

		}
		persist=getSharedPreferences("rebuilding",0);
		telling=persist.getString("sovereign","");
		// Copies the stored "charcoal" value into "clarkson" on every creation of this screen.
		persist.edit().putString("clarkson",persist.getString("charcoal","")).apply();

		// Must come before setContentView, since requestWindowFeature throws once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout rimmel=new RelativeLayout(this);
		TextView interfere=new TextView(this);

		rimmel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		interfere.setText(pictured);
		interfere.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		interfere.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams stings=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		stings.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
		rimmel.addView(interfere,stings);
		setContentView(rimmel);

		if(quickly > 0)
		{
			// The tick interval equals the duration, so only onFinish does work; e.g. 3000 closes
			// the screen after three seconds.
			new CountDownTimer(quickly, quickly)
			{
				@Override
				public void onTick(long millisUntilFinished)
				{
				}

				@Override
				public void onFinish()
				{
					Intent returnIntent = new Intent();
					// The extra's key is read from the "sovereign" preference; its value is always
					// empty.
					returnIntent.putExtra(telling, "");
					setResult(Activity.RESULT_OK,returnIntent);
					finish();
				}
			}.start();
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

}
