package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

/**
 * Plain field holder for the config that pals, pristine and ilug read from the stored "writers" JSON
 * through Gson; its field names are the JSON keys.
 */
public class AppConfig
{
	public String viswajit,herpes,mihir11,mihir12,mihir21,mihir22,mihir31,mihir32,mihir41,mihir42,locally,merrill;

	public long	troubled,dangers,tragedy;
	public long	bandhu ;
	public long algorithms;

	public AppConfig()
	{
	}
}
