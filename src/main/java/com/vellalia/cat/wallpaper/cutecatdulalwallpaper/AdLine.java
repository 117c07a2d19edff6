/*
 * Parses one comma-separated line of ad settings into six long limits and two strings. The
 * constructor checks the first six fields with isNumeric before parsing any of them. If the line
 * has fewer than eight fields, or any of those six is not a whole number, every field falls back
 * to zero or an empty string.
 */
package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

public class AdLine
{
	long maxShows,countdown,maxClicks,adMin,adGap,adMax;
	String network,adUnit;

	public AdLine(String line)
	{
		// e.g. "5, 2, 3, 10, 4, 6, Abc, x" gives maxShows 5, countdown 2, maxClicks 3, adMin 10,
		// adGap 4, adMax 6, network "abc" and adUnit "x". Fields after the eighth are
		// ignored.
		String[] fields = line.split(",");

	    // split drops trailing empty strings, so "1,2,3,4,5,6,a," yields only seven fields and
	    // takes the fallback.
	    if(fields.length > 7)
	    {
		    // Spaces are removed before each test and parse, so "1 0" reads as 10. Each of the six
		    // numbers is tested before any is parsed.
		    if (isNumeric(fields[0].replace(" ", "")))
			    if (isNumeric(fields[1].replace(" ", "")))
				    if (isNumeric(fields[2].replace(" ", "")))
					    if (isNumeric(fields[3].replace(" ", "")))
						    if (isNumeric(fields[4].replace(" ", "")) && isNumeric(fields[5].replace(" ", "")))
						    {
							    // These parses cannot throw, because each string was already
							    // tested in the same space-stripped form.
							    maxShows=Long.parseLong(fields[0].replace(" ",""));
							    countdown=Long.parseLong(fields[1].replace(" ",""));
							    maxClicks=Long.parseLong(fields[2].replace(" ",""));
							    adMin=Long.parseLong(fields[3].replace(" ",""));
							    adGap=Long.parseLong(fields[4].replace(" ",""));
							    // Keeps adGap at least 1, e.g. 0 or -5 becomes 1.
							    if(adGap<1) adGap=1;
							    adMax=Long.parseLong(fields[5].replace(" ",""));
							    // Only network is lowercased; adUnit keeps its case.
							    network=fields[6].replace(" ","").toLowerCase();
							    adUnit=fields[7].replace(" ","");
						    }
						    else
						    {
							    // In this fallback adGap stays 0, unlike the parsed path, which
							    // keeps it at 1 or more.
							    maxShows=0;
							    countdown=0;
							    maxClicks=0;
							    adMin=0;
							    adGap=0;
							    adMax=0;
							    network="";
							    adUnit="";
						    }
					    else
					    {
						    maxShows=0;
						    countdown=0;
						    maxClicks=0;
						    adMin=0;
						    adGap=0;
						    adMax=0;
						    network="";
						    adUnit="";
					    }
				    else
				    {
					    maxShows=0;
					    countdown=0;
					    maxClicks=0;
					    adMin=0;
					    adGap=0;
					    adMax=0;
					    network="";
					    adUnit="";
				    }
			    else
			    {
				    maxShows=0;
				    countdown=0;
				    maxClicks=0;
				    adMin=0;
				    adGap=0;
				    adMax=0;
				    network="";
				    adUnit="";
			    }
		    else
		    {
			    maxShows=0;
			    countdown=0;
			    maxClicks=0;
			    adMin=0;
			    adGap=0;
			    adMax=0;
			    network="";
			    adUnit="";
		    }
	    }
	    else
	    {
		    maxShows=0;
		    countdown=0;
		    maxClicks=0;
		    adMin=0;
		    adGap=0;
		    adMax=0;
		    network="";
		    adUnit="";
	    }

	}

	/**
	 * Accepts a leading sign, as in "-3" or "+3". Rejects "3.5", an empty string and values
	 * outside the long range.
	 */
	public boolean isNumeric(String str)
	{
		try
		{
			Long.parseLong(str);
		}
		catch(NumberFormatException nfe)
		{
			return false;
		}
		return true;
	}
}
