// Stand-in for the image-chooser library (com.sage.imagechooser): a chosen image's copy in the
// app's files and its small thumbnail.
package com.sage.imagechooser.api;

public class ChosenImage {
    private final String original, thumbnailSmall;

    ChosenImage(String original, String thumbnailSmall) {
        this.original = original;
        this.thumbnailSmall = thumbnailSmall;
    }

    public String getFilePathOriginal() {
        return original;
    }

    public String getFileThumbnailSmall() {
        return thumbnailSmall;
    }
}
