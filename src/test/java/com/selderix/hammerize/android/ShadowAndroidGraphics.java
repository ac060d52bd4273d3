// Stand-in for the device's OpenGL ES renderer under Robolectric, which has no EGL: libGDX's GL
// check answers yes, so the activity comes up. Nothing is rendered, so the game's create() never runs.
package com.selderix.hammerize.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
