// Stand-in for the Facebook Audience Network SDK: what its callbacks hand back.
package com.facebook.ads;

public interface Ad {
}
