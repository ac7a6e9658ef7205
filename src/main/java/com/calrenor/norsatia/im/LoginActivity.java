package com.calrenor.norsatia.im;

import android.app.Activity;

/**
 * The IM login screen; the home screen logs in to IM itself and uses this name as its log tag.
 */
public class LoginActivity extends Activity {
}
