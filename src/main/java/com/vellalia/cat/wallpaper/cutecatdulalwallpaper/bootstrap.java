package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

/**
 * Pairs a chemistry record with a long value; it has no logic of its own.
 */
public class bootstrap
{
	public chemistry unanswered ;
	public long inferior ;

	public bootstrap()
	{
 	}
}
