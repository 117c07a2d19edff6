/*
 * Shows the text passed under "floor" in white, centred on a full-screen layout. When a positive
 * delay arrives under "firstly", the screen closes itself after that many milliseconds with
 * RESULT_OK. The result carries one empty extra whose key is read from the "rebuilding"
 * preferences at creation, and creation also copies the "charcoal" value into "clarkson".
 */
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

public class fusion extends Activity
{
	long delay;
	String text;

	String resultKey;
	SharedPreferences prefs;

	Bundle extras;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		extras=getIntent().getExtras();
		if(extras == null)
		{
			// Without extras the delay stays zero, so no timer starts and the screen stays open
			// until the user leaves it.
			delay=0;
			text="";
		}
		else
		{
			delay=extras.getLong("firstly");
			text=extras.getString("floor");

		}
		prefs=getSharedPreferences("rebuilding",MODE_PRIVATE);
		resultKey=prefs.getString("sovereign","");
		prefs.edit().putString("clarkson",prefs.getString("charcoal","")).apply();

		// The title feature must be requested before setContentView, which is called further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout layout=new RelativeLayout(this);
		TextView textView=new TextView(this);

		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
		textView.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		layout.addView(textView,params);
		setContentView(layout);

		if(delay > 0)
		{
			// The interval equals the total, so onFinish fires once after the delay, e.g. 3000
			// closes the screen after three seconds.
			new CountDownTimer(delay, delay)
			{
				@Override
				public void onTick(long millisUntilFinished)
				{
				}

				@Override
				public void onFinish()
				{
					Intent returnIntent = new Intent();
					// resultKey was read once in onCreate, and it is empty text when "sovereign"
					// is absent.
					returnIntent.putExtra(resultKey, "");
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
