package com.gartevel.live.event;

/**
 * Asks the course description tab to open the share dialog with this image.
 */
public class ShareEvent {
    /**
     * Stored as given. It may be null, since the constructor does not check it.
     */
    private final String imageUrl;

    public ShareEvent(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
