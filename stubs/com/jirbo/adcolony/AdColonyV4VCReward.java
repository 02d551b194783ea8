// Stand-in for the AdColony SDK: the reward of a watched video-for-virtual-currency ad.
package com.jirbo.adcolony;

public class AdColonyV4VCReward
{
}
