package com.elnevel.tv;

/**
 * Callback with a video and its list position; MainActivity stores both for its back button.
 */
public interface VideoDelegate {
    public void playerViewedVideo(Video video, int poz);
}
