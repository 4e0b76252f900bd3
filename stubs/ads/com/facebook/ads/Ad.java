// Stand-in for the Facebook Audience Network SDK (not served by any registry); see README.
package com.facebook.ads;

/**
 * Empty, unlike the SDK's Ad, which declares destroy().
 */
public interface Ad {
}
