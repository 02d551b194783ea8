// Stand-in for the AdColony SDK: the type of listener an ad takes (HongJing gives none).
package com.jirbo.adcolony;

public interface AdColonyAdListener
{
}
