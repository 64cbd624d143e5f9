// Stand-in for the image-chooser library (com.sage.imagechooser): a chosen image's copy in the
// app's files and its two thumbnails.
package com.sage.imagechooser.api;

public class ChosenImage {
    private final String original, thumbnail, thumbnailSmall;

    ChosenImage(String original, String thumbnail, String thumbnailSmall) {
        this.original = original;
        this.thumbnail = thumbnail;
        this.thumbnailSmall = thumbnailSmall;
    }

    public String getFilePathOriginal() {
        return original;
    }

    public String getFileThumbnail() {
        return thumbnail;
    }

    public String getFileThumbnailSmall() {
        return thumbnailSmall;
    }
}
