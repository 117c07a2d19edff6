package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

/**
 * Pairs an AppConfig record with its version; it has no logic of its own.
 */
public class VersionedConfig
{
	public AppConfig unanswered ;
	public long inferior ;

	public VersionedConfig()
	{
 	}
}
