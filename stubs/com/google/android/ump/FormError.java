// Stand-in for the User Messaging Platform, not served here.
package com.google.android.ump;

public class FormError {
}
