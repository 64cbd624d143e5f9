// Stand-in for the image-chooser library (com.sage.imagechooser): a chooser failure.
package com.sage.imagechooser.exceptions;

public class ChooserException extends Exception {
    public ChooserException(String msg) {
        super(msg);
    }
}
