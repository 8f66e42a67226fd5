// Stand-in for the IronSource SDK's Placement: the placement a rewarded ad was shown in (nothing is read from it).
package com.ironsource.mediationsdk.model;

public class Placement {
}
