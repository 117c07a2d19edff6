package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

/**
 * Parses one comma-separated line of at least eight fields. If any check fails, every number stays
 * 0 and both strings stay empty.
 */
public class position
{
	long corey,cotton,dhavalachandra,pedro,krishnendu,conduct;
	String edinburgh,medina;

	public position(String aBell)
	{
		// e.g. "5, 2, 3, 10, 4, 6, Abc, x" gives corey 5, cotton 2, dhavalachandra 3, pedro 10,
		// krishnendu 4, conduct 6, edinburgh "abc" and medina "x". Fields after the eighth are
		// ignored.
		String[] palo = aBell.split(",");

	    if(palo.length > 7)
	    {
		    // Spaces are removed before each test and parse, so "1 0" reads as 10. Each of the six
		    // numbers is tested before any is parsed.
		    if (isNumeric(palo[0].replace(" ", "")))
			    if (isNumeric(palo[1].replace(" ", "")))
				    if (isNumeric(palo[2].replace(" ", "")))
					    if (isNumeric(palo[3].replace(" ", "")))
						    if (isNumeric(palo[4].replace(" ", "")) && isNumeric(palo[5].replace(" ", "")))
						    {
							    corey=Long.parseLong(palo[0].replace(" ",""));
							    cotton=Long.parseLong(palo[1].replace(" ",""));
							    dhavalachandra=Long.parseLong(palo[2].replace(" ",""));
							    pedro=Long.parseLong(palo[3].replace(" ",""));
							    krishnendu=Long.parseLong(palo[4].replace(" ",""));
							    // Keeps krishnendu at least 1, e.g. 0 or -5 becomes 1.
							    if(krishnendu<1) krishnendu=1;
							    conduct=Long.parseLong(palo[5].replace(" ",""));
							    edinburgh=palo[6].replace(" ","").toLowerCase();
							    medina=palo[7].replace(" ","");
						    }
						    else
						    {
							    corey=0;
							    cotton=0;
							    dhavalachandra=0;
							    pedro=0;
							    krishnendu=0;
							    conduct=0;
							    edinburgh="";
							    medina="";
						    }
					    else
					    {
						    corey=0;
						    cotton=0;
						    dhavalachandra=0;
						    pedro=0;
						    krishnendu=0;
						    conduct=0;
						    edinburgh="";
						    medina="";
					    }
				    else
				    {
					    corey=0;
					    cotton=0;
					    dhavalachandra=0;
					    pedro=0;
					    krishnendu=0;
					    conduct=0;
					    edinburgh="";
					    medina="";
				    }
			    else
			    {
				    corey=0;
				    cotton=0;
				    dhavalachandra=0;
				    pedro=0;
				    krishnendu=0;
				    conduct=0;
				    edinburgh="";
				    medina="";
			    }
		    else
		    {
			    corey=0;
			    cotton=0;
			    dhavalachandra=0;
			    pedro=0;
			    krishnendu=0;
			    conduct=0;
			    edinburgh="";
			    medina="";
		    }
	    }
	    else
	    {
		    corey=0;
		    cotton=0;
		    dhavalachandra=0;
		    pedro=0;
		    krishnendu=0;
		    conduct=0;
		    edinburgh="";
		    medina="";
	    }

	}

	/**
	 * True when the text parses as a long with an optional sign; empty, decimal or out-of-range
	 * text gives false.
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
