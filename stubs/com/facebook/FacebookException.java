// Stand-in for the Facebook SDK: an error that a dialog reports.
package com.facebook;

public class FacebookException extends RuntimeException
{
}
