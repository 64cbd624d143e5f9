// Stand-in for the image-chooser library (com.sage.imagechooser): chooser kinds, also used as
// request codes.
package com.sage.imagechooser.api;

public class ChooserType {
    public static final int REQUEST_PICK_PICTURE = 291;
    public static final int REQUEST_CAPTURE_PICTURE = 294;
}
