package com.vellalia.cat.wallpaper.cutecatdulalwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PositionTest {

    static String fields(position p) {
        return p.corey + " " + p.cotton + " " + p.dhavalachandra + " " + p.pedro + " " + p.krishnendu + " " + p.conduct
                + " [" + p.edinburgh + "] [" + p.medina + "]";
    }

    @Test
    public void parsesEightFieldsWithoutSpaces() {
        assertEquals("5 2 3 10 4 6 [abc] [x]", fields(new position("5, 2, 3, 10, 4, 6, Abc, x, ignored")));
        assertEquals("10 0 1 0 1 -3 [admob] [ca#1]", fields(new position("1 0,0,1,0,0,-3,AdMob,ca#1")));
    }

    @Test
    public void fallsBackToZerosAndEmptyStrings() {
        String zeros = "0 0 0 0 0 0 [] []";
        assertEquals(zeros, fields(new position("")));
        assertEquals(zeros, fields(new position("5, 2, 3, 10, 4, 6, admob")));
        assertEquals(zeros, fields(new position("5, 2.5, 3, 10, 4, 6, admob, x")));
        assertEquals(zeros, fields(new position("5, 2, 3, , 4, 6, admob, x")));
        assertEquals(zeros, fields(new position("5, 2, 3, 10, , 6, admob, x")));
        assertEquals(zeros, fields(new position("5, 2, 3, ten, 4, 6, admob, x")));
        assertEquals(zeros, fields(new position("5, 2, 3, 10, 4, , admob, x")));
    }
}
