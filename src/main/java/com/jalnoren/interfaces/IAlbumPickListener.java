package com.jalnoren.interfaces;

/**
 * Result of picking an image from the album.
 */
public interface IAlbumPickListener {

    void onSucceed(String imagePath);

    void onFail();
}
