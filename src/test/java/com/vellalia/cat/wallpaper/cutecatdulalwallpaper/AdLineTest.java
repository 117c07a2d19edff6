/*
 * Checks AdLine through one string per parse, so a single assertEquals compares all eight fields
 * and a wrong field shows in place.
 */
package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdLineTest {

    /**
     * Brackets the two strings so an empty network or unit shows as [] and stays visible in a
     * failed comparison.
     */
    static String fields(AdLine p) {
        return p.maxShows + " " + p.countdown + " " + p.maxClicks + " " + p.adMin + " " + p.adGap + " " + p.adMax
                + " [" + p.network + "] [" + p.adUnit + "]";
    }

    @Test
    public void parsesEightFieldsWithoutSpaces() {
        assertEquals("5 2 3 10 4 6 [abc] [x]", fields(new AdLine("5, 2, 3, 10, 4, 6, Abc, x, ignored")));
        // "1 0" loses its space and reads as 10, an adGap of 0 is raised to 1, and -3 passes as
        // adMax because only adGap has a floor.
        assertEquals("10 0 1 0 1 -3 [admob] [ca#1]", fields(new AdLine("1 0,0,1,0,0,-3,AdMob,ca#1")));
    }

    @Test
    public void fallsBackToZerosAndEmptyStrings() {
        // Each line fails a different check: "" splits into one field, seven fields are too few,
        // 2.5 is not a long, and an empty or word field fails isNumeric.
        String zeros = "0 0 0 0 0 0 [] []";
        assertEquals(zeros, fields(new AdLine("")));
        assertEquals(zeros, fields(new AdLine("5, 2, 3, 10, 4, 6, admob")));
        assertEquals(zeros, fields(new AdLine("5, 2.5, 3, 10, 4, 6, admob, x")));
        assertEquals(zeros, fields(new AdLine("5, 2, 3, , 4, 6, admob, x")));
        assertEquals(zeros, fields(new AdLine("5, 2, 3, 10, , 6, admob, x")));
        assertEquals(zeros, fields(new AdLine("5, 2, 3, ten, 4, 6, admob, x")));
        assertEquals(zeros, fields(new AdLine("5, 2, 3, 10, 4, , admob, x")));
    }
}
