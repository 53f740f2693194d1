package com.gartevel.live.event;

/**
 * Asks the course description tab to open the share dialog with this image.
 */
public class ShareEvent {
    private String imageUrl;

    public ShareEvent(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
