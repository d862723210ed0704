// Stand-in for the landscape face-capture screen (camera + native face algorithm, not available here).
package com.veldavan.face.ui;

public class ToygerLandActivity extends ToygerPortActivity {
}
