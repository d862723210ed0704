// Stand-in for the portrait face-capture screen (camera + native face algorithm, not available here).
package com.veldavan.face.ui;

import android.app.Activity;

public class ToygerPortActivity extends Activity {
}
