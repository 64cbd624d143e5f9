// Stand-in for the image-chooser library (com.sage.imagechooser): result of choosing an image.
package com.sage.imagechooser.api;

public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onError(String reason);
}
